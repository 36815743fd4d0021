/*
 * Keeps an inflated onboarding instruction binding together with its root view, so the adapter can
 * rebind it for each position.
 */
package app.widget.onboarding;

import androidx.annotation.NonNull;

import binding.OnboardingInstructionBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final OnboardingInstructionBinding binding;

    public BindingViewHolder(@NonNull OnboardingInstructionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
