package app.dispatch3

/** The exam whose versions the select-exam-version screen lists. */
data class SelectExamVersionArgs(
  val examName: String,
  val examGuid: String,
  val isOnboarding: Boolean,
)
