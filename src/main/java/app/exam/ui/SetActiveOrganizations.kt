package app.exam.ui

/**
 * Event carrying the organizations to make active.
 */
data class SetActiveOrganizations(
  val organizations: List<Any>
) : ExamEvent()
