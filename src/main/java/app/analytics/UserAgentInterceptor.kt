package app.analytics

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the User-Agent header with the system "http.agent" property,
 * falling back to the OkHttp default when it is not set.
 */
class UserAgentInterceptor : Interceptor {

    companion object
    {
        private const val USER_AGENT_HEADER = "User-Agent"
        private const val AGENT_DEFAULT = "okhttp/4.10.0"
        private const val AGENT_FROM_SYSTEM = "http.agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // Removing first keeps a single User-Agent header, since addHeader appends rather than
        // replaces.
        requestBuilder.removeHeader(USER_AGENT_HEADER)

        // On Android the "http.agent" property usually holds the system user agent string.
        val userAgent: String = System.getProperty(AGENT_FROM_SYSTEM) ?: AGENT_DEFAULT

        requestBuilder.addHeader(USER_AGENT_HEADER, userAgent)

        // Every request through this interceptor carries the replaced header.
        return chain.proceed(requestBuilder.build())
    }
}
