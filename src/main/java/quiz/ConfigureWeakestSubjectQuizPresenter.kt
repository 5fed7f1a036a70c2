package quiz

import androidx.core.view.isVisible
import analytics.ChoosePlanSource
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import presenter.Presenter

class ConfigureWeakestSubjectQuizPresenter @Inject constructor(
    private val view: ConfigureWeakestSubjectQuizFragment,
) : Presenter<ConfigureWeakestSubjectQuizViewModel>() {

    /**
     * Every subscription is collected in the returned CompositeDisposable so the base presenter
     * can dispose them together.
     */
    override fun createDisposables(viewModel: ConfigureWeakestSubjectQuizViewModel): Disposable {
        val disposables = CompositeDisposable()

        // User's selected exam
        viewModel.selectedExamData.examMetadataStream
            .subscribe { examMetadata ->
                viewModel.setState(viewModel.currentState().copy(selectedExamMetadata = examMetadata))
            }
            .also { disposables.add(it) }

        // Map subject info, premium status & slider changes to the current state
        val questionCountChanges = view.disposables.distinctUntilChanged()
        // Each premium-status emission also reloads subject info, so a change in access refreshes
        // both the flag and the question pool.
        val premiumAccessChanges = viewModel.datastore.premium
        val subjectInfoUpdates = premiumAccessChanges.map { SetSubjectInfo(viewModel.repository.weakestSubject()) }
        // Actions are folded into currentState, so the exam metadata set above is kept; a
        // reduction that changes nothing is not set.
        Observable.merge<QuizAction>(
            premiumAccessChanges.map { SetHasPremiumAccess(it) },
            subjectInfoUpdates,
            questionCountChanges.map { SetSelectedQuestionCount(it) },
        )
            .subscribe { viewModel.updateIfChanged(reduce(viewModel.currentState(), it)) }
            .also { disposables.add(it) }

        // Render view state
        viewModel.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewState ->
                view.binding.slider.isVisible = viewState.sliderIsVisible
                view.binding.slider.valueTo = viewState.sliderMaxValue.toFloat()
                view.binding.slider.value = viewState.questionCount.toFloat()
                view.binding.subtitleText.text = viewState.subjectScore?.subject?.name
                view.binding.valueText.text = viewState.questionCount.toString()
                view.binding.closeButton.setText(viewState.startQuizButtonTextRes)
            }
            .also { disposables.add(it) }

        // Controller
        view.binding.closeButton.clicks()
            .map(QuizStateMapper(viewModel))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dispatch(it) }
            .also { disposables.add(it) }

        return disposables
    }

    /** Folds one set-up action into the state; each action replaces one field. */
    fun reduce(state: QuizState, action: QuizAction): QuizState = when (action) {
        is SetHasPremiumAccess -> state.copy(hasPremiumAccess = action.hasPremiumAccess)
        is SetSubjectInfo -> state.copy(subjectInfo = action.info)
        is SetSelectedQuestionCount -> state.copy(selectedQuestionCount = action.count)
        else -> state
    }

    /** Hands the start button's result to the study tab through the sheet's listeners, then closes the sheet. */
    fun dispatch(intent: QuizIntent) {
        when (intent) {
            is StartQuiz -> view.primaryListener(intent.result)
            ShowUpgrade -> view.secondaryListener(ChoosePlanSource.WEAKEST_SUBJECT_QUIZ_SETUP)
            NoOp -> return
        }
        view.dismiss()
    }
}
