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
        val b = installationInfo as InstallTracker
        builder.appendQueryParameter("gd", b.gidAccessor.get() as String)
        val a = LazyRegistries.formatDateOnly
        val c1 = b.appInstallDateAccessor
        // The install date is computed once and cached; if reading the install time fails, the
        // current date is stored instead and reused afterwards.
        if (!c1.isSet()) {
            val date: Date = try {
                Date(b.getAppInstallTime())
            } catch (e: Throwable) {
                Date()
            }
            c1.set(date)
        }
        val date = c1.get()
        // The date is sent formatted as date only, without time.
        val s = (LazyRegistries.formatDateOnly.value as SimpleDateFormat).format(date)
        builder.appendQueryParameter("D", s)
        // searchsource tells widget searches (205) from in-app searches (204).
        val str = if (fromWidget) "205" else "204"
        builder.appendQueryParameter("searchsource", str)
        // appendQueryParameter encodes the query, so raw user text is fine here.
        builder.appendQueryParameter("q", searchQuery)
        builder.appendQueryParameter("isid", b.isIdAccessor.get() as String)
        val uri = builder.build()
        return uri
    }
}
