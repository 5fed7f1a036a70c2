/*
 * State action carrying a new scheduled exam date state, built by StateMappers kinds 0, 9 and 10.
 */
package app.stats

import app.sync.ScheduledExamDateState

internal data class SetSetScheduledExamDateState(
  val state: ScheduledExamDateState
) : StateAction()
