/*
 * Effect that makes the presenter open version selection for this exam.
 */
package app.dispatch3

data class GoToSelectExamVersion(
  val examName: String,
  val examGuid: String,
) : SelectExamEffect()
