package app.search.ui

import androidx.lifecycle.p0_2
import app.valroren.sdk.Valroren

class PinWidgetUnsupportedHandler(
    val viewModel: SearchPresenter,
) : Valroren.PinWidgetUnsupportedCallback {

    override fun onPinWidgetUnsupported() {
        // post delivers the action on the main thread, so this callback may come from any thread.
        viewModel.actions.post(p0_2.x)
    }
}
