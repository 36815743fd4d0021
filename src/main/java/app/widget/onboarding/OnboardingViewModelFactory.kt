/*
 * Turns the onboarding string array into numbered steps, keeping the array's order.
 */
package app.widget.onboarding

import android.content.Context
import app.install.AppModule
import app.listeners.EventListener
import app.valroren.R

/** Builds the onboarding screen's steps for adding the search widget. */
class OnboardingViewModelFactory(val dependencies: AppModule) : EventListener {

    /**
     * Numbering starts at 1, so the array's first string becomes step 1.
     */
    fun createInstructions(context: Context): ArrayList<OnboardingInstruction> =
        context.resources.getStringArray(R.array.srchrr_onboarding_instructions)
            .mapIndexedTo(ArrayList()) { index, text -> OnboardingInstruction(index + 1, text) }
}
