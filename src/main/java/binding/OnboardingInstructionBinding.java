/*
 * Base binding of an instruction row; it finds the number and text views once, in the constructor.
 * OnboardingInstructionBindingImpl sets the item through ITEM and fills these views.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.valroren.R;

/** The views of one onboarding instruction row. */
public abstract class OnboardingInstructionBinding extends ViewDataBinding {

    /** Id of the bound item's variable. */
    public static final int ITEM = 1;

    public final TextView numberView;
    public final TextView textView;

    protected OnboardingInstructionBinding(DataBindingComponent bindingComponent, View root) {
        // A count of zero observable fields means no field change triggers a rebind.
        super(bindingComponent, root, 0);
        numberView = root.findViewById(R.id.instruction_number);
        textView = root.findViewById(R.id.instruction_text);
    }
}
