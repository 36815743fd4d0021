/*
 * Saves the query through the presenter's query store, running SaveQueryAction on the store's own
 * dispatcher with withContext.
 */
package app.search.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import search.SaveQueryAction

class SaveQueryLambda(
    val viewModel: SearchPresenter,
    val query: String,
    ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = viewModel.queryStore
        withContext(store.dispatcher, SaveQueryAction(store, query))
    }
}
