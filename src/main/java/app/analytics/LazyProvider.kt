/*
 * Supplies values through invoke, choosing by kind: a random UUID string, GMT date formatters, a
 * Retrofit SuggestionService, or 0L. The companion holds one instance per kind. Each invoke builds
 * a fresh value rather than caching one.
 */
package app.analytics

import base.ServiceRegistry
import app.install.AppModule
import app.search.ui.SuggestionService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class LazyProvider (val kind: Int) : Function0<Any>{
    companion object {
        @JvmField
        val uuidProvider = LazyProvider(0)
        @JvmField
        val dateOnlyFormat = LazyProvider(1)
        @JvmField
        val dateTimeFormat = LazyProvider(2)
        @JvmField
        val analyticsService = LazyProvider(3)
        @JvmField
        val zeroTimestamp = LazyProvider(4)

    }
    override fun invoke(): Any {
        return when (kind){
            0 -> {
                UUID.randomUUID().toString()
            }
            1 -> {
                // Kinds 1 and 2 share this call, which branches on kind again to pick the pattern.
                createDateFormat()
            }
            2 -> {
                createDateFormat()
            }
            3 -> {
                // Builds a new HTTP client and service on every invoke, using the client builder
                // from AppModule.
                ServiceRegistry.appScope().get(AppModule::class.java)
                    .createHttpClient()
                    .baseUrl("https://suggestions.example/SuggestionFeed/")
                    .build()
                    .create(SuggestionService::class.java)
            }
            4 -> {
                0L
            }
            else -> {
                0L
            }
        }
    }

    fun createDateFormat(): SimpleDateFormat {
        return when(kind) {
            2 -> {
                SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
            }
            1 -> {
                // Month, day and two-digit year in GMT, six digits with no separators.
                SimpleDateFormat("MMddyy", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
            }
            else -> {
                SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
            }
        }
    }
}
