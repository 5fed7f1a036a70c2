/*
 * Rendered review screen: exam name, all four row groups, and the selected tab's rows.
 */
package review

import quiz.results.QuizQuestionRowGroups
import quiz.results.ReviewTab

data class ReviewTabViewState(
  val examNameText: String,
  val questionRowGroups: QuizQuestionRowGroups,
  val selectedTabRows: List<*>,
  val selectedTab: ReviewTab
)
