// Stand-in for the data binding runtime (androidx.databinding), which no registry here serves:
// a binding holds the root view of the layout it was made from.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    /** The root view of the bound layout. */
    public final View s;

    protected ViewDataBinding(View root) {
        this.s = root;
    }

    public View getRoot() {
        return s;
    }
}
