/*
 * Drives the create-account screen. Submitting an email sends a magic link and reports progress or
 * an error as actions, while the current action in ScreenState decides what the screen shows and
 * where it navigates. The state starts with empty text and ReminderTimeState. handleItem routes a
 * successful submission by its exam selection path and turns NoPermissionRow into a ReminderStatus
 * carrying the entered text. loadItem derives the error, the loading flag and control enablement
 * from the same action.
 */
package createaccount

import android.content.res.Resources
import app.common.ActionSetDayStreak
import app.common.ActionSetTheme
import app.common.ReminderRowState
import app.common.SelectExamVersionByName
import app.sync.AccountManager
import app.sync.OnboardingCompleter
import app.base.BaseViewModel
import app.errors.toParseErrorType
import app.sync.ParseErrorType
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.core.Observable

class CreateAccountViewModel(
    private val navigator: Navigator,
    private val datastore: AccountManager,
    onboardingStore: OnboardingCompleter,
    private val resources: Resources
) : BaseViewModel<ScreenState, OtherActions, CreateAccountViewState>()
    {
    init {
        setState(ScreenState(
            text = "",
            action = ReminderTimeState
        ))
    }

    override fun handleItem(input: ScreenState): OtherActions {
        return when (input.action) {
            is SubmitEmailSuccess -> {
                // Each known path maps to its own action. An unknown path, like any other action,
                // gives NoChange.
                when (input.action.examSelectionPath) {
                    ActionSetDayStreak -> {
                        DayStreakAction
                    }
                    is SelectExamVersionByName -> {
                        ExamVersionSelected(input.action.examSelectionPath.examName, input.action.examSelectionPath.examGuid)
                    }
                    ActionSetTheme -> {
                        ThemeAction
                    }
                    ReminderRowState -> {
                        ReminderType
                    }
                    else -> {
                        NoChange
                    }
                }
            }
            NoPermissionRow ->
                ReminderStatus(input.text)
            else -> {
                NoChange
            }
        }
    }

    override fun loadItem(input: ScreenState): CreateAccountViewState {
        // The loading state both shows progress and disables the controls; any other action
        // enables them again.
        return CreateAccountViewState(
            submitEmailError = input.action as? SubmitEmailError,
            submitIsLoading = input.action is ExamDateState,
            controlsEnabled = input.action !is ExamDateState
        )
    }

    /**
     * Creates the account: the server mails a log-in code to [email] and signs the address up when
     * the code is used. Starts with [ExamDateState]; ends with [NoPermissionRow] or the error.
     */
    fun submitEmail(email: String): Observable<ActionSetExam> =
        datastore.sendMagicLink(email)
            .map<ActionSetExam> { NoPermissionRow }
            .onErrorReturn { error ->
                val type = error.toParseErrorType()
                // Errors about the address itself are tied to the email field. Every other failure
                // shows a message that is not bound to any field.
                if (type == ParseErrorType.INVALID_EMAIL_ADDRESS || type == ParseErrorType.SCRIPT_FAILED) {
                    val text = resources.getString(2132018092)
                    SubmitEmailError(ErrorFieldType.EMAIL, AccessibleText(text, text))
                } else {
                    val text = resources.getString(2132018094)
                    SubmitEmailError(ErrorFieldType.NONE, AccessibleText(text, text))
                }
            }
            .toObservable()
            .startWithItem(ExamDateState)
}
