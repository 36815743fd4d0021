// Stand-in for the data binding runtime (androidx.databinding): inflates a layout into its
// binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;

public final class e_2 {

    private e_2() {
    }

    /** Inflates the layout and hands its view to the app's mapper. */
    public static ViewDataBinding d0(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null, false);
        return b_2.a.b(view, layoutId);
    }
}
