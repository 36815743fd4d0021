/*
 * Handles the keyboard action on the query field. A non-blank query sent with the search action is
 * submitted to the activity and logged as typed in.
 */
package app.search.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.norbedor.search.SearchActivity

class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The predicate it <= ' ' strips control characters as well as spaces, but only for this
        // blank check. The untrimmed text is what gets submitted and logged.
        val stringQuery = v.text.toString().trim { it <= ' ' }
        if (stringQuery.isNotEmpty()) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.submitQuery(v.text.toString())
                (activity.presenter as SearchPresenter).logSearch(
                    "TYPED_IN",
                    v.text.toString(),
                    -1,
                    "ENTER_CLICKED"
                )
                return true
            }
            // Other actions on a non-blank query return false, so the default handling still runs.
            return false
        }
        // A blank query consumes the action without searching
        return true
    }
}
