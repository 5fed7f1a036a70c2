/*
 * Assigns ids to objects and produces cached view screenshots. getNodeId keys ids by identity
 * hash, so the same instance gets the same id on every call. getViewSnapshot first ensures a
 * pre-draw callback set exists for the view's tree observer. It then reuses the cached screenshot
 * if that screenshot's type and the view's pending redraw allow it; otherwise it records a new one
 * with masking chosen from the tag and privacy level.
 */
package app.events

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.A0_2
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import ids.NodeIdCallback
import masking.isSensitiveView

class NodeIdProvider(
    var privacyConfig: PrivacyConfig,
    val logger: Logger,
) {
    val cache = A0_2(1000)
    val bitmapPool: Lazy<BitmapPool> = lazy { BitmapPool() }
    val listenerRegistry = LookupSupplier(0)
    val nodeIds: Lazy<MutableMap<Int, Int>> = lazy { LinkedHashMap() }

    fun getNodeId(
        node: Any,
        onNewId: NodeIdCallback?,
    ): Int {
        val thisIdentityHashCode = System.identityHashCode(node)

        // getOrPut runs the block only for an unseen object, so onNewId fires once per new id and
        // never on repeat lookups.
        return nodeIds.value.getOrPut(thisIdentityHashCode) {
            val newId = nextNodeId()
            onNewId?.invoke(newId)
            newId
        }
    }

    fun getViewSnapshot(
        view: View,
        id: Int,
        tag: String?,
    ): ViewScreenshot {
        val cachedScreenshot = cache.h(id) as? ViewScreenshot

        val listeners = listenerRegistry
        val hashCode = view.viewTreeObserver.hashCode()
        val listener =
            listeners.callbacksByObserver.getOrPut(hashCode) {
                Callbacks(view).apply {
                    // An attached view gets the pre-draw listener now; a detached one gets it on
                    // its next attach.
                    if (view.isAttachedToWindow) {
                        view.viewTreeObserver.addOnPreDrawListener(this)
                    } else {
                        view.addOnAttachStateChangeListener(
                            object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    view.viewTreeObserver.addOnPreDrawListener(this@apply)
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                }
                            },
                        )
                    }

                    if (view.isAttachedToWindow) {
                        // For an attached view, detaching removes the listener and drops the
                        // registry entry, so a later call for this observer builds a fresh
                        // Callbacks.
                        view.addOnAttachStateChangeListener(
                            object: View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                    view.viewTreeObserver.removeOnPreDrawListener(this@apply)
                                    listeners.callbacksByObserver.remove(hashCode)
                                }
                            },
                        )
                    } else {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        listeners.callbacksByObserver.remove(hashCode)
                    }
                }
            }

        // Removing the entry consumes the invalidation, so the next call for this view reads false
        // until the view is marked again.
        val redraw = listener.invalidatedViews.remove(view.hashCode())

        // A screenshot whose view type stayed null, as for a view whose scaled width or height is
        // zero, is always reused.
        cachedScreenshot?.let {
            // Each kind of capture decides differently how long its cached result may be reused.
            val isCacheValid =
                when (it.viewType) {
                    // Example: a group cached with throttleMillis 3000 and redrawn 2000 ms later
                    // is still reused; at 4000 ms it is recaptured.
                    ViewType.VIEW_GROUP ->
                        !redraw || System.currentTimeMillis() - it.createdAt <= it.throttleMillis
                    ViewType.BASIC_VIEW -> !redraw
                    ViewType.TEXTURE_VIEW, ViewType.SURFACE_VIEW ->
                        System.currentTimeMillis() - it.createdAt <= 1000L
                    else -> true
                }

            if (isCacheValid) {
                return@getViewSnapshot it
            }
        }

        val bitmapPool = bitmapPool.value
        // An amp-unmask or amp-mask tag overrides the privacy level. Otherwise each level widens
        // the set, so a plain TextView is redacted only under Conservative, and a null level
        // redacts nothing.
        val shouldRedact =
            when (tag) {
                "amp-unmask" -> false
                "amp-mask" -> true
                else -> when (privacyConfig.maskLevel) {
                    MaskLevel.Light -> view.isSensitiveView
                    MaskLevel.Medium -> (
                        view.isSensitiveView ||
                            view is EditText
                        )
                    MaskLevel.Conservative -> (
                        view.isSensitiveView ||
                            (view is EditText) ||
                            (view is TextView)
                        )
                    null -> false
                }
            }

        val screenshot = ViewScreenshot(view, logger, bitmapPool, shouldRedact, System.currentTimeMillis())
        cache.l(id, screenshot)

        return screenshot
    }
}
