package binding;

import android.view.View;

import app.widget.onboarding.OnboardingInstruction;

/** Binds an OnboardingInstruction to its row: the dirty flags mark what f0() applies. */
public final class OnboardingInstructionBindingImpl extends OnboardingInstructionBinding {

    public OnboardingInstruction item;
    public long dirtyFlags;

    public OnboardingInstructionBindingImpl(View root) {
        super(root);
    }

    /** Asks for the pending changes to be applied; they are applied by f0(), which follows. */
    public void x() {
    }

    /** Applies the pending changes to the views. */
    public void f0() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 1L) != 0 && item != null) {
            numberView.setText(item.getNumber() + ".");
            textView.setText(item.getText());
        }
    }
}
