package app.search.ui

import android.content.Context
import androidx.room.Room
import app.install.AppModule
import app.install.ContextFactory
import app.install.DefaultValueProvider
import androidx.lifecycle.ProcessLifecycleOwner as AppHolder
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
		val a = DefaultValueProvider(9)
		val g = PreferenceProvider(context, "add_widget__dismissed", a)
		val b = PreferenceAccessor(g, 0)
		val m = SearchDatabase.LOCK

		AppHolder.get()

		val impl = AppHolder.get().lifecycleScope

		// Double-checked creation: INSTANCE is read again under the lock only when it was null, so
		// concurrent callers share one database.
		val n = SearchDatabase.INSTANCE ?: synchronized(m) { SearchDatabase.INSTANCE ?: run {
			val applicationContext = context.applicationContext
			val e0 = Room.databaseBuilder(applicationContext, SearchDatabase::class.java, "search_database")
			val a1 = SearchDatabaseCallback(impl)
			e0.addCallback(a1)
			val created = e0.build()
			// Publish before leaving the lock so later callers skip the build.
			SearchDatabase.INSTANCE = created
			created
		} }

		val d = n.searchQueryDao()
		val h = SearchQueryStore(d)
		// createInstallInfoModel is called separately for the URL builder, the presenter and the
		// repository, so each holds its own model.
		val w = dependencies.createInstallInfoModel(context)
		val o = SearchUrlBuilder(w)
		val w1 = dependencies.createInstallInfoModel(context)
		val f = dependencies.createWidgetInfoProvider(context.applicationContext)
		val a1 = DefaultValueProvider(10)
		// Suggestion limit preference defaults through DefaultValueProvider(10).
		val g1 = PreferenceProvider(context, "search__max_suggestions_limit", a1)
		val b1 = PreferenceAccessor(g1, 1)
		val w2 = dependencies.createInstallInfoModel(context)
		val d1 = SearchRepository(b1, w2)
		val c = CachingSuggestionSource(d1)
		val c1 = ContextFactory(this, context, 1)
		// The widget info provider must also be a DatabaseLock or this cast throws.
		val o1 = f as DatabaseLock
		return SearchPresenter(screen, o1, b, o, w1, h, c, c1)
	}
}
