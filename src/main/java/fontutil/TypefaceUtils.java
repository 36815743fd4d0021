package fontutil;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class TypefaceUtils {

    private TypefaceUtils() {
    }

    /**
     * The typeface with the configuration's font weight adjustment (the bold text setting, API 31)
     * added to its weight, or null when there is no adjustment.
     */
    public static Typeface adjustForConfiguration(Configuration configuration, Typeface typeface) {
        // fontWeightAdjustment exists only from API 31.
        if (Build.VERSION.SDK_INT >= 31
                && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && configuration.fontWeightAdjustment != 0) {
            // Clamped to 1..1000, the range Typeface.create accepts. For example, weight 800 plus
            // an adjustment of 300 gives 1000.
            int weight = Math.min(Math.max(typeface.getWeight() + configuration.fontWeightAdjustment, 1), 1000);
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
