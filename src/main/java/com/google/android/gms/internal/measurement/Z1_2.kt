package com.google.android.gms.internal.measurement

import android.content.res.Configuration
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * The app's system-bar helpers that the screens call as they set up (the shrinker moved them into
 * this class). The app draws edge to edge, so each screen matches the bar icons to its theme: dark
 * icons on a light theme, light icons on a dark one. A screen that fills the window sets both bars;
 * one shown inside a sheet sets only the navigation bar.
 */
object Z1_2 {
    /** Status bar icons for a screen that fills the window. */
    @JvmStatic
    fun z(fragment: Fragment) {
        val window = fragment.requireActivity().window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isNight(fragment)
    }

    /** Navigation bar icons. */
    @JvmStatic
    fun y(fragment: Fragment) {
        val window = fragment.requireActivity().window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = !isNight(fragment)
    }

    private fun isNight(fragment: Fragment): Boolean =
        fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
