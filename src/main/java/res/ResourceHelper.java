package res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * The color state list of the attribute at index: a referenced resource is loaded through the
     * context, a plain color is read from the array; null when the attribute is unset.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            // A resource id of 0 means the value is not a reference, so a plain color falls
            // through to the array read.
            if (resourceId != 0) {
                ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // Also reached when the resource load gives null. For an unset attribute, the array
        // returns null.
        return attributes.getColorStateList(index);
    }
}
