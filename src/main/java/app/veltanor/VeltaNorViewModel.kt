/*
 * Turns assignment-sheet actions into an immutable Model and turns each model into the view state
 * the screen draws. tryDispatch runs reduce on the current model, and onNewState stores the
 * result, saves the selection in the SavedStateHandle and pushes a freshly built view state into
 * the subject behind state. Requests to navigate are not kept in the model: reduce writes them
 * into the NavState that the action carries, for the screen to read. Only the selected id survives
 * recreation, because initialState reads it back from the handle.
 */
package app.veltanor

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.common.CurrentDateTimeWrapper
import app.deeplink.DeepLinkSource
import app.sync.AccountManager
import app.sync.ExamDataStore
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.License
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.ArrayList

/**
 * The assignments sheet (two pages: the list of assigned quizzes, then the chosen one's intro).
 * Its inputs are folded by [reduce]; [state] carries what the screen shows.
 */
class VeltaNorViewModel(
    val dueInTextFormatter: DueInTextFormatter,
    val accountManager: AccountManager,
    val examDataStore: ExamDataStore,
    val deepLinkHandler: DeepLinkSource,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val ioScheduler: Scheduler,
    val analytics: AnalyticsTracker,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** What the sheet knows; the view state is derived from it. */
    data class Model(
        val quizzes: List<PrebuiltQuiz> = emptyList(),
        val exam: ExamMetadata? = null,
        val user: ParseUser? = null,
        val licenses: List<License> = emptyList(),
        val selectedId: String? = null,
        val pageNum: Int = 0,
    )

    /**
     * Quizzes, exam, user and licenses start empty, and pageNum is not saved, so a restored sheet
     * opens on the list page with its selection kept.
     */
    val initialState = Model(selectedId = savedStateHandle.get<String>(SELECTED_ID))

    private var current = initialState
    /**
     * Replays the last view state to each new subscriber, so a screen that subscribes late still
     * gets the current state.
     */
    private val viewStates = BehaviorSubject.create<AssignmentsConfigViewState>()

    /** The screen's state; nothing is emitted before the first model arrives. */
    val state: Observable<AssignmentsConfigViewState> = viewStates

    /**
     * Only builds the action; the model does not change until the action goes through tryDispatch.
     */
    fun createOnNewExamAction(exam: ExamMetadata, user: ParseUser): AssignmentsConfigAction =
        AssignmentsConfigAction.OnNewExam(exam, user)

    /**
     * current is replaced before the emission, so an action dispatched from inside a subscriber is
     * reduced from this model; a null selection is written to the handle as well.
     */
    fun onNewState(model: Model) {
        current = model
        savedStateHandle[SELECTED_ID] = model.selectedId
        viewStates.onNext(viewState(model))
    }

    /**
     * Every action emits a view state, even when reduce returns the model unchanged.
     */
    fun tryDispatch(action: AssignmentsConfigAction) = onNewState(reduce(current, action))

    fun onCardSelected(prebuiltQuizId: String) = tryDispatch(AssignmentsConfigAction.OnCardSelected(prebuiltQuizId))

    /**
     * The only side effects are the writes to the action's NavState. Example for OnNewQuizzes:
     * with q2 selected on page 1, a new list of q1 and q3 clears the selection and goes back to
     * page 0, while a list that still holds q2 keeps both the selection and the page.
     */
    fun reduce(model: Model, action: AssignmentsConfigAction): Model = when (action) {
        is AssignmentsConfigAction.OnNewQuizzes ->
            // A selection whose assignment is gone is dropped, and the list is shown again.
            model.selectedId?.takeIf { id -> action.quizzes.any { it.objectId == id } }.let { selectedId ->
                model.copy(quizzes = action.quizzes, selectedId = selectedId, pageNum = if (selectedId == null) 0 else model.pageNum)
            }
        is AssignmentsConfigAction.OnNewExam -> model.copy(exam = action.exam, user = action.user)
        is AssignmentsConfigAction.OnNewUser -> model.copy(user = action.user)
        is AssignmentsConfigAction.OnNewLicenses -> model.copy(licenses = action.licenses)
        // A deep link opens the list page.
        is AssignmentsConfigAction.OnNewDeepLink -> model.copy(pageNum = 0)
        is AssignmentsConfigAction.OnLandedPage ->
            // The intro page is only reachable with an assignment chosen.
            model.copy(pageNum = if (model.selectedId == null) 0 else action.page)
        is AssignmentsConfigAction.OnCardSelected -> model.copy(selectedId = action.prebuiltQuizId)
        is AssignmentsConfigAction.HandleOnBackSelected -> model.copy(pageNum = 0)
        is AssignmentsConfigAction.HandleResetRequested -> {
            // The reset both asks the screen to close and clears the selection, so reopening
            // starts on the list with nothing chosen.
            action.navState.close = true
            model.copy(selectedId = null, pageNum = 0)
        }
        is AssignmentsConfigAction.HandleOnPrimaryButtonSelected -> {
            // This is null when nothing is selected or when the selected id is not in the current
            // list.
            val selected = model.quizzes.firstOrNull { it.objectId == model.selectedId }
            when (action.type) {
                // LOAD with nothing selected returns the same model, but a view state is still
                // emitted.
                ButtonKind.LOAD -> if (selected != null) model.copy(pageNum = 1) else model
                ButtonKind.START_QUIZ -> {
                    if (selected != null) {
                        action.navState.startQuiz = selected
                    }
                    model
                }
                // Both switch kinds only record the exam id; it is null when nothing is selected,
                // and the page and selection stay as they are.
                ButtonKind.SWITCH, ButtonKind.SWITCH_CONTENT_AREA -> {
                    action.navState.switchToExamId = selected?.examMetadata?.objectId
                    model
                }
                ButtonKind.CANCEL -> {
                    action.navState.close = true
                    model
                }
            }
        }
    }

    fun viewState(model: Model): AssignmentsConfigViewState {
        // The clock is read on each build, so due-in texts and due-soon flags are recomputed for
        // every emission.
        val now = currentDateTimeWrapper.currentDateTime()
        val examName = model.exam?.name ?: ""
        // Soonest due first; assignments without a due date go last.
        val cards = model.quizzes
            .sortedWith(compareBy(nullsLast()) { it.dueDate?.iso })
            .mapTo(ArrayList()) { quiz ->
                AssignmentCardModel(
                    quiz,
                    examName,
                    quiz.questionSerials.size,
                    quiz.dueDate?.iso?.let { dueInTextFormatter.formatDueIn(now, it) } ?: "",
                    quiz.isDueSoon(now),
                    quiz.objectId == model.selectedId
                )
            }
        // This finds the selection the same way reduce does, so an id missing from the list gives
        // no intro card.
        val selected = model.quizzes.firstOrNull { it.objectId == model.selectedId }
        // Duplicate organization names are shown once; for example, licenses of A, A and B give
        // "A, B", and no licenses give an empty text.
        val organizations = model.licenses.map { it.organization.name }.distinct().joinToString(", ")
        val introCard = selected?.let { quiz ->
            val creator = listOfNotNull(quiz.creator.firstName, quiz.creator.lastName).joinToString(" ").ifEmpty { null }
            AssignmentIntroCard(
                quiz.name,
                quiz.dueDate?.iso?.let { dueInTextFormatter.formatDueIn(now, it) },
                quiz.questionSerials.size,
                creator,
                quiz.isDueSoon(now)
            )
        }
        // An assignment of another exam than the current one needs the exam switched first.
        val otherExam = selected != null && model.exam != null && selected.examMetadata.objectId != model.exam.objectId
        // On the list page, Next is enabled only when something is selected. On the intro page, an
        // assignment of another exam always shows an enabled Switch button. When no exam is
        // loaded, otherExam is false and Start is shown.
        val button = when {
            model.pageNum == 0 -> PrimaryButtonState(BUTTON_NEXT, ButtonKind.LOAD, selected != null)
            otherExam -> PrimaryButtonState(BUTTON_SWITCH, ButtonKind.SWITCH, true)
            else -> PrimaryButtonState(BUTTON_START, ButtonKind.START_QUIZ, selected != null)
        }
        // The page number is passed twice: once as it is, and once as whether it is past the first
        // page. The intro view state is always built with false and null ahead of its card.
        return AssignmentsConfigViewState(
            model.pageNum,
            model.pageNum > 0,
            cards.isNotEmpty(),
            button,
            AssignmentsConfigListViewState(cards, cards.isEmpty(), organizations),
            AssignmentConfigIntroViewState(false, null, introCard)
        )
    }

    companion object {
        /**
         * This is the key under which onNewState saves the selection and initialState reads it
         * back.
         */
        const val SELECTED_ID = "SelectedAssignmentId"
        const val BUTTON_NEXT = "Next"
        const val BUTTON_SWITCH = "Switch exam"
        const val BUTTON_START = "Start assignment"
    }
}
