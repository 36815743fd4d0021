/*
 * Shows one of two views in the search activity's binding, depending on whether the query text is
 * empty.
 */
package app.search.ui

import android.view.View
import com.norbedor.search.SearchActivity

class EmptyQueryVisibilityLambda(
    private val activity: SearchActivity
) {
    suspend operator fun invoke(query: String) {
        // Only a zero-length string counts as empty, so a query of spaces shows the non-empty
        // view. The hidden view is INVISIBLE, which keeps its layout space.
        val noQuery = query.isEmpty()
        if (noQuery) {
            activity.binding.nonEmptyQueryView.visibility = View.INVISIBLE
            activity.binding.emptyQueryView.visibility = View.VISIBLE
        } else {
            activity.binding.nonEmptyQueryView.visibility = View.VISIBLE
            activity.binding.emptyQueryView.visibility = View.INVISIBLE
        }
    }
}
