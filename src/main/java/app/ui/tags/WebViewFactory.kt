package app.ui.tags

import android.content.Context
import app.di4.ComponentAttrs
import webview.KeywordWebView
import webview.KeywordWebViewClient
import webview.WebFontStyle

/**
 * Factory that creates a [KeywordWebView] styled from the
 * [ComponentAttrs] theme attributes of the captured context.
 */
private class WebViewFactory(
    private val context: Context,
    private val ignoreTouchEvents: Boolean,
) : (Context) -> KeywordWebView {

    override fun invoke(context: Context): KeywordWebView {
        val webView = KeywordWebView(this.context, null, 0)
        webView.fontStyle = WebFontStyle.REGULAR
        webView.webViewClient = KeywordWebViewClient(webView)
        // Read the HTML text size and font style attributes.
        val styledAttrs =
            this.context.theme.obtainStyledAttributes(null, ComponentAttrs.pathIds, 0, 0)
        try {
            webView.settings.defaultFontSize =
                styledAttrs.getInteger(0, 16)
            webView.fontStyle =
                WebFontStyle.entries[styledAttrs.getInt(1, 2)]
        } finally {
            styledAttrs.recycle()
        }
        webView.ignoreTouchEvents = ignoreTouchEvents
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        return webView
    }
}
