package app.widget.onboarding

/** One numbered step of the onboarding instructions. */
data class OnboardingInstruction(val number: Int, val text: String)
