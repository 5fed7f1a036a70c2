package takequiz

/**
 * Each button state is nullable where the footer can leave that button out; the flag, previous and
 * next states are always present.
 */
internal data class FooterState(
  val previousButtonState: PreviousButtonState,
  val nextButtonState: NextButtonState,
  val flagButtonState: ReminderStatus,
  val shareButtonState: NoPermissionRow?,
  val statsButtonState: ReminderType?,
  val allQuestionsButtonState: AllQuestionsButtonState?,
  val ignoreAccessibility: Boolean
)
