package app.home

import com.cyriro.android.takequiz.TakeQuizParams

/**
 * A study intent that opens the quiz screen at once (question of the day, Quick 10).
 */
abstract class OpenTakeQuiz : StudyIntent() {
    abstract val takeQuizParams: TakeQuizParams
}
