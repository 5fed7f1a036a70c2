package app.events

import android.webkit.WebView

/**
 * Supplier of WebView log messages for the nodeId and WebView URL captured at
 * construction time; the last kind resolves the value for the nodeId through
 * the given Q.l instead.
 */
class WebViewLogSupplier(
    private val nodeId: Int,
    private val kind: Int,
    private val webView: Any,
) : Oc.a_2 {
    /**
     * The URL is read at invoke time; webView must be a WebView for kinds 0 and 1 and a Q.l
     * otherwise, or the cast throws.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "[WebView] Adding JS interface to WebView: ${(webView as WebView).url} with nodeId: $nodeId"
        1 -> "[WebView] Removing JS interface from WebView: ${(webView as WebView).url} with nodeId: $nodeId"
        else -> ((webView as Q.l).e as T0.I_2).f(nodeId)
    }
}
