/*
 * Checks whether a plain Android view is the clickable, visible target of a screen touch. If it
 * is, it describes the view as a ViewTarget with its class, resource name, tag, button text and
 * ancestor chain. The location buffer is shared and overwritten on each call.
 */
package view.locator

import android.content.res.Resources
import android.view.View
import android.widget.Button
import view.target.ViewTarget

internal class ViewTargetLocator : ReminderStatus {
    private val screenLocation = IntArray(2)

    override fun View.locate(targetPosition: Pair<Float, Float>): ViewTarget? {
        val (rawX, rawY) = targetPosition

        getLocationOnScreen(screenLocation)

        val viewX = screenLocation[0]
        val viewY = screenLocation[1]

        // Edges count as inside: a view at x 100 with width 50 accepts raw x from 100 to 150.
        val isInBounds = !(rawX < viewX || rawX > viewX + width || rawY < viewY || rawY > viewY + height)

        return if (isInBounds && isClickable && visibility == View.VISIBLE) {
            val buttonText = if (this is Button) text?.toString() else null
            // Only String, Number, Boolean or Char tags become text; any other tag gives null.
            val accessibilityTag = tag?.let { raw -> (raw as? String ?: raw as? Number ?: raw as? Boolean ?: raw as? Char)?.toString() }
            val viewClassName = javaClass.canonicalName ?: javaClass.simpleName
            val viewId = runCatching {
                // Ids without a package byte are generated at runtime and have no resource entry
                if (id == View.NO_ID || (id and 0xffffff.inv()) == 0 && (id and 0xffffff) != 0) {
                    throw Resources.NotFoundException()
                }
                context.resources?.getResourceEntryName(id) ?: ""
            }.getOrElse {
                if (id == View.NO_ID) null else "0x" + id.toString(16)
            }
            // Names run from this view outward and stop at the first parent that is not a View,
            // e.g. "Button → LinearLayout → FrameLayout".
            val viewClassChain = ArrayList<String>().apply {
                var current: View? = this@locate
                while (current != null) {
                    add(current.javaClass.simpleName)
                    current = current.parent as? View
                }
            }.joinToString(" → ")

            ViewTarget(
                this,
                viewClassName,
                viewId,
                accessibilityTag,
                buttonText,
                "android_view",
                viewClassChain,
            )
        } else {
            null
        }
    }
}
