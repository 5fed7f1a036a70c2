/*
 * Builds a view log line when invoked: kind 0 reports a detach, and any other kind reports an
 * attach with its visibility.
 */
package app.events

import android.view.View

class ViewLogMessage(
    private val kind: Int,
    private val view: View
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "[detachFromView] view=$view"
        else -> "[attachToView] view=$view. Visible: ${view.visibility == android.view.View.VISIBLE}"
    }
}
