/*
 * Holds the state of each footer button and an accessibility flag; the share, stats and
 * all-questions states are null when absent.
 */
package takequiz

data class FooterState(
  val previousButtonState: PreviousButtonState,
  val nextButtonState: NextButtonState,
  val flagButtonState: FlagButtonState,
  val shareButtonState: ShareButtonState?,
  val statsButtonState: CommunityStatsButtonState?,
  val allQuestionsButtonState: AllQuestionsButtonState?,
  val ignoreAccessibility: Boolean
)
