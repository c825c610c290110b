package app.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method, URL and headers (debug level) and sends it on unchanged. */
class LoggingHeaders : pb.u_2 {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "${request.method()} ${request.url()}\n${request.headers()}")
        }
        return chain.proceed(request)
    }

    private companion object {
        const val TAG = "LoggingHeaders"
    }
}
