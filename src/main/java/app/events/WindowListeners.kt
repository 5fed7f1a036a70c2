/*
 * Keeps a view's pre-draw, global-layout and touch listeners with their window so they can be
 * detached together. Either view-tree listener may be null.
 */
package app.events

import android.view.Window
import android.view.ViewTreeObserver.OnPreDrawListener as PreDrawListener
import android.view.ViewTreeObserver.OnGlobalLayoutListener as GlobalLayoutListener
import curtains.TouchEventInterceptor

class WindowListeners(
        val preDrawListener: PreDrawListener?,
        val globalLayoutListener: GlobalLayoutListener?,
        val touchListener: TouchEventInterceptor,
        val window: Window
)
