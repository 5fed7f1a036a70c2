package exam.selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.common.CurrentDateTimeWrapper
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ExamSelectionFlow
import app.zaldenix.ExamSelectionState
import app.zaldenix.ExamVersionSelectionStatus
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.dispatch3.State as SelectExamState

/**
 * View model of the switch-exam sheet (J42): the bundle's exams on the first page, the chosen
 * exam's versions on the second, and loading the chosen version's content. With the
 * "SwitchVersionOnly" argument the sheet opens on the versions of the current exam.
 */
class ZaldeNixViewModel(
    private val examDataStore: ExamDataStore,
    private val ioScheduler: Scheduler,
    private val accountManager: AccountManager,
    private val clock: CurrentDateTimeWrapper,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val subject = BehaviorSubject.create<State>()
    val states: Observable<State> = subject.distinctUntilChanged()

    /** String resources of messages to show once (a failed load). */
    private val eventSubject = PublishSubject.create<Int>()
    val events: Observable<Int> = eventSubject

    /** Cancel taps: the presenter closes the sheet. */
    private val cancelSubject = PublishSubject.create<Unit>()
    val cancelClicks: Observable<Unit> = cancelSubject

    fun onCancelClicked() = cancelSubject.onNext(Unit)

    var initialState: State
        get() = subject.value!!
        set(value) = setState(value)

    init {
        val current = requireNotNull(examDataStore.selectedExam) { "Switching exams needs a selected exam." }
        val bundle = requireNotNull(accountManager.appBundle) { "Switching exams needs the product bundle." }
        val switchVersionOnly = savedStateHandle.get<Boolean>("SwitchVersionOnly") ?: false
        val today = clock.currentDate()
        setState(
            State(
                switchVersionOnly = switchVersionOnly,
                bundle = bundle,
                today = today,
                currentExamMetadata = current,
                selectExamState = SelectExamState(
                    selectedExamMetadata = current,
                    // One row per exam: the newest available version stands for it.
                    exams = bundle.filterExams(today, current).groupBy { it.examGuid }.values.map { it.first() },
                    isOnboarding = false,
                ),
                selectVersionState = versionsOf(current, bundle.filterExams(today, current, current.examGuid), current),
                currentPage = if (switchVersionOnly) ReminderTimeState.SECOND else ReminderTimeState.FIRST,
                loadExamContentState = LoadExamContentStates.Idle,
            )
        )
    }

    private fun versionsOf(exam: ExamMetadata, versions: List<ExamMetadata>, current: ExamMetadata) =
        ExamSelectionState(
            examName = exam.name,
            examGuid = exam.examGuid,
            currentExamMetadata = current,
            selectedExamMetadata = versions.firstOrNull { it.compositeKey == current.compositeKey },
            exams = versions,
            examVersionSelectionState = ExamVersionSelectionStatus.Idle,
            isOnboarding = false,
        )

    fun setState(state: State) = subject.onNext(state)

    fun reduce(state: State, action: Action): State = when (action) {
        is SetSelectedExamData -> state.copy(
            selectExamState = state.selectExamState.copy(selectedExamMetadata = action.examMetadata),
            selectVersionState = versionsOf(
                action.examMetadata,
                state.bundle.filterExams(state.today, state.currentExamMetadata, action.examMetadata.examGuid),
                state.currentExamMetadata,
            ),
        )
        is SetSelectedExamVersionData ->
            state.copy(selectVersionState = state.selectVersionState.copy(selectedExamMetadata = action.examMetadata))
        is SetCurrentPage -> state.copy(currentPage = action.page)
        is SetLoadExamContentState -> state.copy(loadExamContentState = action.state)
    }

    /** The exam page moves on to the versions; on the versions page the button loads instead. */
    fun nextPage(): Observable<ReminderTimeState> =
        if (initialState.currentPage == ReminderTimeState.FIRST) Observable.just(ReminderTimeState.SECOND) else Observable.empty()

    /** Back from the versions to the exams, unless only the version may be switched. */
    fun previousPage(): Observable<ReminderTimeState> {
        val state = initialState
        return if (state.currentPage == ReminderTimeState.SECOND && !state.switchVersionOnly) {
            Observable.just(ReminderTimeState.FIRST)
        } else {
            Observable.empty()
        }
    }

    /**
     * On the versions page, makes the chosen version the current exam and loads its questions:
     * Loading, then Success with the exam's name, or Failed (and a message event).
     */
    fun loadExamContent(examContentLoader: ExamSelectionFlow): Observable<LoadExamContentState> {
        val state = initialState
        val chosen = state.selectVersionState.selectedExamMetadata
        if (state.currentPage != ReminderTimeState.SECOND || chosen == null) return Observable.empty()
        return examContentLoader.selectExam(chosen, true, true)
            .map<LoadExamContentState> { Success(chosen.name) }
            .doOnError { eventSubject.onNext(2132018094) }
            .onErrorReturnItem(LoadExamContentStates.Failed)
            .toObservable()
            .startWithItem(LoadExamContentStates.Loading)
            .subscribeOn(ioScheduler)
    }
}
