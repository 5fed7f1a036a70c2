/*
 * Draws a selectable row as a column: a full-width toggleable box holding a StateLabel, followed,
 * only while selected, by a padded box of SelectableRowOptions. The caller owns the selection
 * state. Tapping the row calls onSelect with text and changes nothing here, so the caller must
 * update selected for the row to expand or collapse.
 */
package app.screen

import android.support.v4.media.session.SelectableRowOptions
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import widget.StateLabel

@Composable
fun ColumnScope.SelectableRowContent(
    selected: Boolean,
    onSelect: (String) -> Unit,
    text: String,
    description: String,
    leadingText: String,
    trailingText: String,
    tag: String,
    onToggle: (String) -> Unit,
    options: List<Any>,
    onOptionClick: (Any) -> Unit,
) {
    // This value is only read inside the selected branch, so there it always resolves to the first
    // StateLabel string.
    val stateText = stringResource(if (selected) 2132018412 else 2132018436)

    Column {
        // A selected row gets 8dp of bottom padding instead of 12dp, which tightens the gap above
        // the options.
        val bottomPadding = if (selected) 8 else 12
        val rowDescription = stringResource(if (selected) 2132017538 else 2132017369)

        // onValueChange ignores the new Boolean and always reports text, so tapping an already
        // selected row fires onSelect again.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = selected,
                    onValueChange = { onSelect(text) },
                )
                .semantics { contentDescription = rowDescription }
                .padding(start = 15.dp, end = 10.dp, bottom = bottomPadding.dp),
        ) {
            StateLabel(
                selected,
                stringResource(2132018412),
                stringResource(2132018436),
            )
        }

        // The options are only shown while the row is selected
        if (selected) {
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                    .semantics { stateDescription = stateText },
            ) {
                SelectableRowOptions(
                    description,
                    leadingText,
                    trailingText,
                    tag,
                    onToggle,
                    options,
                    onOptionClick,
                )
            }
        }
    }
}
