/*
 * Holds the four inputs that change text measurement: a TextPaint, a direction heuristic, a break
 * strategy and a hyphenation frequency. They come either from separate arguments or, on API 28 and
 * later, from a PrecomputedText.Params. equals decides whether two sets would measure text the
 * same way by comparing paint attributes, locales, typeface and heuristic, with the checks chosen
 * by API level. hashCode and toString read the same paint through its getters.
 */
package app.text.bidi;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.util.ObjectsCompat;

/** Text paint and layout parameters that affect text measurement. */
public final class TextMetricsParams {
    public TextMetricsParams(TextPaint paint,
                             TextDirectionHeuristic textDirection,
                             int breakStrategy,
                             int hyphenationFrequency
    ) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDirection).build();
        }
        // The paint is kept by reference, so later changes to that TextPaint change what equals,
        // hashCode and toString report.
        this.paint = paint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Examines the layout parameters and determines whether building one's layout with these
     * parameters will yield the same measurements.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (!(o instanceof TextMetricsParams)) return false;

        final TextMetricsParams other = (TextMetricsParams) o;

        // Below API 23, break strategy and hyphenation frequency are not compared.
        if (Build.VERSION.SDK_INT >= 23) {
            if (breakStrategy != other.breakStrategy || hyphenationFrequency != other.hyphenationFrequency)
                return false;
        }

        final TextPaint a = paint, b = other.paint;

        // Size, scale, skew, letter spacing, font features and paint flags must match exactly, and
        // a NaN float makes them unequal. From API 24 the locale lists are compared; below that,
        // the single locale.
        if (a.getTextSize() != b.getTextSize() || a.getTextScaleX() != b.getTextScaleX()
                || a.getTextSkewX() != b.getTextSkewX() || a.getLetterSpacing() != b.getLetterSpacing()
                || !TextUtils.equals(a.getFontFeatureSettings(), b.getFontFeatureSettings())
                || a.getFlags() != b.getFlags() || (Build.VERSION.SDK_INT >= 24 ? !ObjectsCompat.equals(b.getTextLocales(), a.getTextLocales()) :
                !a.getTextLocale().equals(b.getTextLocale())))
            return false;

        // Typeface is compared with equals, with two null typefaces counting as equal; the
        // direction heuristic is compared by identity.
        return (a.getTypeface() == null ? b.getTypeface() == null : a.getTypeface().equals(b.getTypeface()))
                && textDirection == other.textDirection
        ;
    }

    @Override
    public int hashCode() {
        // API 24 and later hash the locale list and earlier levels the single locale, mirroring
        // the locale branch in equals.
        if (Build.VERSION.SDK_INT >= 24) return ObjectsCompat.hash(paint.getTextSize(), paint.getTextScaleX(),
                paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(),
                paint.getTypeface(), paint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency
        );
        else return ObjectsCompat.hash(paint.getTextSize(), paint.getTextScaleX(),
                paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocale(),
                paint.getTypeface(), paint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency
        );
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("{");
        final TextPaint paint = this.paint;
        builder.append("textSize=").append(paint.getTextSize());
        builder.append(", textScaleX=").append(paint.getTextScaleX());
        builder.append(", textSkewX=").append(paint.getTextSkewX());
        builder.append(", letterSpacing=").append(paint.getLetterSpacing());
        builder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) builder.append(", textLocale=").append(paint.getTextLocales());
        else builder.append(", textLocale=").append(paint.getTextLocale());
        builder.append(", typeface=").append(paint.getTypeface());
        // Font variation settings are printed only on API 26 and later.
        if (Build.VERSION.SDK_INT >= 26)
            builder.append(", variationSettings=").append(paint.getFontVariationSettings());
        builder.append(", textDir=").append(this.textDirection);
        builder.append(", breakStrategy=")
                .append(this.breakStrategy);
        builder.append(", hyphenationFrequency=")
                .append(this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Copies the four values from an existing PrecomputedText.Params, which needs API 28.
     */
    @SuppressWarnings("ConstantConditions")
    @RequiresApi(api = 28)
    public TextMetricsParams(@NonNull PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public final TextPaint paint;

    public final TextDirectionHeuristic textDirection;

    public final int breakStrategy;

    public final int hyphenationFrequency;
}
