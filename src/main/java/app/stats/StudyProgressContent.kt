/*
 * Draws the study progress row as a collapsible card inside AppTheme(false), with padding chosen
 * by the row's position in the list. All text, action and progress fields come from the row's view
 * state. The initial expanded flag is read from the "StudyProgress" preference, defaulting to
 * false. Expand changes are passed to the preferences helper's onExpandStateChanged.
 */
package app.stats

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.times
import app.card.CollapsibleCard
import app.common.CollapsibleCardStateUtil
import app.theme.AppTheme
import com.cyriro.android.R

@Composable
internal fun StudyProgressContent(state: StudyProgressRow, index: Int, count: Int, preferences: CollapsibleCardStateUtil) {
  AppTheme(false) {
    val viewState = state.viewState

    val paddingHorizontal = dimensionResource(R.dimen.grid_4x)
    val paddingVertical = dimensionResource(R.dimen.grid_2x)
    // First and last rows get double outer spacing
    val modifier = when (index) {
      // The first row doubles its top gap, using two grid_2x steps, while keeping a single bottom
      // gap.
      0 -> Modifier.padding(
          start = paddingHorizontal,
          top = 2 * paddingVertical,
          end = paddingHorizontal,
          bottom = paddingVertical
      )
      // The branches match in order, so with count 1 index 0 takes the first branch. A lone row
      // therefore gets a doubled top gap but only a single bottom gap.
      count - 1 -> Modifier.padding(
          start = paddingHorizontal,
          top = paddingVertical,
          end = paddingHorizontal,
          bottom = 2 * paddingVertical
      )
      else -> Modifier.padding(
          start = paddingHorizontal,
          top = paddingVertical,
          end = paddingHorizontal,
          bottom = paddingVertical
      )
    }

    // The Box applies the outer spacing, so the card itself carries no positional padding.
    Box(modifier = modifier) {
      CollapsibleCard(
          headerText = viewState.headerText,
          subheaderText = viewState.subheaderText,
          text = viewState.text,
          actionText = viewState.actionText,
          actionDescription = viewState.actionDescription,
          actionDrawableResource = viewState.actionDrawableResource,
          actionDrawableResourceDescription = viewState.actionDrawableResourceDescription,
          progress = viewState.progress,
          expandedByDefault = preferences.prefs.getBoolean("StudyProgress", false),
          onExpandStateChanged = preferences::onExpandStateChanged
      )
    }
  }
}
