/*
 * Finds a suggestion row's text and icon views once and wires two click handlers. The whole row
 * goes to the given listener, and the arrow image goes to the adapter's fill-query listener.
 */
package app.search.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.valroren.R
import androidx.recyclerview.widget.RecyclerView

class SuggestionViewHolder(adapter: SuggestionAdapter, view: View, listener: SuggestionListener) :
    RecyclerView.ViewHolder(view) {
    val textView: TextView
    val icon: ImageView

    init {
        // The handlers keep a reference to this holder and read its position only when clicked, so
        // a recycled holder reports its current row.
        view.setOnClickListener(SuggestionItemClickListener(listener, adapter, this))
        textView = view.findViewById(R.id.search_suggestion)
        icon = view.findViewById(R.id.imageView)

        val arrow: ImageView = view.findViewById(R.id.search_arrow)
        arrow.setOnClickListener(ArrowClickListener(adapter, this))
    }
}
