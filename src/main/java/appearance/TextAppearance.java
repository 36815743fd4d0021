/*
 * Reads a text appearance style into fields and turns them into a Typeface and TextPaint settings.
 * The fields are size, colors, style bits, a family or font resource, shadow and letter spacing. A
 * typeface is tried in order: a cached or synchronously loaded font resource, then the family
 * name, then a generic family chosen by typefaceIndex. Each is restyled with style. fontResolved
 * marks font as final. applyFontToPaint paints a provisional font at once and repaints through
 * PaintApplyingCallback when loadTypefaceAsync delivers the real one.
 */
package appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import fontload.FontCallback;

import fontutil.TypefaceUtils;

import res.ResourceHelper;

import androidx.core.content.res.ResourcesCompat;

import app.ui.attrs.StyleableIds;

public final class TextAppearance {
    /**
     * Once true, later calls return or deliver the stored font without loading again.
     */
    public boolean fontResolved = false;
    public final String fontFamily;
    public final int fontResourceId;
    public Typeface font;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final int style;
    public final ColorStateList shadowColor;
    public final float shadowDx, shadowDy, shadowRadius;
    public ColorStateList textColor;
    public float textSize;

    public TextAppearance(Context context, int i) {
        // The numeric indices are positions in textAppearanceAttrs. Reordering that array breaks
        // every read below.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, StyleableIds.textAppearanceAttrs);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = ResourceHelper.getColorStateList(context, obtainStyledAttributes, 3);
        ResourceHelper.getColorStateList(context, obtainStyledAttributes, 4);
        ResourceHelper.getColorStateList(context, obtainStyledAttributes, 5);
        this.style = obtainStyledAttributes.getInt(2, 0);
        // Selects the generic family used when nothing else resolves: 1 (also the default when
        // unset) is sans serif, 2 is serif, 3 is monospace, and any other value is the default
        // typeface.
        this.typefaceIndex = obtainStyledAttributes.getInt(1, 1);
        // Prefer the attribute at index 12, fall back to index 10.
        int fontIndex = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            fontIndex = 10;
        }
        // The same index gives both a resource id (0 when the value is no resource reference) and
        // a string, so a family given by name still fills fontFamily.
        this.fontResourceId = obtainStyledAttributes.getResourceId(fontIndex, 0);
        this.fontFamily = obtainStyledAttributes.getString(fontIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = ResourceHelper.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // The first array is recycled before the second is obtained; neither may be read after its
        // recycle.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(i, StyleableIds.letterSpacingAttrs);
        // Letter spacing is applied only when the style sets it, so a missing value does not
        // overwrite the paint's own spacing with 0.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    public final void resolveTypeface() {
        String str;
        // A font already set is kept; the named family is tried only while font is still null.
        if (this.font == null && (str = this.fontFamily) != null) {
            this.font = Typeface.create(str, this.style);
        }
        if (this.font == null) {
            int i = this.typefaceIndex;
            if (i == 1) {
                this.font = Typeface.SANS_SERIF;
            } else if (i == 2) {
                this.font = Typeface.SERIF;
            } else if (i != 3) {
                this.font = Typeface.DEFAULT;
            } else {
                this.font = Typeface.MONOSPACE;
            }
            // Restyles the generic family; for example, typefaceIndex 2 with style 1 gives a bold
            // serif.
            this.font = Typeface.create(this.font, this.style);
        }
    }

    public final Typeface loadTypeface(Context context) {
        if (this.fontResolved) {
            return this.font;
        }
        // A restricted context skips resource loading and falls straight to the family or generic
        // typeface.
        if (!context.isRestricted()) {
            try {
                Typeface loaded = ResourcesCompat.getFont(context, this.fontResourceId);
                this.font = loaded;
                if (loaded != null) {
                    this.font = Typeface.create(loaded, this.style);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException ignored) {
            } catch (Exception e2) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e2);
            }
        }
        resolveTypeface();
        // Marked resolved even when the resource failed, so later calls do not retry the load.
        this.fontResolved = true;
        return this.font;
    }

    public final void loadTypefaceAsync(Context context, FontCallback callback) {
        // A cached font resource resolves synchronously; otherwise a provisional family or generic
        // typeface is set while the real one is requested.
        if (isFontResourceAvailable(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        // Without a font resource there is nothing to wait for, so the provisional typeface is
        // final.
        if (this.fontResourceId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            // true marks a synchronous answer; the callback runs before this method returns.
            callback.onTypefaceReady(this.font, true);
            return;
        }
        try {
            ForwardingFontCallback forwardingFontCallback = new ForwardingFontCallback(this, callback);
            if (context.isRestricted()) {
                // A restricted context is reported as failure code -4 through the forwarding
                // callback instead of starting a request.
                forwardingFontCallback.failAsync(-4);
            } else {
                ResourcesCompat.getFont(context, this.fontResourceId, forwardingFontCallback, null);
            }
        } catch (Resources.NotFoundException unused) {
            // Failure codes follow the case: 1 when the resource is not found and -3 for any other
            // exception. Both mark the font resolved, so no retry happens.
            this.fontResolved = true;
            callback.onRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            callback.onRetrievalFailed(-3);
        }
    }

    public final boolean isFontResourceAvailable(Context context) {
        int i = this.fontResourceId;
        Typeface typeface = null;
        if (i != 0) {
            if (!context.isRestricted()) {
                // Only the font cache is consulted and no load starts here, so this check is cheap
                // to call before every paint.
                typeface = ResourcesCompat.getCachedFont(context, i);
            }
        }
        if (typeface != null) {
            return true;
        }
        return false;
    }

    /**
     * Sets the typeface first, then the text and shadow colors picked for the paint's
     * drawableState. Text defaults to black and the shadow to transparent when a list is absent.
     */
    public final void applyToPaint(Context context, TextPaint textPaint, FontCallback callback) {
        int i;
        int i2;
        applyFontToPaint(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            i = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        } else {
            i = Color.BLACK;
        }
        textPaint.setColor(i);
        ColorStateList colorStateList2 = this.shadowColor;
        if (colorStateList2 != null) {
            i2 = colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor());
        } else {
            i2 = Color.TRANSPARENT;
        }
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, i2);
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, FontCallback callback) {
        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(context, textPaint, loadTypeface(context));
            return;
        }
        // Paints the provisional typeface now so text can draw at once, then asks for the real
        // font. If loadTypefaceAsync answers synchronously, the paint is set a second time with
        // the same font.
        resolveTypeface();
        applyTypefaceToPaint(context, textPaint, this.font);
        loadTypefaceAsync(context, new PaintApplyingCallback(this, context, textPaint, callback));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A configuration-adjusted typeface replaces the given one when the helper returns one;
        // null keeps the original.
        Typeface adjusted = TypefaceUtils.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // Style bits the typeface lacks are emulated on the paint.
        int i = this.style & (~typeface.getStyle());
        boolean z = true;
        // Example: style 3 (bold italic) on a typeface whose style is 1 leaves bit 2, so there is
        // no fake bold but a skew of -0.25 fakes italic.
        if ((i & 1) == 0) {
            z = false;
        }
        textPaint.setFakeBoldText(z);
        textPaint.setTextSkewX((i & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    public final int typefaceIndex;
}
