package com.google.android.gms.internal.measurement

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** The app's accessibility check that the log-in and sign-up forms call (the shrinker moved it here). */
object B1_2 {
    /**
     * True while a screen reader explores by touch: the forms then leave focus where the reader
     * puts it and don't pop up the keyboard.
     */
    @JvmStatic
    fun z(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled
}
