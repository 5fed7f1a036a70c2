/*
 * Reacts to a Unit event in one of two ways, chosen by kind, which is fixed at construction. Kind
 * 0 asks the user to confirm a progress reset through the binder's dialog helper, with a cancel
 * button and an error-styled reset button. Any other kind pops the navigation back stack. The
 * handler performs no reset itself and keeps no state; it only shows the confirmation dialog or
 * navigates.
 */
package app.exam.ui

import io.reactivex.rxjava3.functions.Consumer as e_2
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity

internal class ExamSettingsDialogHandler(
    val owner: ExamSettingsBinder,
    val kind: Int
) : e_2<Unit> {

    override fun accept(event: Unit) {
        // Every kind other than 0 goes up the back stack. The host activity must be a
        // LaunchActivity, or the cast throws ClassCastException.
        when (kind) {

            // Ask for confirmation before resetting progress
            0 -> owner
                .simpleDialogUtil
                .showDialog(
                    R.string.view_reset_progress_confirmation_title,
                    owner.resources.getString(R.string.view_reset_progress_confirmation),
                    arrayOf(
                        SimpleDialogFragment.ButtonConfig(
                            id = 2131362261,
                            text = R.string.resources_strings_cancel,
                            style = 2132083110,
                            textColor = R.color.white_87
                        ),
                        SimpleDialogFragment.ButtonConfig(
                            id = 2131362260,
                            text = R.string.view_reset_progress,
                            style = R.style.Widget_AppTheme_Button_TextButton_Error,
                            textColor = R.color.md_red_400
                        )
                    ),
                    true
                )

            else -> {
                (owner.view.requireActivity() as LaunchActivity)
                    .navController
                    .navigateUp()
            }
        }
    }
}
