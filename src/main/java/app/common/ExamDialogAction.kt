/*
 * Runs one of three callbacks chosen by caseIndex, and each case casts the three Any constructor
 * arguments to different types. Case 0 closes a SimpleDialogFragment and has the
 * ExamUpdateChecker's dialog helper show the content error dialog, with a retry handler for the
 * same metadata. Case 1 reads a swipe offset and runs target or fallback once it passes 300 in
 * either direction. Any other index treats target as an assignment button state and fallback as
 * the AssignmentsFragment, then sends the button kind to the view model, the dialog or the exam
 * sheet helper.
 */
package app.common

import androidx.compose.runtime.MutableFloatState
import app.veltanor.AssignmentButtonState
import app.veltanor.AssignmentsFragment
import app.veltanor.ButtonKind
import app.veltanor.IntroLoadingState
import app.veltanor.PrebuiltQuizState
import app.ralrotec.RalroTec
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment

/**
 * Callback whose work depends on [caseIndex]: content fetch failure, swipe handling,
 * or a button press in the assignments sheet.
 */
class ExamDialogAction(
  val target: Any,
  val fallback: Any,
  val source: Any,
  val caseIndex: Int
) : () -> Unit {

  override fun invoke() {
    when (caseIndex) {
      // Fetching the updated exam content failed
      0 -> {
        val fragment = target as SimpleDialogFragment
        fragment.setButtonEnabled(R.id.dialog_button_primary, false)
        fragment.dismiss()
        val checker = fallback as ExamUpdateChecker
        val metadata = source as ExamMetadata
        checker.updateCheckDialogUtil.showExamContentErrorDialog(
          ExamUpdateDialogHandler(checker, metadata, 0)
        )
      }
      // Swipe far enough to either side
      1 -> {
        val offset = source as MutableFloatState
        // Example: an offset of -350 runs target and 350 runs fallback, while anything from -300
        // to 300 inclusive runs neither.
        if (offset.floatValue < -300.0f) {
          (target as () -> Unit).invoke()
        } else if (offset.floatValue > 300.0f) {
          (fallback as () -> Unit).invoke()
        }
      }
      else -> {
        // The casts throw ClassCastException if the arguments do not have the types this index
        // expects.
        val kind = (target as AssignmentButtonState).button.kind
        val fragment = fallback as AssignmentsFragment
        when (kind) {
          ButtonKind.LOAD -> fragment.viewModel
              .loadPrebuiltQuiz()
          ButtonKind.START_QUIZ -> {
            fragment.dialog
                ?.dismiss()
            val state = fragment.viewModel
                .currentState()
                .introLoadingState as? PrebuiltQuizState
            // If the state is not a PrebuiltQuizState or holds no quiz, config stays null and
            // nothing is tracked or passed on, although the dialog has already been dismissed.
            val quiz = state?.prebuiltQuiz
            val config = quiz?.let {
              RalroTec(it)
            }
            if (config != null) {
              fragment
                  .analytics
                  .trackAssignmentStart(config.prebuiltQuiz.objectId)
              fragment
                  .configCallback
                  ?.invoke(config)
            }
          }
          ButtonKind.CANCEL -> fragment.dialog
              ?.cancel()
          ButtonKind.SWITCH -> {
            fragment.dialog
                ?.dismiss()
            fragment
                .switchExamSheetUtil
                .showSwitchExamSheet()
          }
          ButtonKind.SWITCH_CONTENT_AREA -> {
            fragment.dialog
                ?.dismiss()
            fragment.switchExamSheetUtil
                .switchContentArea()
          }
          // try again
          ButtonKind.TRY_AGAIN -> {
            val veltaNorVm = fragment.viewModel
            // The intro loading state and page 1 are set before b() is called on source.
            veltaNorVm.setState(
                veltaNorVm.currentState()
                    .copy(
                        introLoadingState = IntroLoadingState,
                        pageNum = 1
                    )
            )
            (source as q0.q_2).b()
          }
        }
      }
    }
  }
}
