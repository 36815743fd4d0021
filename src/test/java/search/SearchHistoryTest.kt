/*
 * The first test builds the Room search database and saves three queries through SaveQueryAction
 * and SearchQueryStore. It then reads and deletes rows through SearchQueryTask, choosing the
 * operation by its last argument. The second test fetches suggestions from the host server under a
 * limit of 2. It then points ServerSetting.PROPERTY at a MockWebServer to check that responses of
 * other shapes raise IOException, and restores the property afterwards.
 */
package search

import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.install.DefaultValueProvider
import app.install.ServerSetting
import app.preferences.PreferenceAccessor
import app.preferences.PreferenceProvider
import app.valroren.AppTestRunner
import app.valroren.Host
import base.ServiceRegistry
import com.norbedor.search.data.SearchDatabase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith

/** SearchRepository as the history DAO (mode 0) and as the suggestion source (mode 6). */
@RunWith(AppTestRunner::class)
class SearchHistoryTest {

    @Test
    fun historyStoresLoadsAndDeletesQueries(): Unit = runBlocking(Dispatchers.IO) {
        val dao = Room.databaseBuilder(Host.app, SearchDatabase::class.java, "search_database").build().searchQueryDao()
        val store = SearchQueryStore(dao)
        // "red shoes" is saved twice but stored once, so only two rows remain.
        for (query in listOf("red shoes", "maps", "red shoes")) SaveQueryAction(store, query).invoke(this)
        assertEquals(listOf(SearchQuery("maps"), SearchQuery("red shoes")), store.recentQueries())
        val rows = SearchQueryTask(dao, RoomSQLiteQuery.acquire("SELECT * FROM search_query_table", 0), 0).call() as List<*>
        assertEquals(listOf("maps", "red shoes"), rows.map { (it as SearchQuery).searchQuery })
        SearchQueryTask(dao, SearchQuery("maps"), 2).call()
        assertEquals(listOf(SearchQuery("red shoes")), store.recentQueries())
    }

    @Test
    fun suggestionsKeepTheLimitAndRefuseOtherShapes() {
        val standIn = Host.servers()
        val tracker = ServiceRegistry.get().installTracker.value
        // The accessor reads and writes the stored limit preference, whose default is 10.
        val limit = PreferenceAccessor(PreferenceProvider(Host.app, "search__max_suggestions_limit", DefaultValueProvider(10)), 1)
        limit.set(2)
        val suggestions = runBlocking { SearchRepository(limit, tracker).fetchSuggestions("red") }
        assertEquals(listOf("red shoes", "red dress"), suggestions.map { it.searchQuery })
        val mock = MockWebServer()
        // Each fetch consumes the next queued body. A one-element array and a two-string array are
        // both refused with IOException.
        mock.enqueue(MockResponse().setBody("[\"red\"]"))
        mock.enqueue(MockResponse().setBody("[\"red\",\"shoes\"]"))
        // Suggestion requests go to the URL held in this system property, so it is set back in
        // finally to keep later tests on the host server.
        System.setProperty(ServerSetting.PROPERTY, mock.url("/").toString())
        try {
            repeat(2) {
                assertThrows(IOException::class.java) { runBlocking { SearchRepository(limit, tracker).fetchSuggestions("red") } }
            }
        } finally {
            System.setProperty(ServerSetting.PROPERTY, standIn.url())
            mock.shutdown()
        }
    }
}
