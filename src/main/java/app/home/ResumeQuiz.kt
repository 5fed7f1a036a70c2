/*
 * Study intent pairing the quiz params to resume with another study intent as its selection.
 */
package app.home

import com.cyriro.android.takequiz.TakeQuizParams

data class ResumeQuiz(
    val toResume: TakeQuizParams,
    val quizSelection: StudyIntent
) : StudyIntent()
