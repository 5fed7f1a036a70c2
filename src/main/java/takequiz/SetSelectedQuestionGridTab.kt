package takequiz

import app.ui.tabs.QuestionGridTab

/**
 * Selects which tab of the question grid is shown.
 */
data class SetSelectedQuestionGridTab(
    val tab: QuestionGridTab
) : QuizAction()
