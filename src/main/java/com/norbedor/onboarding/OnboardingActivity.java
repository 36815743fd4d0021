/*
 * Builds the manual widget-setup screen. It inflates the layout, takes the instruction factory
 * from the service registry and fills a vertical list with the instructions created for this
 * activity. The search button gets kind 0 of the shared click listener and the home button gets
 * kind 1.
 */
package com.norbedor.onboarding;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.valroren.R;
import app.widget.onboarding.OnboardingAdapter;
import app.widget.onboarding.OnboardingClickListener;
import base.LegalLinksActivity;
import base.ServiceRegistry;
import binding.OnboardingBinding;
import app.widget.onboarding.OnboardingViewModelFactory;

/** Shows how to add the search widget by hand, with a way to search now or go home. */
public class OnboardingActivity extends LegalLinksActivity {

    public static final int DEFAULT_FLAGS = 0;

    public OnboardingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with no parent and attachToParent false leaves the root unattached, so
        // setContentView below can install it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.srchrr_activity_onboarding, null, false);
        setContentView(binding.getRoot());
        OnboardingViewModelFactory factory = ServiceRegistry.registry().get(OnboardingViewModelFactory.class);
        binding.instructionList.setLayoutManager(new LinearLayoutManager(this));
        binding.instructionList.setAdapter(new OnboardingAdapter(factory.createInstructions(this)));
        binding.searchButton.setOnClickListener(new OnboardingClickListener(this, 0));
        binding.homeButton.setOnClickListener(new OnboardingClickListener(this, 1));
    }
}
