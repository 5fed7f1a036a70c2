/*
 * Everything the review screen renders from: the exam, its answered questions, the search text,
 * the subject filter, the selected tab and each tab's scroll position.
 */
package review

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subject
import app.model.QuestionAndAnswer as QuestionAnswerPair
import quiz.results.ReviewTab

data class State(
  var examMetadata: ExamMetadata?,
  var questionsAndAnswers: List<QuestionAnswerPair>,
  var searchText: String,
  var selectedSubjects: Set<Subject>,
  var selectedTab: ReviewTab,
  var tabScrollPositions: TabScrollPositions
)
