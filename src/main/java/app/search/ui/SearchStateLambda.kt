/*
 * Observer callback with two modes picked by kind. Kind 0 shows or hides the indicator view from a
 * Boolean, and any other kind sets the presenter's triggered flag.
 */
package app.search.ui

import android.view.View
import com.norbedor.search.SearchActivity

class SearchStateLambda(
    private val activity: SearchActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            val isActive = value as Boolean
            activity.binding.indicatorView.visibility = if (isActive) View.VISIBLE else View.GONE
            return
        }
        // The value is only cast here, which throws unless it is a Boolean. triggered becomes true
        // whatever the Boolean holds.
        value as Boolean
        (activity.presenter as SearchPresenter).triggered.value = true
    }
}
