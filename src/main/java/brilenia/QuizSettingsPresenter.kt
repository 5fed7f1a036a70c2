package brilenia

import app.callbacks.ActionHandler
import app.stats.MultiActionHandler
import quiz.results.RowClickListener
import app.chooseplan.ui.ChoosePlanDialogController
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mvp.Presenter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class QuizSettingsPresenter @Inject constructor(
    val view: ByoConfigSheet,
    val choosePlanSheetUtil: ChoosePlanDialogController
) : Presenter<BrileNiaViewModel>() {
    override fun bindViewModel(viewModel: BrileNiaViewModel): CompositeDisposable {
        with(viewModel) {
            val d = CompositeDisposable()

            val headerDisposable = view.binding.subjectPicker.onHeaderTapped

            val subjectsDisposable = view.binding.subjectPicker.onSubjectCheckedChange
                .distinctUntilChanged()

            val selectAllDisposable = view.binding.subjectPicker.selectAllSubjectsCheckedStateChanged
                .distinctUntilChanged()

            // skipInitialValue drops the checked id emitted on subscribe, so only later changes
            // become actions.
            val prepModeChangeDisposable = view.binding.radioGroup.checkedChanges()
                .skipInitialValue()
                .map(QuizActionMappers.fromRadioGroupCheck)

            val showAnswersModeChangeDisposable = view.binding.radioGroupB.checkedChanges()
                .skipInitialValue()
                .map(QuizActionMappers.fromRadioGroupBCheck)

            // Without skipInitialValue, each check box's current state is emitted once on
            // subscribe.
            val fourthClickDisposable = view.binding.fourthCheck.checkedChanges()

            val firstClickDisposable = view.binding.firstCheck.checkedChanges()

            val thirdClickDisposable = view.binding.thirdCheck.checkedChanges()

            val secondClickDisposable = view.binding.secondCheck.checkedChanges()

            // A slider drag emits many values; only one that holds for 200 ms passes, and a repeat
            // of the last value is dropped.
            val subjectsPickerEntryDisposable = view.subjectsSource
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()

            // Each source becomes an action, which ActionHandler pairs with the latest state;
            // withLatestFrom drops emissions that arrive before states has emitted.
            val dispatcher = Observable.merge(
                listOf(
                    states.distinctUntilChanged(QuizActionMappers.sameStateComparer)
                        .map(MultiActionHandler(21, this)),
                    states.distinctUntilChanged(ViewStateMapper(this))
                        .map(QuizActionMappers.stateToUpdate),
                    headerDisposable.withLatestFrom(states, QuizActionMappers.headerTappedWithState),
                    subjectsDisposable.withLatestFrom(states, QuizActionMappers.subjectCheckedWithState),
                    selectAllDisposable.withLatestFrom(states, QuizActionMappers.selectAllWithState),
                    prepModeChangeDisposable.map(QuizActionMappers.toRadioGroupAction),
                    showAnswersModeChangeDisposable.map(QuizActionMappers.toRadioGroupBAction),
                    fourthClickDisposable.map(QuizActionMappers.toFourthCheckAction),
                    firstClickDisposable.map(QuizActionMappers.toFirstCheckAction),
                    thirdClickDisposable.map(QuizActionMappers.toThirdCheckAction),
                    secondClickDisposable.map(QuizActionMappers.toSecondCheckAction),
                    subjectsPickerEntryDisposable.map(QuizActionMappers.toSubjectsSourceAction),
                    repository.updates.map(QuizActionMappers.toRepositoryAction)
                )
            ).withLatestFrom(states, ActionHandler(15, this))
            // Consecutive equal results reach the handler only once.
            d.add(dispatcher.distinctUntilChanged().subscribe(RowClickListener(14, this)))

            // Events reach the view on the main thread.
            d.add(
                events.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RowClickListener(13, view))
            )

            // Each button emission is turned into settings built from the current state.
            d.add(
                com.bumptech.glide.c_2.i(view.binding.button)
                    .map(ViewStateMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MultiActionHandler(20, this@QuizSettingsPresenter))
            )

            // Disposing the returned container ends every subscription made here.
            return d
        }
    }
}
