package app.search.ui

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.analytics.DatumSender
import app.analytics.InstallTracker
import app.analytics.LoadEventRunnable
import app.analytics.MainScreenDatumMapper
import app.database.DatabaseLock
import app.install.ContextFactory
import app.preferences.PreferenceAccessor
import base.ServiceRegistry
import com.norbedor.analytics.data.SearchFocusEvent
import com.norbedor.analytics.data.SearchScreenEvent
import com.norbedor.analytics.data.SearchSubmit
import com.norbedor.analytics.data.TypeEvent
import com.norbedor.analytics.data.WidgetDismissed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import search.SearchQueryStore

/** The state and actions of the search screen. */
class SearchPresenter(
    val screen: SearchScreen,
    val widgetInfo: DatabaseLock,
    val addWidgetDismissed: PreferenceAccessor,
    val urlBuilder: SearchUrlBuilder,
    val installTracker: InstallTracker,
    val queryStore: SearchQueryStore,
    val suggestionSource: SuggestionSource,
    trackerFactory: ContextFactory
) {
    /**
     * lazy is synchronized by default, so one sender is built even when several threads ask.
     */
    private val lazyTracker = lazy(trackerFactory)
    /**
     * appScope() returns the registry. Its scope outlives the presenter, so saved queries finish
     * after the screen goes.
     */
    private val scope = ServiceRegistry.appScope().scope

    /** Events of the screen, taken without suspending. */
    val eventSink = Channel<SearchScreenAction>(Channel.UNLIMITED)

    /** Actions for the screen to carry out. */
    val actions = MutableLiveData<SearchScreenAction>()

    /** Set once the first search starts; the main screen, with or without the prompt, is then reported once. */
    val triggered = MutableLiveData(false)

    val isSearching = MutableLiveData<Boolean>()
    val hasSuggestions = MutableLiveData<Boolean>()

    /** Changes when a widget may have been placed or the prompt was closed. */
    val widgetState = MutableLiveData<Boolean>()

    /** Idle with no suggestions: the legal links show. */
    val legalLinksVisible = visibility(0)

    /** The add-widget prompt. */
    val addWidgetVisible = visibility(2)

    init {
        // This must be set before the screen datum below reads it.
        urlBuilder.fromWidget = screen.isFromWidget()
        // Its own scope, not the app's, so the screen can go once nothing refers to it.
        CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main thread until the channel closes; only focus events are reported.
            for (event in eventSink) {
                if (event == SearchScreenAction.z) tracker().sendInternal(LoadEventRunnable(SearchFocusEvent(), 5))
            }
        }
        // observeForever needs no lifecycle. The observer removes itself at the first true value,
        // so the main screen datum goes out once.
        triggered.observeForever(object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (!value) return
                triggered.removeObserver(this)
                // The prompt counts as shown unless it was dismissed or a widget is already
                // placed.
                tracker().sendInternal(MainScreenDatumMapper(!(addWidgetDismissed.get() as Boolean) && !widgetInfo.hasWidget()))
            }
        })
        tracker().sendInternal(
            LoadEventRunnable(SearchScreenEvent(if (urlBuilder.fromWidget) "WIDGET" else "APP"), 5)
        )
        // Gives widgetState its first value so the visibility sources have something to combine.
        refreshWidgetState()
    }

    /**
     * One observer serves all three sources and recomputes whenever any of them changes; kind
     * picks which visibility it computes.
     */
    private fun visibility(kind: Int): MediatorLiveData<Boolean> {
        val liveData = MediatorLiveData<Boolean>()
        val observer = VisibilityObserver(this, liveData, kind)
        liveData.addSource(isSearching, observer)
        liveData.addSource(hasSuggestions, observer)
        liveData.addSource(widgetState, observer)
        return liveData
    }

    fun tracker(): DatumSender = lazyTracker.value

    fun refreshWidgetState() {
        widgetState.value = widgetInfo.hasWidget()
    }

    /**
     * An empty query gives the stored history; any other query the stored queries that start
     * with it, then the new suggestions of the [suggestionSource].
     */
    suspend fun fetchSuggestions(query: String): List<HistoryAwareItem> {
        // postValue, because this may run off the main thread.
        isSearching.postValue(true)
        try {
            // This is a case-insensitive prefix match; an empty query keeps every stored query.
            val history = queryStore.recentQueries().map { it.query }
                .filter { it.startsWith(query, ignoreCase = true) }
            if (query.isEmpty()) {
                hasSuggestions.postValue(false)
                return history.map { HistoryAwareItem(it, true) }
            }
            // Suggestions already in the history are dropped by case-sensitive comparison, so no
            // text shows twice.
            val suggestions = suggestionSource.fetchSuggestions(query)
                .map { (it as SuggestionItem).searchQuery }
                .filter { it !in history }
            hasSuggestions.postValue(history.isNotEmpty() || suggestions.isNotEmpty())
            return history.map { HistoryAwareItem(it, true) } + suggestions.map { HistoryAwareItem(it, false) }
        } finally {
            // In finally, so the flag clears even when fetching throws or the coroutine is
            // cancelled.
            isSearching.postValue(false)
        }
    }

    fun searchUri(query: String): Uri = urlBuilder.buildSearchUri(query)

    /** Stores a submitted query in the history. */
    fun saveQuery(query: String) {
        scope.launch(block = SaveQueryLambda(this, query))
    }

    fun logSearch(type: String, query: String, rank: Int, source: String) {
        val url = searchUri(query).toString()
        // The rank is sent as text, e.g. position 3 as "3".
        tracker().sendInternal(LoadEventRunnable(SearchSubmit(type, query, rank.toString(), url, source), 5))
    }

    fun logWordsAdded(searchTerm: String) {
        tracker().sendInternal(LoadEventRunnable(TypeEvent(searchTerm), 5))
    }

    /** The prompt's close button: it stays closed from now on. */
    fun dismissAddWidget() {
        // Stored first so that refreshWidgetState and the visibility sources see the dismissal.
        addWidgetDismissed.set(true)
        refreshWidgetState()
        tracker().sendInternal(LoadEventRunnable(WidgetDismissed(), 5))
    }
}
