// Stand-in for the data binding runtime (androidx.databinding): maps an inflated layout to its
// binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding of a view inflated from the layout, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding b(View view, int layoutId);

    /** The mappers of the libraries this one builds on. */
    public List collectDependencies() {
        return Collections.emptyList();
    }
}
