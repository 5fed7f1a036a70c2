package app.window

import android.view.View
import android.view.Window
import window.WindowFieldCache

/**
 * Utilities for reading platform Window properties.
 */
object WindowUtils {

    // Created when the object is initialised; the value is not read here.
    private val deferredInit = lazy(LazyThreadSafetyMode.NONE) { }
}

/**
 * Returns the [Window] that owns this [View]'s root view, read by reflection,
 * or null when the root view is not an instance of the cached class or the
 * cached field is unavailable.
 */
internal fun View.findPhoneWindow(): Window? {
    val rootView = rootView
    val phoneWindowClass = WindowFieldCache.phoneWindowClass

    if (phoneWindowClass?.isInstance(rootView) != true) return null

    val windowField = WindowFieldCache.windowField ?: return null
    return windowField.get(rootView) as Window
}
