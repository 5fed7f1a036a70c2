/*
 * Action naming the level and subject ID for a level-up quiz.
 */
package app.ralrotec

data class TakeLevelUpQuiz(val level: Int, val subjectId: String) : RalroTecAction()
