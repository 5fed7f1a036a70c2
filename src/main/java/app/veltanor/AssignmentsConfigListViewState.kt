/*
 * List page state: the cards to offer, an empty-state flag and organisation text.
 */
package app.veltanor

import java.util.ArrayList

data class AssignmentsConfigListViewState(
    val assignmentCardOptions: ArrayList<AssignmentCardModel>,
    val isEmptyStateVisible: Boolean,
    val listOfOrganizationsText: String,
)
