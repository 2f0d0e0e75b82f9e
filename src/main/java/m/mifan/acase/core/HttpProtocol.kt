package m.mifan.acase.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Plain HTTP GET helper for the camera CGI protocols: the reply body is handed to a [Converter]
 * that turns it into the caller's type.
 *
 * @param debug when true, every request URL and reply body goes to [log].
 */
class HttpProtocol(private val debug: Boolean) : BaseProtocol() {

    /**
     * Turns a reply body (null when the reply had none) into a value.
     */
    interface Converter<T> {
        fun onConvert(content: String?): T
    }

    /**
     * One client for every call, so connections are pooled and release can cancel them all
     * together.
     */
    private val client = OkHttpClient()

    /**
     * SupervisorJob keeps one failed request from cancelling the others in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Blocking GET of [url] followed by [params] as written (no encoding; null or empty adds
     * nothing). Network errors are thrown to the caller.
     */
    fun <T> get(url: String, params: String?, converter: Converter<T>): T {
        // Plain concatenation: the "?" or "&" must already be in url or params.
        val fullUrl = if (params.isNullOrEmpty()) url else url + params
        if (debug) log("GET $fullUrl")
        // An invalid URL throws IllegalArgumentException here, before any network work.
        val request = Request.Builder().url(fullUrl).get().build()
        // use closes the response even when the converter throws.
        client.newCall(request).execute().use { response ->
            val content = response.body()?.string()
            if (debug) log("${response.code()} $fullUrl\n$content")
            return converter.onConvert(content)
        }
    }

    /**
     * The same request as [get], run on the IO dispatcher; errors surface at await().
     */
    fun <T> getAsync(url: String, params: String?, converter: Converter<T>): Deferred<T> {
        return scope.async {
            get(url, params, converter)
        }
    }

    /**
     * Cancels the pending work and every call still running; the helper is not used afterwards.
     */
    override fun release() {
        scope.cancel()
        // Also cancels calls made directly through get, which scope.cancel cannot reach.
        client.dispatcher().cancelAll()
    }
}
