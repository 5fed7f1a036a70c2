/*
 * Renders a TagView by resolving its tag code to a TagType and turning zero colors into absent
 * ones before passing everything to v1_2.b. TagViewContent just invokes the content it receives.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.study.TagView
import app.ui.tags.TagType

@Composable
fun TagView(
    tagView: TagView
) {
    // Any tag code without a matching TagType entry throws here, before anything is drawn.
    val tagType = TagType.entries.firstOrNull { it.tagCode == tagView.tagType }
        ?: throw IllegalArgumentException("Unknown TagType: ${tagView.tagType}")
    // Zero counts as unset and yields null instead of a fully transparent color.
    val backgroundColor = if (tagView.backgroundColor != 0) {
        Color(tagView.backgroundColor)
    } else {
        null
    }
    val textColor = if (tagView.textColor != 0) Color(tagView.textColor) else null
    // The border is only drawn when a text color is set
    val borderColor = if (tagView.textColor != 0) Color(tagView.borderColor) else null

    v1_2.b(
        Modifier,
        tagType,
        tagView.label,
        backgroundColor,
        textColor,
        borderColor,
        tagView.description,
        tagView.isSelectable
    )
}

@Composable
fun TagViewContent(content: @Composable () -> Unit) {
    content()
}
