package dispatch

import app.dispatch3.SelectExamVersionArgs

/** Navigator of the select-exam screen. */
interface DispatchListener {
  /** The chosen exam's versions. */
  fun navigateToSelectExamVersion(args: SelectExamVersionArgs)
}
