/*
 * Semantics block that can mark a node as a heading and always sets its content description.
 */
package app.ui.tags

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionSemanticDim(
  private val isHeading: Boolean,
  private val contentDescription: String?,
  private val tagProps: TagProps) : (SemanticsPropertyReceiver) -> Unit {
  
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    if (isHeading) {
      semantics[SemanticsProperties.Heading] = Unit
    }
    // An explicit description wins over the one in tagProps, and when both are null an empty
    // string is set.
    semantics.contentDescription = contentDescription ?: tagProps.contentDescription ?: ""
  }
}
