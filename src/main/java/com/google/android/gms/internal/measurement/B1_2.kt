package com.google.android.gms.internal.measurement

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.accessibility.AccessibilityManager

/**
 * The app's link opener, called by CustomTabsUrlSpan, and the forms' accessibility check (the
 * shrinker moved both into this class).
 */
object B1_2 {
    /**
     * Opens [url] as a Custom Tab: a view intent carrying the Custom Tabs session extra, which a
     * browser that supports tabs shows in a tab and any other shows as a page. False when there is
     * no url or no app opens it, so the caller falls back to the plain link.
     */
    @JvmStatic
    fun K(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * True while a screen reader explores by touch: the forms then leave focus where the reader
     * puts it and don't pop up the keyboard.
     */
    @JvmStatic
    fun z(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled
}
