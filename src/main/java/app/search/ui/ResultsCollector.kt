/*
 * Routes flow emissions by mode. Modes 0 and 1 render suggestion lists into the SearchActivity
 * adapter, and any other mode sends the value on to a SendChannel. The target is cast to whatever
 * the mode expects, so the mode and the target type must match.
 */
package app.search.ui

import android.text.TextUtils
import com.norbedor.analytics.data.SearchLoadEvent
import com.norbedor.search.SearchActivity
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import search.SearchQuery
import app.analytics.LoadEventRunnable

class ResultsCollector(
    val target: Any,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0, 1 -> render(value as List<*>)
            // Forwards each value into the target channel
            else -> (target as SendChannel<Any?>).send(value)
        }
    }

    fun render(f: List<*>) {
        val activity = target as SearchActivity
        val adapter: SuggestionAdapter
        when (mode) {
            // Mode 0 takes live suggestions: it replaces the adapter contents and logs a load
            // event when the list is not empty.
            0 -> {
                adapter = activity.mAdapter
                adapter.suggestions = f as List<HistoryAwareItem>

                val presenter = activity.getPresenter() as SearchPresenter
                if (f.isNotEmpty()) {
                    val list = ArrayList<Any?>()
                    val list2 = ArrayList<Any?>()
                    // Splits the items by fromHistory. For example, [a(history), b, c] gives
                    // counts 1 and 2 with query lists [a] and [b, c] in the event.
                    for (next in f) {
                        if ((next as HistoryAwareItem).fromHistory) {
                            list.add(next)
                        } else {
                            list2.add(next)
                        }
                    }
                    val split = Pair(list, list2)
                    val list3 = (split.first as List<*>).map { (it as HistoryAwareItem).searchQuery }
                    val list4 = (split.second as List<*>).map { (it as HistoryAwareItem).searchQuery }
                    val event = SearchLoadEvent(split.first.size, split.second.size, list3, list4)
                    val tracker = presenter.tracker()
                    tracker.sendInternal(LoadEventRunnable(event, 5))
                }
            }
            else -> {
                // Mode 1 returns early while the search box has text, which leaves the current
                // suggestions in place.
                if (!TextUtils.isEmpty(activity.layout.searchView.text.toString())) {
                    return
                }
                adapter = activity.mAdapter
                // Each saved query becomes an item flagged as coming from history.
                val list = f.map { HistoryAwareItem((it as SearchQuery).query, true) }.toList<HistoryAwareItem>()
                adapter.suggestions = list
            }
        }
    }
}
