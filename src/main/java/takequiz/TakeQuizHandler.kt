/*
 * Acts as a loader or a reducer, depending on which apply is called and on kind. Called with Unit,
 * it reads the view model's current TakeQuizState and builds a question stream. Questions come
 * from cached maps when the quiz already lists serials; otherwise they come from the datastore
 * request that matches the quiz mode. Called with an event and the state, it handles a keyword
 * vote (kind 0), a submit tap (kind 2) or a flag toggle (any other kind). The handler never
 * changes the state it is given: side effects go to the datastore, analytics, events and commands,
 * and a result object is returned.
 */
package takequiz

import Ga.KeywordVote
import app.model.QuizMode as ExamMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class TakeQuizHandler(
    val viewModel: TakeQuizViewModel,
    val kind: Int
) : Function<Unit, Observable<QuizAction>>, BiFunction<Any, TakeQuizState, Any> {

    /**
     * Loading path: the input is ignored, because all inputs come from the view model's current
     * state at call time.
     */
    override fun apply(it: Unit): Observable<QuizAction> {
        val K0 = viewModel
        val state = K0.currentState() as TakeQuizState
        val takeQuizParams = state.params
        val quiz = takeQuizParams.quiz
        val questions = if (quiz.questionSerials.isNotEmpty()) {
            // Questions already known by serial: resolve them from the locally cached exam questions
            val questionsMap = if (quiz.mode == ExamMode.MOCK_EXAM) {
                K0.datastore.examQuestions?.specialQuestionsById
            } else {
                K0.datastore.examQuestions?.standardQuestionsById
            } ?: emptyMap()
            // mapNotNull drops serials that are missing from the map, so the list can be shorter
            // than questionSerials; if examQuestions is null, every serial is dropped.
            val quizQuestions = quiz.questionSerials.mapNotNull {
                questionsMap[it]
            }
            // just emits the resolved list once and completes, so this branch never touches the
            // datastore.
            Observable.just(quizQuestions)
        } else {
            val mode = quiz.mode
            if (mode == ExamMode.MOCK_EXAM) {
                // A missing request for the mode leaves questions null, which then falls back to
                // an empty stream.
                takeQuizParams.fetchDraleLorQuestionsRequest?.let { K0.datastore.findQuestionsForQuiz(it).toObservable() }
            } else if (mode == ExamMode.LEVEL_UP) {
                takeQuizParams.fetchLevelUpQuizQuestionsRequest?.let { K0.datastore.findQuestionsForQuiz(it).toObservable() }
            } else {
                takeQuizParams.fetchQuizQuestionsRequest?.let { K0.datastore.findQuestionsForQuiz(it).toObservable() }
            }
        }

        // Question loading races a 500 ms timer on the IO scheduler, whose result goes through
        // QuizDialogHandler 1 (the loading timeout).
        // A load starts from QuestionsNotLoaded; a failure becomes QuestionsLoadFailed.
        return Observable.merge<Any>(
            (questions ?: Observable.empty()).map(m3.QuizQuestionsMapper(K0, quiz, 3)),
            Observable.timer(500L, TimeUnit.MILLISECONDS, K0.ioScheduler).map(QuizDialogHandler(K0, 1))
        ).onErrorReturn(TakeQuizFunctions.loadFailedEvent).startWithItem(QuestionsNotLoaded).map(TakeQuizFunctions.RESULT_MAPPER)
    }

    /**
     * Event path; o has to match the shape that the kind branch casts it to.
     */
    override fun apply(o: Any, o1: TakeQuizState): Any {
        when (this.kind) {
            0 -> {
                // A non-Pair input throws ClassCastException here; the element types are not
                // checked until they are used.
                val (keywordDefinitionData, keywordVote) = @Suppress("UNCHECKED_CAST") (o as Pair<KeywordDefinitionData, KeywordVote>)
                val k2 = o1
                val newRatings = k2.keywordDefinitionRatings.toMutableMap()
                val definition = keywordDefinitionData.keywordDefinition

                // Null means the keyword was never rated, and it compares like None in the rules
                // below.
                val previousVote = newRatings[definition.keyword]
                // The dislike delta starts at -1 and is reset to 0 unless the previous vote was
                // Dislike. Moving away from a dislike therefore takes it back: Dislike to Like
                // gives like +1 and dislike -1.
                var dislikeChange = -1
                val likeChange: Int
                when (keywordVote) {
                    KeywordVote.Like -> {
                        if (previousVote != KeywordVote.Dislike) dislikeChange = 0
                        likeChange = 1
                    }
                    KeywordVote.Dislike -> {
                        // Changing Like to Dislike sends like -1 and dislike +1; from no vote it
                        // sends like 0 and dislike +1.
                        likeChange = if (previousVote != KeywordVote.Like) 0 else -1
                        dislikeChange = 1
                    }
                    KeywordVote.None -> {
                        likeChange = if (previousVote == KeywordVote.Like) -1 else 0
                        if (previousVote != KeywordVote.Dislike) dislikeChange = 0
                    }
                }

                // The datastore gets a vote even for None, so a withdrawn vote still updates the
                // counts; analytics below only sees Like or Dislike.
                viewModel.datastore.submitKeywordDefinitionVote(definition.keyword, definition.serial, likeChange, dislikeChange)

                if (keywordVote != KeywordVote.None) {
                    // Review mode reports the fixed value 10000 in place of the quiz mode's
                    // ordinal.
                    val quizMode = if (k2.params.reviewMode) 10000 else k2.quiz.mode.ordinal
                    viewModel.analytics.trackDefinitionFeedbackSubmitted(
                        definition.keyword,
                        definition.serial,
                        keywordVote == KeywordVote.Like,
                        keywordDefinitionData.tapEvent.location,
                        quizMode
                    )
                }

                // newRatings is a copy made by toMutableMap, so the state's own map is left as it
                // is; the copy is returned as a read-only map.
                newRatings[definition.keyword] = keywordVote
                return SetKeywordDefinitionRatings(newRatings.toMap())
            }
            2 -> {
                val k0 = o1
                when (k0.quiz.mode.ordinal) {
                    0 -> {
                        // Ordinal 0 allows one submission once its question is answered: it
                        // finishes the quiz, posts feedback from the first answer, and other taps
                        // are ignored.
                        if (!k0.hasSubmittedQuiz && k0.isComplete) {
                            // finishQuiz returns the finished quiz, and the result is built from
                            // that quiz rather than from the old state.
                            val quiz = viewModel.finishQuiz(k0.quiz)
                            val answer = quiz.answers.firstOrNull()
                            // A quiz with no answers counts as incorrect.
                            val isCorrect = if (answer != null) answer.isCorrect else false
                            val feedbackProps = AnswerFeedback(isCorrect, isCorrect)
                            viewModel.events.accept(feedbackProps)
                            viewModel.commands.accept(isCorrect)
                            return SubmitTapped(quiz, true)
                        } else {
                            return NoTapEvent
                        }
                    }
                    // A mock exam is not finished here: handleItem asks first (DraleLorInProgress).
                    7 -> {
                        return SubmitTapped(k0.quiz, false)
                    }
                    else -> {
                        // In other modes the quiz is finished once isComplete or isTimeExpired
                        // holds; otherwise the quiz goes out unchanged with false.
                        val finished = k0.isComplete
                        val complete = k0.quiz.isTimeExpired
                        if (finished || complete) {
                            return SubmitTapped(viewModel.finishQuiz(k0.quiz), true)
                        } else {
                            return SubmitTapped(k0.quiz, false)
                        }
                    }
                }
            }
            else -> {
                val k0 = o1
                // getOrNull returns null for an out-of-range selected index, so no flag is written
                // and the result is still Unit.
                val questionSerial = k0.quiz.questionSerials.getOrNull(k0.quiz.selectedQuestionIndex)
                if (questionSerial != null) {
                    val isCurrentlyFlagged = k0.flaggedQuestionSerials.contains(questionSerial)
                    val newIsFlagged = !isCurrentlyFlagged
                    // The new flag is the negation of the state's current membership; the state
                    // picks up the change only through the datastore.
                    viewModel.datastore.setQuestionFlag(questionSerial, newIsFlagged)
                }
                return Unit
            }
        }
    }
}
