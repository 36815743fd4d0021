/*
 * Recomputes one Boolean of a MediatorLiveData from presenter state whenever a source changes. The
 * incoming value is ignored, and kind picks the rule.
 */
package app.search.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class VisibilityObserver(
    val viewModel: SearchPresenter,
    val liveData: MediatorLiveData<Boolean>,
    val kind: Int,
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        when (kind) {
            // Kind 0 is true only when isSearching and hasSuggestions are both explicitly false; a
            // null in either gives false.
            0 -> {
                liveData.value = viewModel.isSearching.value == false && viewModel.hasSuggestions.value == false
            }
            1 -> {
                val anyOf = viewModel.isSearching.value != true &&
                    (viewModel.addWidgetDismissed.get() as Boolean || viewModel.widgetInfo.hasWidget())
                liveData.value = anyOf
            }
            else -> {
                // For kinds other than 0 and 1, a null isSearching counts as not searching, but
                // hasSuggestions must be explicitly false. With the prompt not dismissed and no
                // widget, the result is true.
                val visible = viewModel.isSearching.value != true &&
                    viewModel.hasSuggestions.value == false &&
                    !(viewModel.addWidgetDismissed.get() as Boolean) &&
                    !viewModel.widgetInfo.hasWidget()
                liveData.value = visible
            }
        }
    }
}
