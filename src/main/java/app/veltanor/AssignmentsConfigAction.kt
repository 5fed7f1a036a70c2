/*
 * Lists the inputs the assignments sheet's reducer takes. Some bring new data from outside:
 * quizzes, an exam with its user, a user, licenses and a deep link. The others are user events:
 * page landed, card chosen, primary button, back and reset. The back press carries no data and is
 * a single object.
 */
package app.veltanor

import android.net.Uri
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.License
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz

/**
 * Inputs of the assignments sheet, folded by VeltaNorViewModel.reduce.
 */
sealed class AssignmentsConfigAction {
    data class OnNewQuizzes(val quizzes: List<PrebuiltQuiz>) : AssignmentsConfigAction()
    data class OnNewExam(val exam: ExamMetadata, val user: ParseUser) : AssignmentsConfigAction()
    data class OnNewUser(val user: ParseUser) : AssignmentsConfigAction()
    data class OnNewLicenses(val licenses: List<License>) : AssignmentsConfigAction()
    data class OnNewDeepLink(val uri: Uri) : AssignmentsConfigAction()
    data class OnLandedPage(val page: Int) : AssignmentsConfigAction()
    data class OnCardSelected(val prebuiltQuizId: String) : AssignmentsConfigAction()
    /**
     * Carries the button kind together with the view and navigation state current at the press.
     */
    data class HandleOnPrimaryButtonSelected(
        val type: ButtonKind,
        val viewState: AssignmentsConfigViewState,
        val navState: NavState,
    ) : AssignmentsConfigAction()
    object HandleOnBackSelected : AssignmentsConfigAction()
    data class HandleResetRequested(val navState: NavState) : AssignmentsConfigAction()
}
