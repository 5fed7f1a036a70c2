/*
 * Wraps ItemRowBody in a full-width box painted with the theme's background color, passing every
 * parameter through unchanged and in the same order.
 */
package app.screen

import android.support.v4.media.session.ItemRowBody
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ItemRowContent(
    enabled: Boolean,
    title: String,
    subtitle: String,
    caption: String,
    label: String,
    hint: String,
    onClick: (String) -> Unit,
    iconDescription: String,
    badgeCount: Int?,
    badgeMax: Int?,
    onLongClick: (String) -> Unit,
    items: List<Any>,
    onDismiss: (Any) -> Unit,
) {
    // The Box adds no padding, so the body spans its full width.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth(),
    ) {
        // Arguments are positional, so reordering ItemRowBody's parameters or this list would
        // silently swap same-typed values such as the String fields.
        ItemRowBody(
            enabled,
            title,
            subtitle,
            caption,
            label,
            hint,
            onClick,
            iconDescription,
            badgeCount,
            badgeMax,
            onLongClick,
            items,
            onDismiss,
        )
    }
}
