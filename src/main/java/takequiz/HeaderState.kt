/*
 * Holds the page indicator visibility and the review toolbar and timer states, which are null when
 * absent.
 */
package takequiz

data class HeaderState(
  val pageIndicatorVisibility: Int,
  val reviewModeToolbarState: ReviewModeToolbarState?,
  val timerState: TimerState?
)
