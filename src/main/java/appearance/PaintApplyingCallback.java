/*
 * Wraps a caller's FontCallback so that a typeface arriving later is also written into one
 * TextPaint, through applyTypefaceToPaint with its size, fake-bold, skew and letter-spacing rules.
 * Failures pass on untouched.
 */
package appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import fontload.FontCallback;

public final class PaintApplyingCallback extends FontCallback {

    public PaintApplyingCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontCallback callback) {
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.fallback = callback;
    }

    @Override
    public final void onRetrievalFailed(int i) {
        this.fallback.onRetrievalFailed(i);
    }

    @Override
    public final void onTypefaceReady(Typeface typeface, boolean z) {
        // The paint is updated first, so the fallback sees the paint already using the new
        // typeface.
        this.appearance.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.fallback.onTypefaceReady(typeface, z);
    }

    public final FontCallback fallback;
    public final TextPaint paint;
    public final TextAppearance appearance;
    public final Context context;
}
