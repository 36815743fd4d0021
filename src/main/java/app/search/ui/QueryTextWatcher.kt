/*
 * Pushes every edit of the query text into a state flow. When the user starts a new word, it also
 * logs the text typed before that word through the presenter.
 */
package app.search.ui

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.flow.MutableStateFlow

class QueryTextWatcher(
    private val queryFlow: MutableStateFlow<String>,
    private val listener: SuggestionListener
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence, start: Int, count: Int, after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val txt = s.toString()
        // Runs on every change, including deletions, and a StateFlow ignores a value equal to its
        // current one.
        queryFlow.value = txt

        // A new word was started after a space: report the text typed before it
        if (s.isNotEmpty() && s.length >= 2 && before == 0) {
            // Example: typing "d" after "cat " (before 0) passes both checks and logs "cat " with
            // the trailing space kept. "cat" or "cat  " do not pass.
            val isLastCharNotSpace = !s.last().isWhitespace()
            val isSecondLastCharSpace = s[s.length - 2].isWhitespace()
            if (isLastCharNotSpace && isSecondLastCharSpace) {
                val searchTerm = s.subSequence(0, s.length - 1).toString()
                // A term made only of whitespace, as with " d", is not logged.
                if (searchTerm.trim().isNotEmpty()) {
                    (listener.activity.presenter as SearchPresenter).logWordsAdded(searchTerm)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
