/*
 * Builds the search results URI for a query. It adds install identifiers, the install date, a
 * search source and the query as parameters. The install date is stored on first use and read back
 * on every later call.
 */
package app.search.ui

import android.net.Uri
import app.analytics.InstallTracker
import app.analytics.LazyRegistries
import java.text.SimpleDateFormat
import java.util.Date

class SearchUrlBuilder(
    val installationInfo: Any,
    var fromWidget: Boolean,
) {

    constructor(installationInfoModel: InstallTracker) : this(installationInfoModel, false)

    fun buildSearchUri(searchQuery: String): Uri {
        val builder: Uri.Builder = Uri.parse("https://find.example/").buildUpon()
        val tracker = installationInfo as InstallTracker
        builder.appendQueryParameter("gd", tracker.gidAccessor.get() as String)
        val installDate = tracker.appInstallDateAccessor
        // If reading the install time throws, the current time is stored instead, and that stored
        // date is kept for all later calls.
        if (!installDate.isSet()) {
            val date: Date = try {
                Date(tracker.getAppInstallTime())
            } catch (e: Throwable) {
                Date()
            }
            installDate.set(date)
        }
        val date = installDate.get()
        val formattedDate = (LazyRegistries.formatDateOnly.value as SimpleDateFormat).format(date)
        builder.appendQueryParameter("D", formattedDate)
        // The source value depends only on whether the search came from the widget.
        val searchSource = if (fromWidget) "205" else "204"
        builder.appendQueryParameter("searchsource", searchSource)
        builder.appendQueryParameter("q", searchQuery)
        builder.appendQueryParameter("isid", tracker.isIdAccessor.get() as String)
        return builder.build()
    }
}
