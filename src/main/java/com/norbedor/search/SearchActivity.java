/*
 * Runs the search screen: onCreate inflates the layout, builds the presenter from the registry's
 * factory with this activity as both arguments, then connects views and presenter both ways. View
 * events go to listeners that hold the activity. Presenter LiveData drives the searching state,
 * the add-widget prompt, the legal links and the onboarding launch. Two coroutines in the
 * lifecycle scope feed the search input and the recent queries. onResume refreshes the widget
 * state, and submitQuery ends a search.
 */
package com.norbedor.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.search.ui.FocusChangeListener;
import app.search.ui.FunctionObserver;
import app.search.ui.PinWidgetUnsupportedHandler;
import app.search.ui.RecentQueriesLambda;
import app.search.ui.SearchEditorActionListener;
import app.search.ui.SearchInputLambda;
import app.search.ui.SearchPresenter;
import app.search.ui.SearchScreen;
import app.search.ui.SearchStateLambda;
import app.search.ui.SearchViewModelFactory;
import app.search.ui.SuggestionAdapter;
import app.search.ui.SuggestionListener;
import app.search.ui.SearchScreenAction;
import app.valroren.R;
import app.valroren.sdk.Valroren;
import base.LegalLinksActivity;
import base.ServiceRegistry;
import binding.LegalLinksBinding;
import binding.SearchBinding;
import com.norbedor.onboarding.OnboardingActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** The search screen: the search box, its suggestions and history, and the add-widget prompt. */
public class SearchActivity extends LegalLinksActivity implements SearchScreen {

    public static final int DEFAULT_FLAGS = 0;
    public static final int INITIAL_STATE = 0;

    public SearchBinding binding;
    public SearchBinding layout;
    public SearchPresenter presenter;
    public SuggestionAdapter mAdapter;
    public SuggestionListener resultListener;

    public SearchPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isFromWidget() {
        // A launch without this extra counts as not from the widget, because the default is false.
        return getIntent().getBooleanExtra("EXTRA_IS_FROM_WIDGET", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.srchrr_activity_search, null, false);
        layout = binding;
        setContentView(binding.getRoot());
        SearchViewModelFactory factory = ServiceRegistry.registry().get(SearchViewModelFactory.class);
        // The presenter is created before any listener or observer below, since their callbacks
        // read it.
        presenter = factory.createViewModel(this, this);

        resultListener = new SuggestionListener(this);
        // The list starts empty, and one SuggestionListener serves as both the item listener and
        // the fill-query listener.
        mAdapter = new SuggestionAdapter(new ArrayList<>());
        mAdapter.setListener(resultListener);
        mAdapter.setFillQueryListener(resultListener);
        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        binding.suggestionList.setAdapter(mAdapter);
        binding.searchView.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.searchView.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        bindLegalLinks(new LegalLinksBinding(binding.getRoot()));
        // The pin request starts only on click, with this activity and a handler that wraps the
        // presenter.
        binding.addWidgetButton.setOnClickListener(v -> Valroren.getInstance()
                .launchWidgetPinRequest(this, true, new PinWidgetUnsupportedHandler(presenter)));
        binding.closeWidgetButton.setOnClickListener(v -> presenter.dismissAddWidget());

        // Both observers watch the same searching state, with kinds 0 and 1 of the state lambda.
        // Observing with this activity as owner stops them once it is destroyed.
        presenter.isSearching().observe(this, new FunctionObserver(new SearchStateLambda(this, 0)));
        presenter.isSearching().observe(this, new FunctionObserver(new SearchStateLambda(this, 1)));
        // false hides the prompt with GONE, so it takes no space in the layout.
        presenter.getAddWidgetVisible().observe(this, visible ->
                binding.addWidgetView.setVisibility(visible ? View.VISIBLE : View.GONE));
        presenter.getLegalLinksVisible().observe(this, visible ->
                binding.legalLinksView.setVisibility(visible ? View.VISIBLE : View.GONE));
        presenter.getActions().observe(this, action -> {
            // Without a pin request the user places the widget by hand, as the onboarding shows.
            if (action == SearchScreenAction.x) {
                startActivity(new Intent(this, OnboardingActivity.class));
            }
        });

        // Both coroutines run in the lifecycle scope, so they are cancelled when the activity is
        // destroyed.
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchInputLambda(this));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentQueriesLambda(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the widget state is
        // read again each time the screen returns to the front.
        presenter.refreshWidgetState();
    }

    /** Opens the results page of the query in the browser and stores the query in the history. */
    public void submitQuery(String query) {
        startActivity(new Intent(Intent.ACTION_VIEW, presenter.searchUri(query)));
        // The query is stored only after startActivity returns, so if starting the view intent
        // throws, the history is left unchanged.
        presenter.saveQuery(query);
    }
}
