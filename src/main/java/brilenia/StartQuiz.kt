package brilenia

import app.ralrotec.RalroTec

/**
 * Carries the full configuration chosen on the screen.
 */
data class StartQuiz(val result: RalroTec) : BrileNiaAction()
