/*
 * Action asking the screen to start a custom quiz with these settings.
 */
package brilenia

import app.ralrotec.ByoRalroTecResult as RalroTec

data class StartQuiz(val result: RalroTec) : BrileNiaAction()
