package app.home

import io.reactivex.rxjava3.functions.BiFunction as PairMapper
import io.reactivex.rxjava3.functions.Function as ValueMapper
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import com.cyriro.android.api.request.FetchDraleLorQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import quiz.QuizFactory
import app.ralrotec.AssignmentsResult as AssignmentRalroTecResult
import app.ralrotec.ByoRalroTecResult as BuildYourOwnRalroTecResult
import ralrotec.DefaultRalroTec
import ralrotec.LevelUpRalroTecResult
import app.ralrotec.MissedQuestionsRalroTecResult
import ralrotec.DraleLorRalroTecResult
import app.ralrotec.RalroTecResult
import app.ralrotec.TimedRalroTecResult
import app.ralrotec.WeakestSubjectRalroTecResult
import signals.Signal
import takequiz.QuizLauncher
import java.util.Optional

/**
 * kind picks what the one-argument apply does: 0 maps a quiz config result to launch params, and
 * any other value looks up a resumable route.
 */
class QuizParamsMapper(val viewModel: HomeViewModel, val kind: Int) : ValueMapper, PairMapper {

    /**
     * Reducer for state scanning: combines a result with the current state, independent of kind.
     */
    override fun apply(first: Any, second: Any): Any {
        val result = first as HomeResult
        val state = second as HomeState
        return HomeViewModel.reduce(viewModel, result, state)
    }

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val result = value as RalroTecResult
                val deps = viewModel.deps
                val launcher = deps.quizLauncher as QuizLauncher
                val params: TakeQuizParams = when (result) {
                    DefaultRalroTec -> launcher.defaultParams()
                    is TimedRalroTecResult -> {
                        // The request asks for ten times the configured count, while the quiz
                        // itself keeps the plain count; a count of 3 fetches 30 questions.
                        val count = result.count * 10
                        val preferences = launcher.preferences
                        val quiz = QuizFactory.createQuiz(
                            QuizMode.TIMED, launcher.dateTime.now(),
                            preferences.stepMode(), preferences.syncMode(), result.count
                        )
                        val request = launcher.buildRequest(count)
                        TakeQuizParams(quiz, quizQuestionsRequest = request)
                    }
                    is MissedQuestionsRalroTecResult -> {
                        val preferences = launcher.preferences
                        val quiz = QuizFactory.createQuiz(
                            QuizMode.MISSED_QUESTIONS, launcher.dateTime.now(),
                            preferences.stepMode(), preferences.syncMode()
                        )
                        val include = FetchQuizQuestionsRequest.Include(missed = true)
                        val request = launcher.buildRequest(result.count, include = include)
                        TakeQuizParams(quiz, quizQuestionsRequest = request)
                    }
                    is WeakestSubjectRalroTecResult -> {
                        val preferences = launcher.preferences
                        val quiz = QuizFactory.createQuiz(
                            QuizMode.WEAKEST_SUBJECT, launcher.dateTime.now(),
                            preferences.stepMode(), preferences.syncMode()
                        )
                        val subjectIds = listOf(result.subject.objectId)
                        val request = launcher.buildRequest(result.count, subjectIds)
                        TakeQuizParams(quiz, quizQuestionsRequest = request)
                    }
                    is BuildYourOwnRalroTecResult -> {
                        val quiz = QuizFactory.createQuiz(
                            QuizMode.BUILD_YOUR_OWN, launcher.dateTime.now(),
                            result.stepMode, result.syncMode
                        )
                        val subjectIds = result.subjects.map { it.objectId }
                        val request = launcher.buildRequest(result.count, subjectIds, result.include)
                        TakeQuizParams(quiz, quizQuestionsRequest = request)
                    }
                    is DraleLorRalroTecResult -> {
                        // Mock exams always use AT_THE_END and AUTOMATIC and ignore the user's
                        // preferences; their questions come from an exam request, not a quiz
                        // request.
                        val quiz = QuizFactory.createQuiz(
                            QuizMode.MOCK_EXAM, launcher.dateTime.now(),
                            StepMode.AT_THE_END, SyncMode.AUTOMATIC,
                            result.questionCount, result.examId, result.timerEnabled
                        )
                        val examId = result.examId
                        val request = FetchDraleLorQuestionsRequest(examId)
                        TakeQuizParams(quiz, draleLorQuestionsRequest = request)
                    }
                    is LevelUpRalroTecResult -> launcher.levelUpParams(result)
                    is AssignmentRalroTecResult -> {
                        val time = launcher.dateTime.now()
                        val stepMode = launcher.preferences.stepMode()
                        val syncMode = launcher.preferences.syncMode()
                        val prebuiltQuiz = result.prebuiltQuiz
                        // Assignment quizzes use the prebuilt quiz's own question serials, so no
                        // fetch request is attached.
                        val quiz = QuizFactory.createQuiz(
                            QuizMode.ASSIGNMENT, time, stepMode, syncMode,
                            questionSerials = prebuiltQuiz.questionSerials,
                            prebuiltQuiz = PastPrebuiltQuiz(prebuiltQuiz.objectId, prebuiltQuiz.name, prebuiltQuiz.createdAt)
                        )
                        TakeQuizParams(quiz)
                    }
                }
                params
            }
            else -> {
                value as Signal
                val selection = (viewModel.currentState() as HomeState).quizSelection
                // Returns an empty Optional when there is no selection or it is not a
                // ResumeQuizRoute; the Signal value serves only as the trigger.
                Optional.ofNullable(selection as? ResumeQuizRoute)
            }
        }
    }
}
