/*
 * Quiz setup sent as a RalroTecResult: question count, show and submit answer modes, chosen
 * subjects and the fetch request's Include option.
 */
package app.ralrotec

import app.model.StepMode
import app.model.SyncMode
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.request.FetchQuizQuestionsRequest

data class ByoRalroTecResult(
    val questionCount: Int,
    val showAnswersMode: StepMode,
    val submitAnswersMode: SyncMode,
    val subjects: List<Subject>,
    val include: FetchQuizQuestionsRequest.Include,
) : RalroTecResult()
