package app.api

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to [host] instead of the built-in server when a host is set (the
 * "custom_host" setting, e.g. "http://127.0.0.1:8080"); the path and query stay as they are.
 * A host that is not a valid URL leaves the request unchanged.
 */
class HostInterceptor : pb.u_2 {
    @Volatile
    var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = host?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        val url = request.url().newBuilder()
            .scheme(target.scheme())
            .host(target.host())
            .port(target.port())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
