/*
 * Draws the assignments sheet from state passed in and reports taps through callbacks, holding no
 * state of its own. A top row and the primary button frame a pager whose page 0 is the card list
 * and whose other page is the intro. Paging happens only when the caller moves its PagerState in
 * code. The list reports the tapped card, the intro's full-page error asks for a reset, and back
 * and the primary button call their own callbacks.
 */
package app.veltanor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyriro.android.R

/**
 * The assignments sheet: a top row with back and the page number, a two-page pager (the list of
 * assignments, then the chosen one's intro) that only code moves, and the primary button.
 */
@Composable
fun AssignmentsScreenContent(
    navState: NavState,
    pagerState: PagerState,
    listViewState: AssignmentsConfigListViewState,
    introViewState: AssignmentConfigIntroViewState,
    isPageNumberVisible: Boolean,
    isBackButtonVisible: Boolean,
    primaryButtonState: PrimaryButtonState,
    onCardSelected: (AssignmentCardModel) -> Unit,
    onPrimaryButtonSelected: () -> Unit,
    onBackSelected: () -> Unit,
    onResetRequested: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (isBackButtonVisible) {
                TextButton(onClick = onBackSelected) { Text(stringResource(R.string.assignments_back)) }
            }
            // The weighted spacer takes all free width, pushing the page number to the right end
            // whether or not back is shown.
            Spacer(Modifier.weight(1f))
            if (isPageNumberVisible) {
                // currentPage is zero-based, so the first of two pages reads 1/2.
                Text("${pagerState.currentPage + 1}/${pagerState.pageCount}")
            }
        }
        // With user scrolling off, swipes do nothing. Weight with fill false lets the pager take
        // at most the space left, keeping room for the primary button below.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f, fill = false), userScrollEnabled = false) { page ->
            if (page == 0) {
                // Page 0 is the list; every other index shows the intro.
                AssignmentList(listViewState, onCardSelected)
            } else {
                AssignmentIntro(introViewState, onResetRequested)
            }
        }
        // Its text and enabled flag come only from primaryButtonState, so the same button serves
        // both pages.
        Button(
            onClick = onPrimaryButtonSelected,
            enabled = primaryButtonState.isEnabled,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) {
            Text(primaryButtonState.text)
        }
    }
}

@Composable
private fun AssignmentList(state: AssignmentsConfigListViewState, onCardSelected: (AssignmentCardModel) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // An empty organizations string hides the label instead of leaving a blank line.
        if (state.listOfOrganizationsText.isNotEmpty()) {
            Text(state.listOfOrganizationsText, style = MaterialTheme.typography.labelMedium)
        }
        // The empty-state flag replaces the whole list, even when cards are present.
        if (state.isEmptyStateVisible) {
            Text(stringResource(R.string.assignments_empty), Modifier.padding(vertical = 24.dp))
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A tap reports that card's model; the selected card is marked only by a 2dp
                // border in the primary colour.
                items(state.assignmentCardOptions) { card ->
                    Card(
                        modifier = Modifier.fillMaxWidth().clickable { onCardSelected(card) },
                        border = if (card.isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text(card.prebuiltQuiz.name, style = MaterialTheme.typography.titleMedium)
                            Text(card.examName)
                            // numQuestions is both the plural quantity and the format argument, so
                            // 1 picks the singular form and 12 the plural form with 12 in the
                            // text.
                            Text(pluralStringResource(R.plurals.assignments_question_count, card.numQuestions, card.numQuestions))
                            if (card.dueInText.isNotEmpty()) {
                                // An urgent due date is drawn in the error colour, others in
                                // onSurface.
                                Text(card.dueInText, color = if (card.isUrgent) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AssignmentIntro(state: AssignmentConfigIntroViewState, onResetRequested: () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        val error = state.errorState
        // Loading wins over any error. A FullPage error replaces the whole intro, while an Inline
        // one is shown above the card.
        when {
            state.isIntroScreenLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            error is FullPage -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(error.title, style = MaterialTheme.typography.titleMedium)
                error.subtitle?.let { Text(it) }
                // This back button calls onResetRequested, not the sheet's onBackSelected.
                TextButton(onClick = onResetRequested) { Text(stringResource(R.string.assignments_back)) }
            }
            else -> Column(Modifier.fillMaxWidth()) {
                if (error is Inline) {
                    Text(error.title, color = MaterialTheme.colorScheme.error)
                }
                // Without an intro card only a possible inline error shows; the due date and
                // author lines are skipped when null.
                state.assignmentIntroCard?.let { card ->
                    Text(card.assignmentName, style = MaterialTheme.typography.titleLarge)
                    card.dueInText?.let { Text(it, color = if (card.isUrgent) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface) }
                    Text(pluralStringResource(R.plurals.assignments_question_count, card.numQuestions, card.numQuestions))
                    card.createdBy?.let { Text(stringResource(R.string.assignments_created_by, it)) }
                }
            }
        }
    }
}
