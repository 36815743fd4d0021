package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.valroren.R;

/** The views of the onboarding screen. */
public final class OnboardingBinding extends ViewDataBinding {

    public final RecyclerView instructionList;
    public final View searchButton;
    public final View homeButton;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        instructionList = root.findViewById(R.id.instruction_list);
        searchButton = root.findViewById(R.id.onboarding_search);
        homeButton = root.findViewById(R.id.onboarding_home);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
