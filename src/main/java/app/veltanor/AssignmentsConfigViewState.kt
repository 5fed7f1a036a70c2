/*
 * Whole-screen state the fragment renders: pageNum drives the pager's position, the primary button
 * state's type is sent back on tap, and the list and intro states go to the screen content.
 */
package app.veltanor

import app.veltanor.AssignmentConfigIntroViewState
import app.veltanor.AssignmentsConfigListViewState
import app.veltanor.PrimaryButtonState

data class AssignmentsConfigViewState(
    val pageNum: Int,
    val isBackButtonVisible: Boolean,
    val isPageNumberVisible: Boolean,
    val primaryButtonState: PrimaryButtonState,
    val listViewState: AssignmentsConfigListViewState,
    val introViewState: AssignmentConfigIntroViewState,
)
