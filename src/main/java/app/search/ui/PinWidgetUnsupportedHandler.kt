/*
 * Posts the x screen action to the presenter whenever pinning a widget turns out to be
 * unsupported.
 */
package app.search.ui

import app.valroren.sdk.Valroren

class PinWidgetUnsupportedHandler(
    val viewModel: SearchPresenter,
) : Valroren.PinWidgetUnsupportedCallback {

    override fun onPinWidgetUnsupported() {
        viewModel.actions.postValue(SearchScreenAction.x)
    }
}
