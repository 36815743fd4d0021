/*
 * Assembles a SearchPresenter for a screen. It opens the shared search database once per process
 * and wraps its DAO in a query store. It reads the widget-dismissed flag and the suggestion limit
 * from preferences, then builds the URL builder and the cached suggestion source from install
 * info. createInstallInfoModel is called three times: once each for the URL builder, the presenter
 * and the repository.
 */
package app.search.ui

import android.content.Context
import androidx.room.Room
import app.install.AppModule
import app.install.ContextFactory
import app.install.DefaultValueProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norbedor.search.data.SearchDatabase
import app.listeners.EventListener
import app.preferences.PreferenceAccessor
import app.preferences.PreferenceProvider
import search.SearchDatabaseCallback
import search.SearchQueryStore
import search.SearchRepository
import app.database.DatabaseLock

class SearchViewModelFactory(
	val dependencies: AppModule
) : EventListener {

	fun createViewModel(screen: SearchScreen, context: Context): SearchPresenter {
		val dismissedDefault = DefaultValueProvider(9)
		val dismissedProvider = PreferenceProvider(context, "add_widget__dismissed", dismissedDefault)
		val dismissedPreference = PreferenceAccessor(dismissedProvider, 0)
		val lock = SearchDatabase.LOCK

		val appScope = ProcessLifecycleOwner.get().lifecycleScope

		// The unlocked read skips the lock once the database exists. The second read inside the
		// lock stops two threads from each building their own instance.
		val database = SearchDatabase.INSTANCE ?: synchronized(lock) { SearchDatabase.INSTANCE ?: run {
			val applicationContext = context.applicationContext
			val builder = Room.databaseBuilder(applicationContext, SearchDatabase::class.java, "search_database")
			// The callback gets the process-wide lifecycle scope, not a scope tied to this screen.
			val callback = SearchDatabaseCallback(appScope)
			builder.addCallback(callback)
			val created = builder.build()
			SearchDatabase.INSTANCE = created
			created
		} }

		val dao = database.searchQueryDao()
		val queryStore = SearchQueryStore(dao)
		val urlInstallInfo = dependencies.createInstallInfoModel(context)
		val urlBuilder = SearchUrlBuilder(urlInstallInfo)
		val installInfo = dependencies.createInstallInfoModel(context)
		val widgetInfoProvider = dependencies.createWidgetInfoProvider(context.applicationContext)
		val limitDefault = DefaultValueProvider(10)
		val limitProvider = PreferenceProvider(context, "search__max_suggestions_limit", limitDefault)
		// The repository reads the maximum suggestion limit from this preference.
		val limitPreference = PreferenceAccessor(limitProvider, 1)
		val repositoryInstallInfo = dependencies.createInstallInfoModel(context)
		val repository = SearchRepository(limitPreference, repositoryInstallInfo)
		val suggestionSource = CachingSuggestionSource(repository)
		val contextFactory = ContextFactory(this, context, 1)
		// The widget info provider is cast to DatabaseLock, and a provider of any other type
		// throws ClassCastException here.
		val widgetLock = widgetInfoProvider as DatabaseLock
		return SearchPresenter(screen, widgetLock, dismissedPreference, urlBuilder, installInfo, queryStore, suggestionSource, contextFactory)
	}
}
