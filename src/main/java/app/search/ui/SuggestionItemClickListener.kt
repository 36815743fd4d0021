/*
 * Handles a tap on a whole suggestion row by passing the row's item and the holder's adapter
 * position, read at tap time, to the listener.
 */
package app.search.ui

import android.view.View

class SuggestionItemClickListener(
    private val listener: SuggestionListener,
    private val adapter: SuggestionAdapter,
    private val holder: SuggestionViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = adapter.suggestions[holder.bindingAdapterPosition] as SuggestionItem
        val pos = holder.bindingAdapterPosition
        listener.onSuggestionClicked(item, pos)
    }
}
