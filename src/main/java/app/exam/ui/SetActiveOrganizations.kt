/*
 * An exam event that holds a list of organizations.
 */
package app.exam.ui

import com.cyriro.android.api.common.Organization

data class SetActiveOrganizations(
  val organizations: List<Organization>
) : ExamEvent()
