/*
 * Derives the sheet's view state from QuizState, starting from a default state; handleItem does
 * nothing.
 */
package quiz

import quiz.WeakestSubjectRepository as r
import com.cyriro.android.R
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.base.BaseViewModel

class ConfigureWeakestSubjectQuizViewModel(
    val repository: r,
    val datastore: AccountManager,
    val selectedExamData: ExamDataStore,
) : BaseViewModel<QuizState, Unit, ConfigureWeakestSubjectQuizViewState>() {

    init {
        setState(QuizState())
    }

    override fun handleItem(state: QuizState) = Unit

    override fun loadItem(state: QuizState) =
        state.subjectInfo.let { subjectInfo ->
            val questionCount = subjectInfo?.questionCount ?: 0
            // The slider range is clamped to 2..100 so it always has a usable span: 0 or 1
            // questions give 2, 150 gives 100, and 40 stays 40.
            val sliderMaxValue = questionCount.coerceAtLeast(2).coerceAtMost(100)

            ConfigureWeakestSubjectQuizViewState(
                subjectScore = subjectInfo?.subjectScore,
                sliderIsVisible = questionCount > 1,
                maxQuestionCount = questionCount,
                sliderMaxValue = sliderMaxValue,
                questionCount = state.selectedQuestionCount,
                emptyStateIsVisible = questionCount == 0,
                startQuizButtonTextRes = when {
                    // Without premium the free-quiz label wins even when no questions remain; with
                    // premium a nonzero count picks the quiz label, otherwise the out-of-questions
                    // label.
                    !state.hasPremiumAccess -> R.string.startFreeQuiz
                    subjectInfo != null && subjectInfo.questionCount != 0 -> R.string.quizButton
                    else -> R.string.outOfQuestions
                }
            )
        }
}
