/*
 * Action carrying the result dispatch passes to the fragment's primary listener.
 */
package quiz.missed

import app.ralrotec.RalroTecResult

data class StartQuiz(val result: RalroTecResult) : ConfigureAction()
