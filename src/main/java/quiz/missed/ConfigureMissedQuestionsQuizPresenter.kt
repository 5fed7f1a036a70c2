package quiz.missed

import androidx.core.view.isVisible
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import mvp.Presenter

class ConfigureMissedQuestionsQuizPresenter @Inject constructor(
    val view: ConfigureMissedQuestionsQuizFragment
) : Presenter<ConfigureMissedQuestionsQuizViewState, ConfigureMissedQuestionsQuizViewModel>() {

    override fun bind(viewModel: ConfigureMissedQuestionsQuizViewModel): CompositeDisposable =
        CompositeDisposable().apply {
            val datastore = viewModel.datastore

            add(datastore.dataChanges.subscribe { viewModel.dispatch(it) })

            // Slider floats are truncated, so 7.9 becomes 7.
            val sliderChanges = view.dispatcher.map { SliderValueChanged(it.toInt()) }
            // Shared so the two downstream maps reuse one upstream subscription instead of
            // subscribing twice.
            val unlockedChanges = datastore.unlockedStatus.share()
            // Each unlock status change recounts flagged questions across every available subject.
            val missedQuestionsResults = unlockedChanges.map {
                val mapper = viewModel.mapper
                val allSubjects = mapper.accountManager.getAvailableSubjects()
                val questionSelector = mapper.questionSelector
                val missedQuestionIds =
                    questionSelector.flaggedQuestionIds(questionSelector.questionsForSubjects(allSubjects))
                // Only the count is kept, so an empty selection gives a count of zero.
                MissedQuestionsRalroTecResult(missedQuestionIds.size)
            }

            // Fold slider, unlock and missed-question updates into the quiz state
            add(
                Observable.merge(
                    sliderChanges,
                    unlockedChanges.map { UnlockedChanged(it) },
                    missedQuestionsResults
                )
                    .scan(viewModel.initialState) { state, result -> viewModel.reduce(state, result) }
                    .subscribe { viewModel.setState(it) }
            )

            // Views are touched only on the main thread, whatever thread the states arrive on.
            add(
                viewModel.viewStates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { viewState ->
                        val binding = view.binding
                        binding.slider.isVisible = viewState.sliderIsVisible
                        binding.startQuizButton.setText(viewState.startQuizButtonTextRes)
                    }
            )

            add(
                view.binding.startQuizButton.clicks()
                    .map {
                        // Reads the state at click time, so the latest slider value is used.
                        val state = viewModel.currentState()
                        viewModel.mapper.toResult(state)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { dispatch(it) }
            )
        }
}
