/*
 * Forwards a tap on a suggestion row's arrow to the adapter's fill-query listener. It passes the
 * row's item and the holder's adapter position, both read when the tap happens.
 */
package app.search.ui

import android.view.View

class ArrowClickListener(
    private val adapter: SuggestionAdapter,
    private val holder: SuggestionViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fillQueryListener = adapter.fillQueryListener
        val item = adapter.suggestions[holder.bindingAdapterPosition] as SuggestionItem
        val pos = holder.bindingAdapterPosition
        fillQueryListener.onArrowClicked(item, pos)
    }
}
