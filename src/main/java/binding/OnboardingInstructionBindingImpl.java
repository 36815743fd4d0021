package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.widget.onboarding.OnboardingInstruction;

/**
 * Binds an OnboardingInstruction to its row: the dirty flags mark what executeBindings()
 * applies.
 */
public final class OnboardingInstructionBindingImpl extends OnboardingInstructionBinding {

    public OnboardingInstruction item;
    public long dirtyFlags;

    public OnboardingInstructionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The runtime finds the binding of a root view by this tag, e.g. when a rebind waits for
        // the row to be attached.
        setRootTag(root);
    }

    /**
     * Asks for the pending changes to be applied at the next frame; executePendingBindings(), which
     * follows, applies them at once through executeBindings().
     */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    /** Applies the pending changes to the views. */
    @Override
    protected void executeBindings() {
        long flags;
        // Taking and clearing the flags together keeps a change made meanwhile for the next pass
        // instead of losing it.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 1 marks the item; a null item leaves the views as they were.
        if ((flags & 1L) != 0 && item != null) {
            // E.g. number 3 shows as "3.".
            numberView.setText(item.getNumber() + ".");
            textView.setText(item.getText());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ITEM) {
            // This marks nothing dirty, so the views change only after invalidateAll() or another
            // flag-setting call.
            item = (OnboardingInstruction) variable;
            return true;
        }
        return false;
    }
}
