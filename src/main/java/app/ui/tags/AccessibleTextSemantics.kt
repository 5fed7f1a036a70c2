/*
 * Supplies a Compose semantics block that sets a node's content description to the accessible
 * text's content followed directly by a description string.
 */
package app.ui.tags

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.cyriro.android.util.AccessibleText

/** Semantics block that sets the content description to the accessible text followed by [description]. */
private class AccessibleTextSemantics(
    private val text: AccessibleText,
    private val description: String,
    private val mode: Int,
) : SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        when (mode) {
            0 -> {
                // The strings are joined with no separator, so any spacing between them must
                // already be part of one of them.
                p1.contentDescription = text.content + description
            }
            else -> {
                p1.contentDescription = text.content + description
            }
        }
    }
}
