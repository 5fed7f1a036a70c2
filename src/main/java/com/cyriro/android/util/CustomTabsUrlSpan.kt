package com.cyriro.android.util

import android.text.style.URLSpan
import android.view.View

import com.google.android.gms.internal.measurement.B1_2

/**
 * Opens links in Custom Tabs if possible, falling back to the default behavior.
 */
class CustomTabsUrlSpan(url: String?) : URLSpan(url) {

    override fun onClick(widget: View) {
        val context = widget.context
        // The default URL handling runs only when the helper reports the link was not opened.
        if (!B1_2.K(context, url)) {
            super.onClick(widget)
        }
    }

}
