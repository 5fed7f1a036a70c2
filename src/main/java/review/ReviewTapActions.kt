/*
 * Turns each tap on the review list into the ReviewAction its navigator runs, reading the view
 * model's state once first. A question tap opens the tapped tab's rows as a review quiz at the
 * tapped row, the filter tap a filter sheet with subject counts, and the Quick 10 tap a newly
 * built Quick 10 quiz.
 */
package review

import app.quiz.createQuiz
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.takequiz.TakeQuizParams
import takequiz.QuizLauncher

/** What a tap on the review list asks for (the review view model's taps). */
fun ReviewViewModel.toAction(event: ReviewEvent2): ReviewAction {
  val state = currentState()
  return when (event) {
    // The tapped tab's questions open in review mode at the tapped row.
    is QuestionTapped -> {
      val rows = event.selectionAndTab.selection.allRows
      val quiz = createQuiz(
          mode = app.model.QuizMode.UNKNOWN,
          startedAt = repository.currentDateTimeWrapper.now(),
          showAnswersMode = repository.appPreferences.showAnswersMode,
          submitAnswersMode = repository.appPreferences.submitAnswersMode,
          questionIds = rows.map { it.serial },
      ).copy(selectedQuestionIndex = event.selectionAndTab.selection.selectedRow.index)
      // The answers line up with questionIds, as both come from rows in the same order.
      quiz.answers = rows.map { it.answer }
      ReviewQuestions(TakeQuizParams(quiz, true, repository.resources.getString(event.selectionAndTab.tab.titleRes)))
    }
    is FilterTapped -> {
      val counts = LinkedHashMap<com.cyriro.android.api.common.Subject, Int>()
      // Counts every entry of questionsAndAnswers per subject, whatever subjects are selected; the
      // LinkedHashMap keeps subjects in first-seen order.
      state.questionsAndAnswers.forEach { counts[it.question.subject] = (counts[it.question.subject] ?: 0) + 1 }
      OpenFilterSheet(FilterBottomSheetFragment.Params(state.selectedSubjects.toList(), counts, false))
    }
    is Quick10Tapped -> TakeQuick10Quiz(
        QuizLauncher(datastore, selectedExamData, repository.appPreferences, repository.currentDateTimeWrapper).createQuick10Quiz())
  }
}
