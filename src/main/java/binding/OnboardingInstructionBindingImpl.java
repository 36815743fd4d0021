package binding;

import android.view.View;

import app.widget.onboarding.OnboardingInstruction;

/** Binds an OnboardingInstruction to its row: dirty flags mark what x() and f0() apply. */
public final class OnboardingInstructionBindingImpl extends OnboardingInstructionBinding {

    public OnboardingInstruction item;
    public long dirtyFlags;
    private boolean rebindRequested;

    public OnboardingInstructionBindingImpl(View root) {
        super(root);
    }

    /** Asks for the pending changes to be applied. */
    public synchronized void x() {
        rebindRequested = true;
    }

    /** Applies the pending changes to the views. */
    public void f0() {
        long flags;
        synchronized (this) {
            if (!rebindRequested) {
                return;
            }
            flags = dirtyFlags;
            dirtyFlags = 0;
            rebindRequested = false;
        }
        if ((flags & 1L) != 0 && item != null) {
            numberView.setText(item.getNumber() + ".");
            textView.setText(item.getText());
        }
    }
}
