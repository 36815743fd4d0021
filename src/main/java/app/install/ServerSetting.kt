package app.install

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * Points the app's servers at another machine: while the system property `valroren.server`
 * holds a base URL such as http://127.0.0.1:8080, each request keeps its path and query and goes
 * to that scheme, host and port instead.
 */
object ServerSetting {
    const val PROPERTY = "valroren.server"

    fun redirect(builder: OkHttpClient.Builder) {
        // While the property is unset, no interceptor is added and requests keep their URLs.
        val server = System.getProperty(PROPERTY)?.toHttpUrl() ?: return
        // Only scheme, host and port change; headers and body are kept.
        builder.addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .scheme(server.scheme).host(server.host).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }
}
