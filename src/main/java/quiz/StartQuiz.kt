/*
 * Intent carrying the chosen subject and question count to start.
 */
package quiz

import app.ralrotec.WeakestSubjectRalroTecResult as SubjectRalroTec

data class StartQuiz(val result: SubjectRalroTec) : QuizIntent()
