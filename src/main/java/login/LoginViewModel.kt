/*
 * Holds the login screen's LoginState, seeded from SavedStateHandle, and derives two outputs from
 * it. handleItem turns the current submit state into a one-off navigation LoginAction. loadItem
 * turns the state into the LoginViewState the fragment renders. The login method picks the layout,
 * and the submit state sets loading, enabled controls and any shown error.
 */
package login

import android.content.res.Resources
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.SavedStateHandle
import app.common.BelveVanState
import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unavailable
import app.common.Unknown
import app.base.BaseViewModel
import app.sync.AccountManager

class LoginViewModel(
    savedStateHandle: SavedStateHandle,
    val stateMapper: LoginFunction,
    val datastore: AccountManager,
    val resources: Resources
) : BaseViewModel<LoginState, LoginAction, LoginViewState>() {

    init {
        // openedFromId stays null unless the key exists, and email defaults to empty. The screen
        // starts in MAGIC_EMAIL with ActionSetNotify as its submit state.
        setState(
            LoginState(
                openedFromId = if (savedStateHandle.contains("openedFromId")) {
                    savedStateHandle.get<Int>("openedFromId")
                } else {
                    null
                },
                email = savedStateHandle.get<String>("email") ?: "",
                password = "",
                loginMethod = ExamDateState.MAGIC_EMAIL,
                submitLoginState = ActionSetNotify,
                isFocusedOnEmailField = false
            )
        )
    }

    override fun handleItem(action: LoginState) = with(stateMapper) {
        // Only LoginSuccess and ActionSetMode produce navigation, and the other submit states map
        // to NoOp.
        when (val state = action.submitLoginState) {
            is ActionSetNotify,
            is ActionSetQuizCount,
            is LoginError,
            is LoginSuccess -> when (state) {
                // go to another screen when login success
                is LoginSuccess -> {
                    // openedFromId wins over the exam path: with openedFromId 5 and path Owned,
                    // the result is Selection(5), not LoginCompleted. A path that matches no
                    // branch gives NoOp.
                    when {
                        action.openedFromId != null -> Selection(action.openedFromId)

                        state.examSelectionPath is BelveVanState -> GoToBelveVan(
                            state.examSelectionPath.params
                        )

                        state.examSelectionPath == Owned -> LoginCompleted

                        state.examSelectionPath is SelectExamVersionByName -> {
                            GoToSelectExamVersion(
                                state.examSelectionPath.examName,
                                state.examSelectionPath.examGuid,
                            )
                        }

                        state.examSelectionPath == Unavailable -> ReminderType
                        state.examSelectionPath == Unknown -> ReminderStatus
                        else -> NoOp
                    }

                }

                else -> NoOp
            }

            is ActionSetMode -> GoToMagicLinkSent(action.email, action.openedFromId)
        }
    }

    override fun loadItem(viewState: LoginState) = with(stateMapper) {
        when (viewState.loginMethod) {
            // Both branches set loading, enabled and error the same way. They differ in layout,
            // text resources and the email IME action: DONE when email is the only field, NEXT
            // when the password field follows.
            ExamDateState.MAGIC_EMAIL -> LoginViewState(
                passwordLayoutIsVisible = false,
                toggleLoginMethodLabelTextId = 2132018101,
                submitButtonTextId = 2132018098,
                // loading while the submit request is running
                submitIsLoading = viewState.submitLoginState is ActionSetQuizCount,
                controlsEnabled = viewState.submitLoginState !is ActionSetQuizCount,
                emailFieldImeOptions = EditorInfo.IME_ACTION_DONE,
                loginError = viewState.submitLoginState as? LoginError
            )

            ExamDateState.PASSWORD -> LoginViewState(
                passwordLayoutIsVisible = true,
                toggleLoginMethodLabelTextId = 2132018097,
                submitButtonTextId = 2132018099,
                // loading while the submit request is running
                submitIsLoading = viewState.submitLoginState is ActionSetQuizCount,
                controlsEnabled = viewState.submitLoginState !is ActionSetQuizCount,
                emailFieldImeOptions = EditorInfo.IME_ACTION_NEXT,
                loginError = viewState.submitLoginState as? LoginError
            )
        }
    }
}
