/*
 * RecyclerView adapter for suggestion rows: it holds the list, binds each row's text and icon, and
 * builds view holders that send clicks to its two listeners. listener must be set before any row
 * is created, and fillQueryListener before any arrow is tapped. Otherwise an
 * UninitializedPropertyAccessException is thrown.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.valroren.R

class SuggestionAdapter(dataSet: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var fillQueryListener: SuggestionListener
    lateinit var listener: SuggestionListener
    /**
     * Assigning a new list redraws every row through notifyDataSetChanged. Changing the held list
     * in place does not trigger a refresh.
     */
    var suggestions: List<Any> = dataSet
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SuggestionViewHolder
        // Every element must be a HistoryAwareItem, or binding throws ClassCastException.
        val fromHistory = (suggestions[position] as HistoryAwareItem).fromHistory
        val icon = holder.icon

        // Rows not from history get the search drawable, and history rows get the query-builder
        // drawable.
        if (!fromHistory) icon.setImageResource(R.drawable.baseline_search_24)
        else icon.setImageResource(R.drawable.baseline_query_builder_24)

        // The text comes from searchQuery, not query2, so it shows any later change to that field.
        val query = (suggestions[position] as HistoryAwareItem).searchQuery
        holder.textView.text = query
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuggestionViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.srchrr_search_layout_list_item, parent, false),
            listener
        )
    }
}
