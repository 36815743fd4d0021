/*
 * Maps three data-binding layouts to their binding classes. LAYOUT_IDS turns a layout resource id
 * into a local case number from 1 to 3. getDataBinder checks the root view's tag against that
 * layout before building the binding. getLayoutId goes the other way, from a tag to a resource id.
 * collectDependencies adds the base adapters' mapper as a dependency mapper.
 */
package app.valroren.sdk;

import binding.OnboardingBinding;
import binding.OnboardingInstructionBinding;
import binding.OnboardingInstructionBindingImpl;
import binding.SearchBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.valroren.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Capacity 3 matches the three entries put below; a layout absent from the map reads back as
     * 0.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

    static {
        LAYOUT_IDS.put(R.layout.srchrr_activity_onboarding, 1);
        LAYOUT_IDS.put(R.layout.srchrr_activity_onboarding_instruction, 2);
        LAYOUT_IDS.put(R.layout.srchrr_activity_search, 3);
    }

    @Override
    public final List collectDependencies() {
        List result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int id = LAYOUT_IDS.get(layoutId);
        // An unknown layout id reads as 0, so null tells the caller this mapper does not own the
        // layout.
        if (id <= 0) {
            return null;
        }
        // The root tag names the layout the view came from, such as
        // "layout/srchrr_activity_search_0"; an untagged root is rejected outright.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (id) {
            // The tag must match the layout chosen by id; a mismatch throws with the received tag
            // in the message.
            case 1:
                if ("layout/srchrr_activity_onboarding_0".equals(tag)) {
                    return new OnboardingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for srchrr_activity_onboarding is invalid. Received: " + tag);
            case 2:
                if ("layout/srchrr_activity_onboarding_instruction_0".equals(tag)) {
                    return new OnboardingInstructionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for srchrr_activity_onboarding_instruction is invalid. Received: " + tag);
            case 3:
                if ("layout/srchrr_activity_search_0".equals(tag)) {
                    return new SearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for srchrr_activity_search is invalid. Received: " + tag);
        }
        // Reached only if the map held a value other than 1 to 3.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is a merge layout.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // The layout whose root carries the tag, or 0 when the tag is not this mapper's.
        if ("layout/srchrr_activity_onboarding_0".equals(tag)) {
            return R.layout.srchrr_activity_onboarding;
        }
        if ("layout/srchrr_activity_onboarding_instruction_0".equals(tag)) {
            return R.layout.srchrr_activity_onboarding_instruction;
        }
        if ("layout/srchrr_activity_search_0".equals(tag)) {
            return R.layout.srchrr_activity_search;
        }
        return 0;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // The base adapters' mapper names id 0, "_all".
        return id == OnboardingInstructionBinding.ITEM ? "item" : null;
    }
}
