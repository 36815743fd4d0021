/*
 * Holds direct references to the search screen's views so the activity can reach them without
 * searching the tree again. The constructor passes the component and root to the parent binding.
 * It then looks up each final field once by id under that root.
 */
package binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.valroren.R;

/** The views of the search screen. */
public final class SearchBinding extends NoVariableBinding {

    public final EditText searchView;
    public final View indicatorView;
    public final View emptyQueryView;
    public final View nonEmptyQueryView;
    public final RecyclerView suggestionList;
    public final View addWidgetView;
    public final View addWidgetButton;
    public final View closeWidgetButton;
    public final View legalLinksView;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup returns null when the layout under root has no view with that id, and that
        // field then stays null.
        searchView = root.findViewById(R.id.search_view);
        indicatorView = root.findViewById(R.id.search_indicator);
        emptyQueryView = root.findViewById(R.id.empty_query_view);
        nonEmptyQueryView = root.findViewById(R.id.non_empty_query_view);
        suggestionList = root.findViewById(R.id.suggestion_list);
        addWidgetView = root.findViewById(R.id.add_widget_view);
        addWidgetButton = root.findViewById(R.id.add_widget_button);
        closeWidgetButton = root.findViewById(R.id.close_widget_button);
        legalLinksView = root.findViewById(R.id.legal_links);
    }
}
