package app.filter

/**
 * Action replacing the subject list from the repository.
 */
internal data class SetSubjects(
  val subjects: List<Subject>
) : ChangeState()
