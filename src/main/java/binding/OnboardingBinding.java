/*
 * Binding of the onboarding layout. After the base class tags the root, it finds the instruction
 * list and the two buttons by id. It has no variables to bind.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.valroren.R;

/** The views of the onboarding screen. */
public final class OnboardingBinding extends NoVariableBinding {

    public final RecyclerView instructionList;
    public final View searchButton;
    public final View homeButton;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        instructionList = root.findViewById(R.id.instruction_list);
        searchButton = root.findViewById(R.id.onboarding_search);
        homeButton = root.findViewById(R.id.onboarding_home);
    }
}
