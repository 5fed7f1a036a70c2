package app.screens

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.common.BelveVanState
import app.common.SelectExamVersionByName
import app.common.Unowned
import app.sync.AccountManager
import com.cyriro.android.R
import support.ResourceProvider

/**
 * View model of the magic-link-sent screen (J09): the e-mailed code, its submit and the e-mail
 * resend. State is [State], effects are [NavigationAction], view states [MagicLinkSentViewState].
 */
class EmailVerificationViewModel(
    savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    val userRepository: AccountManager,
    val resources: Resources,
) : BaseViewModel<Any, Any, Any>() {

    init {
        // The e-mail and the screen that opened the log-in come from the navigation arguments; an
        // e-mailed link opens the screen without them, so the e-mail is the one the code was sent to.
        setState(
            State(
                openedFromId = if (savedStateHandle.contains("openedFromId")) savedStateHandle.get<Int>("openedFromId") else null,
                email = savedStateHandle.get<String>("email") ?: userRepository.sessionStore.preferences.getString("Email", null) ?: "",
                code = "",
                submitCodeState = SubmitCodeIdle,
                lastError = null,
            )
        )
    }

    /**
     * An accepted code leads where the exam selection path points (back to the screen that opened
     * the log-in first); a resent e-mail shows a snackbar; anything else does nothing.
     */
    override fun handleItem(item: Any): Any {
        val state = item as State
        return when (val submit = state.submitCodeState) {
            is SubmitCodeSuccess -> {
                val path = submit.examSelectionPath
                when {
                    state.openedFromId != null -> ReturnTo(state.openedFromId)
                    path is BelveVanState -> GoToBelveVan(path.params)
                    path is SelectExamVersionByName -> GoToSelectExamVersion(path.examName, path.examGuid)
                    path == Unowned -> GoToChoosePlan
                    else -> LoginCompleted
                }
            }
            EmailResent -> ShowEmailResentSnackbar(state.email)
            else -> NoOp
        }
    }

    /**
     * While a submit or resend runs every control is locked; after a connection failure of the
     * submit, the secondary button retries the submit instead of resending the e-mail.
     */
    override fun loadItem(item: Any): Any {
        val state = item as State
        val loading = state.submitCodeState == SubmitCodeLoading
        val retry = state.lastError?.type == ReminderRowState.SUBMIT_CODE_CONNECTION
        return MagicLinkSentViewState(
            subtitleText = resourceProvider.resources.getString(R.string.magic_link_sent_subtitle, state.email),
            codeFieldIsEnabled = !loading && state.submitCodeState !is SubmitCodeSuccess,
            submitCodeError = state.submitCodeState as? SubmitCodeError,
            resendEmailIsVisible = !retry,
            resendEmailIsLoading = loading && !retry,
            retryIsVisible = retry,
            retryIsLoading = loading && retry,
            controlsEnabled = !loading,
        )
    }
}
