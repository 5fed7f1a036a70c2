/*
 * Serves as an RxJava mapper in two shapes that share one instance. As a two-argument function it
 * folds a UiAction into a State through HomeViewModel.reduce, whatever kind holds. As a
 * one-argument function it branches on kind. With 0 it turns a chosen RalroTec result into
 * TakeQuizParams built with the quiz launcher. With any other value it reads the quiz selection
 * from the view model's current state. Inputs arrive as Any and are cast, so a value of the wrong
 * type fails with ClassCastException.
 */
package app.home

import io.reactivex.rxjava3.functions.BiFunction as PairMapper
import io.reactivex.rxjava3.functions.Function as ValueMapper
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import com.cyriro.android.api.request.FetchDraleLorQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import app.quiz.createQuiz
import app.ralrotec.AssignmentsResult as AssignmentRalroTecResult
import ralrotec.DefaultRalroTec
import app.ralrotec.ByoRalroTecResult as BuildYourOwnRalroTecResult
import app.ralrotec.TakeLevelUpQuiz as LevelUpRalroTecResult
import app.ralrotec.MissedQuestionsRalroTecResult
import app.ralrotec.DraleLorOnboardingResult as DraleLorRalroTecResult
import app.ralrotec.RalroTecResult
import app.ralrotec.TimedRalroTecResult
import app.ralrotec.WeakestSubjectRalroTecResult
import takequiz.QuizLauncher
import java.util.Optional

class QuizParamsMapper(val viewModel: HomeViewModel, val kind: Int) : ValueMapper<Any, Any>, PairMapper<Any, Any, Any> {

    override fun apply(first: Any, second: Any): Any {
        // Argument order matters: the first value must be the UiAction and the second the State,
        // or a cast fails.
        val result = first as UiAction
        val state = second as State
        return HomeViewModel.reduce(viewModel, result, state)
    }

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val result = value
                // The launcher, which supplies the preferences, clock and request builders used
                // below, is reached through the view model's crashFileStore.
                val deps = viewModel.crashFileStore
                val launcher = deps.quizLauncher
                // Each supported result type maps to one quiz mode, and a type not matched here
                // throws IllegalArgumentException naming the value. DefaultRalroTec and level-up
                // results are built entirely by the launcher, while the rest assemble the quiz
                // here, stamped with the launcher clock's current time.
                val params: TakeQuizParams = when (result) {
                    DefaultRalroTec -> launcher.createQuick10Quiz()
                    is TimedRalroTecResult -> {
                        // Ten questions are requested per minute, so a 15-minute timed quiz
                        // fetches 150. The same minutes value is also passed to createQuiz.
                        val count = result.timeMinutes * 10
                        val preferences = launcher.appPreferences
                        val quiz = createQuiz(
                            QuizMode.TIMED, launcher.currentDateTimeWrapper.now(),
                            preferences.showAnswersMode, preferences.submitAnswersMode, result.timeMinutes
                        )
                        val request = launcher.buildFetchRequest(count)
                        TakeQuizParams(quiz, fetchQuizQuestionsRequest = request)
                    }
                    is MissedQuestionsRalroTecResult -> {
                        val preferences = launcher.appPreferences
                        val quiz = createQuiz(
                            QuizMode.MISSED_QUESTIONS, launcher.currentDateTimeWrapper.now(),
                            preferences.showAnswersMode, preferences.submitAnswersMode
                        )
                        // Only questions previously answered incorrectly are fetched, up to the
                        // count carried by the result.
                        val include = FetchQuizQuestionsRequest.Include(incorrect = true)
                        val request = launcher.buildFetchRequest(result.questionCount, include = include)
                        TakeQuizParams(quiz, fetchQuizQuestionsRequest = request)
                    }
                    is WeakestSubjectRalroTecResult -> {
                        val preferences = launcher.appPreferences
                        val quiz = createQuiz(
                            QuizMode.WEAKEST_SUBJECT, launcher.currentDateTimeWrapper.now(),
                            preferences.showAnswersMode, preferences.submitAnswersMode
                        )
                        // The single weakest subject is wrapped as a one-element subject list for
                        // the fetch.
                        val subjectIds = listOf(result.subject.objectId)
                        val request = launcher.buildFetchRequest(result.questionCount, subjectIds)
                        TakeQuizParams(quiz, fetchQuizQuestionsRequest = request)
                    }
                    is BuildYourOwnRalroTecResult -> {
                        // The show-answers and submit modes come from the choices carried in the
                        // result rather than from app preferences.
                        val quiz = createQuiz(
                            QuizMode.BUILD_YOUR_OWN, launcher.currentDateTimeWrapper.now(),
                            result.showAnswersMode, result.submitAnswersMode
                        )
                        val subjectIds = result.subjects.map { it.objectId }
                        val request = launcher.buildFetchRequest(result.questionCount, subjectIds, result.include)
                        TakeQuizParams(quiz, fetchQuizQuestionsRequest = request)
                    }
                    is DraleLorRalroTecResult -> {
                        // The mock exam ignores preferences: answers are shown at the end and
                        // syncing is automatic. Its question serials and time limit come from the
                        // result, and the copy records the extra-time flag and a DraleLor pointer
                        // to the exam.
                        val quiz = createQuiz(
                            QuizMode.MOCK_EXAM, launcher.currentDateTimeWrapper.now(),
                            StepMode.AT_THE_END, SyncMode.AUTOMATIC,
                            result.timeLimitMinutes, questionIds = result.questionSerials
                        ).copy(allowExtraTime = result.allowExtraTime, draleLor = ParsePointer(className = "DraleLor", objectId = result.draleLorId))
                        val examId = result.draleLorId
                        // Questions come from a separate request type keyed by exam id, so
                        // TakeQuizParams gets fetchDraleLorQuestionsRequest and no quiz-questions
                        // request.
                        val request = FetchDraleLorQuestionsRequest(examId)
                        TakeQuizParams(quiz, fetchDraleLorQuestionsRequest = request)
                    }
                    is LevelUpRalroTecResult -> launcher.createLevelUpQuiz(result)
                    is AssignmentRalroTecResult -> {
                        val time = launcher.currentDateTimeWrapper.now()
                        val stepMode = launcher.appPreferences.showAnswersMode
                        val syncMode = launcher.appPreferences.submitAnswersMode
                        val prebuiltQuiz = result.prebuiltQuiz
                        // No fetch request is built, because the question serials come from the
                        // prebuilt quiz. The copy attaches its id, name and due date as a
                        // PastPrebuiltQuiz.
                        val quiz = createQuiz(
                            QuizMode.ASSIGNMENT, time, stepMode, syncMode,
                            questionIds = prebuiltQuiz.questionSerials
                        ).copy(prebuiltQuiz = PastPrebuiltQuiz(prebuiltQuiz.objectId, prebuiltQuiz.name, prebuiltQuiz.dueDate))
                        TakeQuizParams(quiz)
                    }
                    else -> throw IllegalArgumentException("No quiz for $result")
                }
                params
            }
            else -> {
                val selection = viewModel.currentState().quizSelection
                // An empty Optional stands for no resumable quiz, since RxJava 3 does not let a
                // mapper return null. A selection that is null or not a ResumeQuiz gives an empty
                // Optional.
                Optional.ofNullable(selection as? ResumeQuiz)
            }
        }
    }
}
