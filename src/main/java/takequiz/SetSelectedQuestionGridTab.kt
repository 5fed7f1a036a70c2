/*
 * A QuizAction carrying the QuestionGridTab that becomes the selected tab.
 */
package takequiz

import questiongrid.QuestionGridTab

data class SetSelectedQuestionGridTab(
    val tab: QuestionGridTab
) : QuizAction()
