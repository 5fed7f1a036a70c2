/*
 * Turns the settings sheet's widget events into actions, folds each into the view model's input,
 * and renders the resulting view state back onto the sheet. createDisposables merges every widget
 * stream and each datastore update into one stream of actions. Each action is reduced against the
 * latest input, and the result becomes the new state. View states are rendered on the main thread,
 * and the start button maps the current input to a start action. One composite disposable holds
 * all three subscriptions.
 */
package brilenia

import androidx.core.view.isVisible
import app.model.StepMode
import app.model.SyncMode
import com.cyriro.android.R
import com.jakewharton.rxbinding4.view.clicks
import ralrotec.DefaultRalroTec
import app.chooseplan.ui.ChoosePlanDialogController
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import mvp.Presenter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class QuizSettingsPresenter @Inject constructor(
    val view: ByoConfigSheet,
    val choosePlanSheetUtil: ChoosePlanDialogController
) : Presenter<BrileNiaViewModel>() {
    override fun createDisposables(viewModel: BrileNiaViewModel): Disposable {
        with(viewModel) {
            val d = CompositeDisposable()

            // The cast widens each tap to Any, so the mapper given to withLatestFrom receives it.
            val headerDisposable = view.binding.subjectPicker.onHeaderTapped.cast(Any::class.java)

            // distinctUntilChanged drops an emission equal to the one before it, so two identical
            // subject changes in a row yield one action.
            val subjectsDisposable = view.binding.subjectPicker.onSubjectCheckedChange.cast(Any::class.java)
                .distinctUntilChanged()

            val selectAllDisposable = view.binding.subjectPicker.getSelectAllSubjectsCheckedStateChanged().cast(Any::class.java)
                .distinctUntilChanged()

            // skipInitialValue stops the group's current selection on subscribe from becoming an
            // action, so only later changes dispatch a mode change.
            val prepModeChangeDisposable = view.binding.radioGroup.checkedChanges()
                .skipInitialValue()
                .map(BrileNiaFunctions.showAnswersModeMapper)

            val showAnswersModeChangeDisposable = view.binding.radioGroupB.checkedChanges()
                .skipInitialValue()
                .map(BrileNiaFunctions.submitAnswersModeMapper)

            // Without skipInitialValue, each check box's current state is emitted once on
            // subscribe, so the boxes are first set from the state's filters.
            currentState().let {
                view.binding.firstCheck.isChecked = it.includeNew
                view.binding.secondCheck.isChecked = it.includeAnswered
                view.binding.thirdCheck.isChecked = it.includeMissed
                view.binding.fourthCheck.isChecked = it.includeFlagged
            }
            val fourthClickDisposable = view.binding.fourthCheck.checkedChanges()

            val firstClickDisposable = view.binding.firstCheck.checkedChanges()

            val thirdClickDisposable = view.binding.thirdCheck.checkedChanges()

            val secondClickDisposable = view.binding.secondCheck.checkedChanges()

            // Only a value followed by 200 ms without another passes, and a repeat of the last
            // passed value is dropped: dragging through 10, 11 and 12 within 200 ms yields one 12.
            val subjectsPickerEntryDisposable = view.subjectsSource
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()

            // Each source becomes an action, which reduce folds into the latest state;
            // withLatestFrom drops emissions that arrive before states has emitted.
            val dispatcher = Observable.merge(
                listOf(
                    states.distinctUntilChanged(BrileNiaFunctions.selectedSubjectsMapper)
                        .map { SetQuestionSerialsGroups(quizQuestionBank.buildQuestionSerials(it.subjects.filter(it.selectedSubjects::contains))) },
                    states.distinctUntilChanged(ViewStateMapper(this))
                        .map(BrileNiaFunctions.selectedQuestionsMapper),
                    headerDisposable.withLatestFrom(states, BrileNiaFunctions.sliderMaxMapper),
                    subjectsDisposable.withLatestFrom(states, BrileNiaFunctions.subjectCheckedChangeMapper),
                    selectAllDisposable.withLatestFrom(states, BrileNiaFunctions.selectedSubjectsMapper),
                    prepModeChangeDisposable.map(BrileNiaFunctions.showAnswersModeStateMapper),
                    showAnswersModeChangeDisposable.map(BrileNiaFunctions.submitAnswersModeStateMapper),
                    fourthClickDisposable.map(BrileNiaFunctions.includeFlaggedQuestions),
                    firstClickDisposable.map(BrileNiaFunctions.includeNewQuestions),
                    thirdClickDisposable.map(BrileNiaFunctions.includeMissedQuestions),
                    secondClickDisposable.map(BrileNiaFunctions.includeAnsweredQuestions),
                    subjectsPickerEntryDisposable.map(BrileNiaFunctions.sliderValueMapper),
                    datastore.updates.map { currentState().let { s -> SetQuestionSerialsGroups(quizQuestionBank.buildQuestionSerials(s.subjects.filter(s.selectedSubjects::contains))) } }
                )
            ).withLatestFrom(states) { action, state -> reduce(action as QuizAction, state) }
            // Setting a state feeds states again. The subject-based and filter-based sources
            // dispatch only when their compared fields differ, and distinctUntilChanged skips
            // setState when the reduced input equals the last one, so a change settles instead of
            // looping.
            d.add(dispatcher.distinctUntilChanged().subscribe { setState(it) })

            // render touches views, so view states are moved to the main thread first.
            d.add(
                viewStates.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { render(it) }
            )

            // Each click reads the input current at that moment through ViewStateMapper. The cast
            // requires startQuizAction to return a BrileNiaAction.
            d.add(
                view.binding.button.clicks()
                    .map(ViewStateMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { start(it as BrileNiaAction) }
            )

            // Disposing this composite ends the dispatcher, rendering and button subscriptions
            // together.
            return d
        }
    }

    /** Folds one change of the sheet into its input; picking subjects rebuilds the question groups and the questions the filters let through. */
    fun reduce(action: QuizAction, state: BrileNiaInput): BrileNiaInput = when (action) {
        is IncludeNewQuestions -> state.copy(includeNew = action.include)
        is IncludeAnsweredQuestions -> state.copy(includeAnswered = action.include)
        is IncludeFlaggedQuestions -> state.copy(includeFlagged = action.include)
        is IncludeMissedQuestions -> state.copy(includeMissed = action.include)
        // The questions are taken from the state folded into: a subject change reaches here
        // after the question groups it rebuilds, so the change's own state has the old groups.
        is SelectedQuestions -> withSelectedQuestions(state)
        is SelectedSubjects -> state.copy(selectedSubjects = action.subjects)
        is SliderValue -> state.copy(sliderValue = action.value)
        // Opening the options makes the quiz a custom one.
        is SliderEnabledState -> state.copy(isEnabled = action.isEnabled, isCustomQuiz = action.isEnabled)
        is ShowAnswersModeState -> state.copy(showAnswersMode = action.mode)
        is SubmitAnswersModeState -> state.copy(submitAnswersMode = action.mode)
        is SetQuestionSerialsGroups -> withSelectedQuestions(state.copy(groups = action.groups))
        else -> state
    }

    /** The input with the questions that its groups and filters let through. */
    private fun withSelectedQuestions(state: BrileNiaInput) =
        state.copy(allQuestions = (BrileNiaFunctions.selectedQuestionsMapper.apply(state) as SelectedQuestions).questions)

    /**
     * Writes every widget from one view state. Calling check on a radio group whose selection
     * differs makes checkedChanges emit, but the resulting mode action reduces to an equal input
     * and is then dropped.
     */
    fun render(state: BrileNiaViewState) = with(view.binding) {
        subjectPicker.renderState(state.selectSubjectsWidgetViewState)
        button.isEnabled = state.startQuizButtonIsEnabled
        // The label is a string resource id, not text.
        button.setText(state.startQuizButtonTextRes)
        slider.isEnabled = state.sliderIsEnabled
        slider.valueTo = state.sliderValueTo
        slider.value = state.sliderValue
        // Each filter's question count stands beside it, the count picked and the most over the slider.
        firstLabel.text = state.newQuestionsCountText
        secondLabel.text = state.answeredQuestionsCountText
        thirdLabel.text = state.missedQuestionsCountText
        fourthLabel.text = state.flaggedQuestionsCountText
        // fifthLabel is only shown when the view state flags the empty case.
        fifthLabel.isVisible = state.emptyStateIsVisible
        seventhLabel.text = state.howManyQuestionsValueText
        // The colour arrives as a resource id and is resolved against the root view's context.
        seventhLabel.setTextColor(root.context.getColor(state.howManyQuestionsValueTextColorRes))
        eighthLabel.text = state.sliderMaxText
        radioGroupB.isVisible = state.submitAnswersModeGroupIsVisible
        // Any mode other than AS_I_GO checks the at-the-end button, and likewise any mode other
        // than AUTOMATIC checks the manual button below.
        radioGroup.check(if (state.showAnswersMode == StepMode.AS_I_GO) R.id.showAnswersAsIGoRadioButton else R.id.showAnswersAtTheEndRadioButton)
        radioGroupB.check(if (state.submitAnswersMode == SyncMode.AUTOMATIC) R.id.syncAutomaticallyRadioButton else R.id.syncManuallyRadioButton)
    }

    /** A custom quiz starts with its settings; otherwise the default practice quiz starts. */
    fun start(action: BrileNiaAction) {
        // The listener receives the quiz before the sheet is dismissed. Any action that is not a
        // StartQuiz falls back to DefaultRalroTec.
        view.primaryListener(if (action is StartQuiz) action.result else DefaultRalroTec)
        view.dismiss()
    }
}
