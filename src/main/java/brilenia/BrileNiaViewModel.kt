/*
 * Keeps the quiz setup screen's input state and derives from it both what the screen shows and the
 * action the start button triggers. The constructor seeds the state once from the account manager,
 * question selector and preferences, with every subject selected and all include flags on.
 * loadItem recomputes the whole view state from an input, clamping slider values and choosing
 * texts by question count. handleItem passes the same input to startQuizAction.
 */
package brilenia

import app.model.StepMode
import app.ralrotec.ByoRalroTecResult as RalroTec
import app.sync.AccountManager
import app.sync.PreferenceStore
import app.sync.QuestionSelector
import app.base.BaseViewModel
import app.text.LabelSource
import com.cyriro.android.R
import com.cyriro.android.api.request.FetchQuizQuestionsRequest

class BrileNiaViewModel constructor(
    private val callbacks: LabelSource,
    val quizQuestionBank: QuestionSelector,
    val datastore: AccountManager,
    appPreferences: PreferenceStore
) : BaseViewModel<BrileNiaInput, BrileNiaAction, BrileNiaViewState>() {
    init {
        // Subjects are sorted once here; the widget and the subjects list in the view state keep
        // this order.
        // The list read names a subject once per question, so each is kept once.
        val subjects = datastore.questionList.distinct().sortedWith(ActionNone())
        // Every available subject starts selected, and the set drops any repeats.
        val selectedSubjects = datastore.availableSubjects.toSet()
        // Question groups are built from the full sorted subject list, not only from the selected
        // subjects.
        val groups = quizQuestionBank.buildQuestionSerials(subjects)
        val showAnswersMode = appPreferences.showAnswersMode
        val submitAnswersMode = appPreferences.submitAnswersMode
        val allQuestions = groups.allQuestions
        // The slider starts at 15, or at the question count if that is smaller: 40 questions give
        // 15, 8 give 8 and none give 0. Both modes come from the stored preferences.
        setState(
            BrileNiaInput(
                subjects = subjects,
                groups = groups,
                allQuestions = allQuestions,
                showAnswersMode = showAnswersMode,
                submitAnswersMode = submitAnswersMode,
                isEnabled = false,
                selectedSubjects = selectedSubjects,
                includeNew = true,
                includeAnswered = true,
                includeFlagged = true,
                includeMissed = true,
                sliderValue = minOf(15, allQuestions.size),
                isCustomQuiz = false
            )
        )
    }

    override fun loadItem(input: BrileNiaInput): BrileNiaViewState {
        return with(callbacks) {
            with(input) {
                run {
                    val selectSubjectsWidgetViewState =
                        createChips(
                            subjects,
                            selectedSubjects,
                            showHeader = true,
                            isEnabled = isEnabled,
                            isExpanded = true
                        )
                    // A non-custom quiz always enables the button; a custom one needs at least one
                    // question.
                    val startQuizButtonIsEnabled = !isCustomQuiz || allQuestions.isNotEmpty()
                    val startQuizButtonTextRes = if (!isCustomQuiz) R.string.default_practice_start_quiz_button else R.string.configure_byo_quiz_screen_start_quiz_button
                    // The slider moves only with two or more questions.
                    val sliderIsEnabled = allQuestions.size > 1
                    // The top never drops below 2, which keeps the slider range valid: 0 or 1
                    // questions give 2, and 350 give 200.
                    val sliderValueTo = allQuestions.size.coerceIn(2, 200).toFloat()
                    // A stored value above the slider top is shown at the top, for example 250
                    // becomes 200, and one below 1 at 1. With 0 or 1 questions the value is pinned to 1.
                    val sliderValue = if(allQuestions.size > 1) input.sliderValue.toFloat().coerceIn(1F, sliderValueTo) else 1F
                    // Matches the slider top except for small counts: no questions show two
                    // dashes, and one question shows 1 rather than the clamped 2.
                    val sliderMaxText = if (allQuestions.isEmpty()) "--" else if (allQuestions.size == 1) "1" else {
                        allQuestions.size.coerceIn(2, 200).toString()
                    }
                    // Shows the clamped, truncated slider value, so a stored 250 with 300
                    // questions reads 200. No questions read 0.
                    val howManyQuestionsValueText = if (allQuestions.isEmpty()) "0" else {
                        sliderValue.toInt().toString()
                    }

                    val howManyQuestionsValueTextColors =
                        if (allQuestions.isEmpty()) 2131099736 else R.color.byo_quiz_seek_bar
                    val newQuestionsCountText = groups.newQuestions.size.toString()
                    val answeredQuestionsCountText = groups.answeredQuestions.size.toString()
                    val missedQuestionsCountText = groups.missedQuestions.size.toString()
                    val flaggedQuestionsCountText = groups.flaggedQuestions.size.toString()
                    val emptyStateIsVisible = allQuestions.isEmpty()
                    val showAnswersMode = input.showAnswersMode
                    val submitAnswersMode = input.submitAnswersMode
                    // The submit-answers choice is shown only when answers appear as the user
                    // goes.
                    val submitAnswersModeGroupIsVisible =
                        showAnswersMode == StepMode.AS_I_GO

                    // Subjects reach the view state as names only, in their sorted order.
                    BrileNiaViewState(
                        subjects = subjects.map { it.name },
                        selectedSubjects = selectedSubjects.map { it.name }.toSet(),
                        selectSubjectsWidgetViewState = selectSubjectsWidgetViewState,
                        startQuizButtonIsEnabled = startQuizButtonIsEnabled,
                        startQuizButtonTextRes = startQuizButtonTextRes,
                        sliderIsEnabled = sliderIsEnabled,
                        sliderValue = sliderValue,
                        sliderValueTo = sliderValueTo,
                        sliderMaxText = sliderMaxText,
                        howManyQuestionsValueText = howManyQuestionsValueText,
                        howManyQuestionsValueTextColorRes = howManyQuestionsValueTextColors,
                        newQuestionsCountText = newQuestionsCountText,
                        answeredQuestionsCountText = answeredQuestionsCountText,
                        missedQuestionsCountText = missedQuestionsCountText,
                        flaggedQuestionsCountText = flaggedQuestionsCountText,
                        emptyStateIsVisible = emptyStateIsVisible,
                        showAnswersMode = showAnswersMode,
                        submitAnswersMode = submitAnswersMode,
                        submitAnswersModeGroupIsVisible = submitAnswersModeGroupIsVisible
                    )
                }
            }
        }
    }

    override fun handleItem(input: BrileNiaInput): BrileNiaAction =
            startQuizAction(input)

    /**
     * Only a custom quiz yields StartQuiz; otherwise the result is NoAction. The question count is
     * the stored sliderValue, not the value clamped in loadItem. Each include flag becomes true or
     * null, never false, and the incorrect field takes the missed flag.
     */
    fun startQuizAction(input: BrileNiaInput): BrileNiaAction {
        return with(callbacks) {
            if (input.isCustomQuiz) StartQuiz(
                RalroTec(
                    questionCount = input.sliderValue,
                    showAnswersMode = input.showAnswersMode,
                    submitAnswersMode = input.submitAnswersMode,
                    subjects = input.selectedSubjects.toList(),
                    include = FetchQuizQuestionsRequest.Include(
                        new = if (input.includeNew) true else null,
                        answered = if (input.includeAnswered) true else null,
                        flagged = if (input.includeFlagged) true else null,
                        incorrect = if (input.includeMissed) true else null
                    )
                )
            ) else NoAction
        }
    }
}
