/*
 * Shows onboarding instructions in a RecyclerView with a single view type. onCreateViewHolder
 * inflates an instruction binding into a BindingViewHolder, and onBindViewHolder sets the item at
 * that position on the binding and rebinds it at once. The item list is copied at construction and
 * then read by position.
 */
package app.widget.onboarding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.valroren.R;

import binding.OnboardingInstructionBinding;
import binding.OnboardingInstructionBindingImpl;

import java.util.ArrayList;


public final class OnboardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final ArrayList items;

    public OnboardingAdapter(@NonNull ArrayList items) {
        // Copied, so later changes to the caller's list are not seen and getItemCount stays in
        // step with this copy.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders must come from onCreateViewHolder and items must be OnboardingInstruction, or these
        // casts throw ClassCastException.
        final BindingViewHolder viewHolder = (BindingViewHolder) holder;
        final OnboardingInstruction item = (OnboardingInstruction) items.get(position);
        final OnboardingInstructionBindingImpl binding = (OnboardingInstructionBindingImpl) viewHolder.binding;
        // The item is written straight to the field, so the binding is flagged in dirtyFlags under
        // its own lock and a rebind is requested; executePendingBindings applies it now rather
        // than at the next frame.
        binding.item = item;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.requestRebind();
        binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent and without attaching, so the root's layout_ attributes are
        // not resolved against the RecyclerView; viewType is never consulted.
        final OnboardingInstructionBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.srchrr_activity_onboarding_instruction,
                null,
                false
        );
        return new BindingViewHolder(binding);
    }
}
