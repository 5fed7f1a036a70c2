package levelup

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import analytics.ChoosePlanSource
import app.chooseplan.ui.ChoosePlanDialogController
import app.levelup.Close
import app.levelup.NextPage
import app.levelup.NoAction
import app.levelup.PreviousPage
import app.levelup.Upgrade
import app.presenter.Presenter
import J5.ButtonUtils
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Presenter of the Level Up set-up sheet. Its binding's plain button (closeButton) is next/start,
 * the first material button (primaryButton) is back; the fragment closes the sheet itself.
 */
class LevelUpPresenter(
    private val view: LevelUpConfigFragment,
    private val navigator: LaunchActivity,
    private val choosePlanSheetUtil: ChoosePlanDialogController
) : Presenter<QuizLevelUpViewModel>() {
    /**
     * Builds all the view subscriptions and returns one container holding them, so unbind can
     * dispose them together.
     */
    override fun createDisposables(viewModel: QuizLevelUpViewModel): Disposable {
        val vm = viewModel
        val disposables = CompositeDisposable()

        val binding = view.binding!!
        val pager = binding.pager
        // page selections of the pager, repeated positions dropped
        val pageSelections = Observable.create<Int> { emitter ->
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = emitter.onNext(position)
            }
            pager.registerOnPageChangeCallback(callback)
            emitter.setCancellable { pager.unregisterOnPageChangeCallback(callback) }
        }.distinctUntilChanged()
        val onSubjectSelected = view.adapter.onSubjectSelected
        val primaryClicks = binding.closeButton.clicks().map {
            SetTapEvent(TapEvent.NextTapped(vm.currentState().currentPageIndex == view.adapter.itemCount - 1))
        }
        // The subjects and their levels, each time the user's exam data (with its progress) changes, and again after
        // each sync: it sets the levels after the exam data.
        val subjectInfos = vm.quizDataStore.updates.startWithItem(Unit).switchMap { vm.quizDataStore.userExamMetadataStream }.map { SetLevelUpSubjectInfos(subjectInfos(vm.quizDataStore.subjectsWithLevels, it)) }
        val sources = listOf<Observable<out LevelUpAction>>(
            vm.quizDataStore.premium.map { SetHasPremiumAccess(it) },
            subjectInfos,
            pageSelections.map { SetCurrentPageIndex(it) },
            primaryClicks,
            onSubjectSelected.map { SetSelectedSubjectId(it) },
            // The subjects page's reset button: once the server has reset the progress the sheet closes; a failure shows on the page.
            view.adapter.pageChanges.switchMapSingle {
                vm.quizDataStore.resetLevelUpProgress().map<LevelUpAction> { SetTapEvent(TapEvent.LoadingState) }.onErrorReturnItem(SetResetProgressDidError(true))
            },
        )
        // all view events merged and reduced into the state; only distinct states are set
        Observable.merge(sources)
            .observeOn(AndroidSchedulers.mainThread())
            .map { reduce(vm.currentState(), it) }
            .subscribe { vm.updateIfChanged(it) }
            .also { disposables.add(it) }

        // Views are only touched on the main thread.
        vm.viewStates.observeOn(AndroidSchedulers.mainThread())
            .subscribe { render(it) }
            .also { disposables.add(it) }

        vm.effects.observeOn(AndroidSchedulers.mainThread())
            .subscribe { handle(it, vm) }
            .also { disposables.add(it) }

        // The back button goes one page back.
        binding.primaryButton.clicks()
            .subscribe { handle(PreviousPage, vm) }
            .also { disposables.add(it) }

        return disposables
    }

    /** Folds one action into the state; each action replaces one field. */
    fun reduce(state: State, action: LevelUpAction): State = when (action) {
        is SetHasPremiumAccess -> state.copy(hasPremiumAccess = action.hasPremiumAccess)
        is SetCurrentPageIndex -> state.copy(currentPageIndex = action.index)
        is SetSelectedSubjectId -> state.copy(selectedSubjectId = action.subjectId)
        // With nothing chosen yet, the last studied subject is preselected while it can still be played.
        is SetLevelUpSubjectInfos -> state.copy(
            levelUpSubjectInfos = action.infos,
            selectedSubjectId = state.selectedSubjectId ?: action.infos
                .firstOrNull { it.subjectWithLevels.subjectId == state.lastStudiedSubjectId && !it.allCompleted }
                ?.subjectWithLevels?.subjectId,
        )
        is SetResetProgressDidError -> state.copy(resetProgressDidError = action.didError)
        is SetTapEvent -> state.copy(tapEvent = action.tapEvent)
        else -> state
    }

    /**
     * One info per subject the user has Level Up progress for, by subject name: every level below
     * the current one is complete, the current one shows its progress, the later ones are not started.
     */
    fun subjectInfos(subjects: List<SubjectWithLevels>, userExamMetadata: UserExamMetadata): ArrayList<LevelUpSubjectInfo> =
        subjects.sortedWith(SubjectLevelComparator()).mapNotNullTo(ArrayList()) { subject ->
            userExamMetadata.findLevelUpProgress(subject.subjectId, subject.subjectName)?.let { progress ->
                // Levels are numbered from 1 in the subject's level order.
                val states = subject.levels.indices.mapTo(ArrayList<CompletionState>()) { index ->
                    val level = index + 1
                    when {
                        level < progress.level || (level == progress.level && progress.complete) -> CompleteState(level.toString())
                        level == progress.level -> ProgressState(level.toString(), progress.percent)
                        else -> InitialState(level.toString())
                    }
                }
                LevelUpSubjectInfo(subject, progress, states)
            }
        }

    fun render(viewState: LevelUpConfigViewState) = with(view.binding!!) {
        view.adapter.submitList(viewState.pages)
        if (pager.currentItem != viewState.currentPageIndex) {
            pager.setCurrentItem(viewState.currentPageIndex, true)
        }
        ButtonUtils.setAccessibleText(titleText, viewState.pageNumberText)
        titleText.isVisible = viewState.pageNumberIsVisible
        primaryButton.isVisible = viewState.backButtonIsVisible
        closeButton.isEnabled = viewState.nextButtonIsEnabled
        closeButton.setText(viewState.nextButtonTextResId)
    }

    /**
     * Carries out an effect on the pager, the plans sheet or the navigation. The tap is cleared
     * afterwards, so tapping next again makes a new effect instead of one distinctUntilChanged drops.
     */
    fun handle(action: LevelUpAction, vm: QuizLevelUpViewModel) {
        val pager = view.binding!!.pager
        when (action) {
            PreviousPage -> pager.setCurrentItem(pager.currentItem - 1, true)
            NextPage -> pager.setCurrentItem(pager.currentItem + 1, true)
            Upgrade -> choosePlanSheetUtil.showChoosePlan(ChoosePlanParams(ChoosePlanSource.LEVEL_UP_SETUP))
            is StartQuiz -> {
                view.dismiss()
                navigator.showTakeQuiz(action.params)
            }
            Close -> view.dismiss()
            NoAction -> return
            else -> return
        }
        if (action != PreviousPage) {
            vm.setState(vm.currentState().copy(tapEvent = TapEvent.Idle))
        }
    }
}
