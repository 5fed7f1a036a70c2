package app.ralrotec

import app.sync.AccountManager
import app.sync.QuestionSelector
import quiz.missed.ShowChoosePlanSheet
import quiz.missed.StartQuiz
import quiz.missed.State

/**
 * Turns the missed-questions set-up into what its start button does: without premium access the
 * choose-plan sheet, else a quiz of the selected number of missed questions (none with none selected).
 */
class MissedQuestionsQuizMapper(val accountManager: AccountManager) {
    val questionSelector = QuestionSelector(accountManager)

    fun toResult(state: State): Any =
        if (!state.hasPremiumAccess) ShowChoosePlanSheet.instance
        // No question chosen (nothing missed): the button only closes the sheet.
        else if (state.selectedQuestionCount == 0) Unit
        else StartQuiz(MissedQuestionsRalroTecResult(state.selectedQuestionCount))
}
