package ralrotec

import app.ralrotec.RalroTecResult

/** The set-up result that starts the default quiz (QuizParamsMapper launches a Quick 10 for it). */
object DefaultRalroTec : RalroTecResult()
