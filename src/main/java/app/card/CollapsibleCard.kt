/*
 * Draws a full-width Material card whose tappable header toggles an expanded flag held in
 * remembered Compose state. The flag starts from expandedByDefault, and each toggle reports its
 * new value through onExpandStateChanged. The progress bar always shows. The body text, and an
 * action row with an optional leading icon when actionText is set, appear only while the card is
 * expanded.
 */
package app.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Card with a header and a progress bar whose body ([text] and an optional action) opens and
 * closes on a tap of the header; [onExpandStateChanged] hears each change so it can be stored.
 */
@Composable
fun CollapsibleCard(
    headerText: String,
    subheaderText: String,
    text: String,
    actionText: String?,
    actionDescription: String?,
    actionDrawableResource: Int?,
    actionDrawableResourceDescription: String?,
    progress: Float,
    expandedByDefault: Boolean,
    onExpandStateChanged: (Boolean) -> Unit,
) {
    // remember has no keys, so the flag survives recomposition and a later change of
    // expandedByDefault does not reset it.
    var expanded by remember { mutableStateOf(expandedByDefault) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Column(modifier = Modifier.fillMaxWidth().clickable {
                expanded = !expanded
                // The callback runs after the flip, so it receives the new value; for example,
                // tapping an expanded card passes false.
                onExpandStateChanged(expanded)
            }) {
                Text(text = headerText, style = MaterialTheme.typography.titleMedium)
                Text(text = subheaderText, style = MaterialTheme.typography.bodyMedium)
            }
            // The bar sits outside the clickable column, so tapping it does not toggle the card.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            if (expanded) {
                Text(text = text, modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodyMedium)
                if (actionText != null) {
                    Row(
                        modifier = Modifier.padding(top = 8.dp).semantics {
                            // When actionDescription is null, the row gets no content description
                            // of its own.
                            if (actionDescription != null) contentDescription = actionDescription
                        },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Without a drawable, neither the icon nor the spacer is drawn, so the
                        // action text starts at the row's edge.
                        if (actionDrawableResource != null) {
                            Icon(
                                painter = painterResource(actionDrawableResource),
                                contentDescription = actionDrawableResourceDescription,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        Text(text = actionText, color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
    }
}
