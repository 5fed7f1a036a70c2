package quiz.missed

import androidx.core.view.isVisible
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import analytics.ChoosePlanSource
import javax.inject.Inject
import mvp.Presenter

class ConfigureMissedQuestionsQuizPresenter @Inject constructor(
    val view: ConfigureMissedQuestionsQuizFragment
) : Presenter<ConfigureMissedQuestionsQuizViewModel>() {

    override fun createDisposables(viewModel: ConfigureMissedQuestionsQuizViewModel): Disposable =
        CompositeDisposable().apply {
            val datastore = viewModel.datastore

            // Slider floats are truncated, so 7.9 becomes 7.
            val sliderChanges = view.dispatcher.map { it.toInt() }.map(EventMapper.intMapper)
            // Shared so the two downstream maps reuse one upstream subscription instead of
            // subscribing twice; the latest status is replayed, so the second map gets it too.
            val unlockedChanges = datastore.premium.replay(1).refCount()
            // Each unlock status change recounts flagged questions across every available subject.
            val missedQuestionsResults = unlockedChanges.map {
                val mapper = viewModel.mapper
                val allSubjects = mapper.accountManager.getAvailableSubjects()
                val questionSelector = mapper.questionSelector
                val missedQuestionIds =
                    questionSelector.missedQuestionIds(questionSelector.questionsForSubjects(allSubjects))
                // Only the count is kept, so an empty selection gives a count of zero.
                SetMissedQuestionsCount(missedQuestionIds.size)
            }

            // Fold slider, unlock and missed-question updates into the quiz state
            add(
                Observable.merge(
                    sliderChanges,
                    unlockedChanges.map(EventMapper.booleanMapper),
                    missedQuestionsResults
                )
                    .scan(viewModel.currentState()) { state, event -> reduce(state, event) }
                    .subscribe { viewModel.setState(it) }
            )

            // Views are touched only on the main thread, whatever thread the states arrive on.
            add(
                viewModel.viewStates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { viewState ->
                        val binding = view.binding
                        binding.slider.isVisible = viewState.sliderIsVisible
                        // A quiz has at least one question (the weakest-subject sheet, on the same layout, counts from 0).
                        binding.slider.valueFrom = 1f
                        binding.slider.valueTo = viewState.sliderMaxValue.toFloat()
                        binding.slider.value = viewState.sliderCurrentValue.toFloat()
                        binding.valueText.text = viewState.sliderCurrentValue.toString()
                        binding.closeButton.setText(viewState.startQuizButtonTextRes)
                    }
            )

            add(
                view.binding.closeButton.clicks()
                    .map {
                        // Reads the state at click time, so the latest slider value is used.
                        val state = viewModel.currentState()
                        viewModel.mapper.toResult(state)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { dispatch(it) }
            )
        }

    /** Folds one set-up event into the state; each event replaces one field, and a new missed count moves a selection outside 1..count to every missed question (at most 100, the slider's top). */
    fun reduce(state: State, event: Any): State = when (event) {
        is SetHasPremiumAccess -> State(state.missedQuestionsCount, state.selectedQuestionCount, event.hasPremiumAccess)
        is SetMissedQuestionsCount -> State(event.missedQuestionsCount,
            state.selectedQuestionCount.takeIf { it in 1..event.missedQuestionsCount } ?: minOf(event.missedQuestionsCount, 100), state.hasPremiumAccess)
        is SetSelectedQuestionCount -> State(state.missedQuestionsCount, event.count, state.hasPremiumAccess)
        else -> state
    }

    /** Hands the start button's result to the study tab through the sheet's listeners, then closes the sheet. */
    fun dispatch(action: Any) {
        when (action) {
            is StartQuiz -> view.primaryListener(action.result)
            is ShowChoosePlanSheet -> view.secondaryListener(ChoosePlanSource.MISSED_QUIZ_SETUP)
        }
        view.dismiss()
    }
}
