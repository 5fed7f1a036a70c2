package quiz

import androidx.core.view.isVisible
import com.bumptech.glide.c_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import presenter.Presenter

class ConfigureWeakestSubjectQuizPresenter @Inject constructor(
    private val view: ConfigureWeakestSubjectQuizFragment,
) : Presenter<ConfigureWeakestSubjectQuizViewModel>() {

    /**
     * Every subscription is collected in the returned CompositeDisposable so the base presenter
     * can dispose them together.
     */
    override fun subscribe(viewModel: ConfigureWeakestSubjectQuizViewModel): CompositeDisposable {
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
        val premiumAccessChanges = viewModel.datastore.premiumAccess.changes()
        val subjectInfoUpdates = premiumAccessChanges.map { SetSubjectInfo(viewModel.repository.Q()) }
        // Actions are folded from initialState, not currentState, so the exam metadata set above
        // is not carried in this stream; distinctUntilChanged skips setState when a reduction
        // changes nothing.
        Observable.merge<QuizAction>(
            premiumAccessChanges.map { SetHasPremiumAccess(it) },
            subjectInfoUpdates,
            questionCountChanges.map { SetSelectedQuestionCount(it) },
        )
            .scan(viewModel.initialState) { state, action -> viewModel.reduce(state, action) }
            .distinctUntilChanged()
            .subscribe { viewModel.setState(it) }
            .also { disposables.add(it) }

        // Render view state
        viewModel.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewState ->
                view.binding.slider.isVisible = viewState.sliderIsVisible
            }
            .also { disposables.add(it) }

        // Controller
        c_2.i(view.binding.content)
            .map(QuizStateMapper(viewModel))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dispatch(it) }
            .also { disposables.add(it) }

        return disposables
    }
}
