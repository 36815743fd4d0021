/*
 * One focus listener serves three kinds of target, chosen by the kind code: the search activity, a
 * clear-text end icon delegate, or a dropdown-menu end icon delegate. The target is cast to the
 * type that matches kind, so each kind must be paired with a target of that type.
 */
package app.search.ui

import android.view.View
import com.norbedor.search.SearchActivity

class FocusChangeListener(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as SearchActivity
                // Only gaining focus sends an action. trySend does not suspend and does not throw
                // when the action cannot be delivered.
                if (hasFocus) (activity.presenter as SearchPresenter).eventSink.trySend(SearchScreenAction.z)
            }
            1 -> {
                val controller = target as ClearTextEndIconDelegate
                // Runs on both gaining and losing focus, and animates the icon toward whatever
                // visibility the delegate reports.
                controller.animateIcon(controller.shouldBeVisible())
            }
            else -> {
                // Any kind other than 0 or 1 lands here, including negative values.
                val delegate = target as DropdownMenuEndIconDelegate
                delegate.editTextHasFocus = hasFocus
                delegate.refreshIconState()
                // Losing focus also unchecks the icon and clears the popup's dirty flag, after the refresh.
                if (!hasFocus) {
                    delegate.setEndIconChecked(false)
                    delegate.dropdownPopupDirty = false
                }
            }
        }
    }
}
