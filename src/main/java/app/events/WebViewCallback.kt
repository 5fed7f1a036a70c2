/*
 * Handles the result of a script injected into a WebView, logging the outcome and recording it in
 * that WebView's state.
 */
package app.events

import android.webkit.ValueCallback
import android.webkit.WebView

class WebViewCallback(
        val webViewCache: WebViewCache,
        val webViewState: WebViewState,
        val webView: WebView
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        val webViewCache = this.webViewCache
        val webViewState = this.webViewState
        val webView = this.webView
        // Only the exact text true counts as loaded. A null value, any other string or a quoted
        // "true" marks the script as not loaded.
        val loaded = value == "true"
        val logger = webViewCache.logger
        val z: Boolean
        if (loaded) {
            logger.debug { "Script loaded in WebView $webView: $value" }
            z = true
        } else {
            logger.warn { "Script failed to load in WebView $webView: $value" }
            z = false
        }
        webViewState.scriptLoaded = z
    }
}
