package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request again when it fails with an I/O error, up to [MAX_ATTEMPTS] attempts in all;
 * [onRetry] runs before each new attempt. The last failure is passed on.
 */
class RetryInterceptor(private val onRetry: () -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 1
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt >= MAX_ATTEMPTS) throw e
                attempt++
                onRetry()
            }
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
