/*
 * Carries out one-shot screen effects, with the branch picked by kind at construction. Kind 0
 * opens outside content or bottom sheets for three singleton events. Kind 1 shows error dialogs or
 * a success snackbar from effects that carry a message. Any other kind treats the event as a Unit
 * signal that opens the switch-exam sheet. All work goes through helpers held by the binder, so
 * the handler keeps no state of its own.
 */
package app.exam.ui

import io.reactivex.rxjava3.functions.Consumer as e_2
import com.google.android.gms.internal.measurement.B1_2
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment

internal class ExamSettingsEffectHandler(
    val owner: ExamSettingsBinder,
    val kind: Int
) : e_2<Any> {

    override fun accept(command: Any) {
        when (kind) {

            // Effects that open external content or sheets
            0 -> {
                // Any command that is not an ExamSettingsEffect throws ClassCastException here, so
                // kind 0 must only receive effect objects.
                val effect = command as ExamSettingsEffect
                // Compared by equality, so only these three singleton events do anything; other
                // effects are ignored.
                if (effect == SimpleEvent.OpenQuestionSources) {
                    // Passes the browser helper's activity and a fixed help-article address to
                    // B1_2.K.
                    B1_2.K(
                        owner.browserUtil.activity,
                        "https://help.example/en/articles/3697276-where-do-your-practice-questions-come-from"
                    )
                } else if (effect == SimpleEvent.ShowLicenseCodeSheet) {
                    owner.licenseCodeSheetUtil.showLicenseCode(null)
                } else if (effect == SimpleEvent.ShowSwitchExamSheet) {
                    owner.switchExamSheetUtil.show(fragmentManager = null)
                }
            }

            // Effects that show dialogs or snackbars
            1 -> {
                // Only effects carrying text or a string resource are handled here; any other
                // effect type falls through to the no-op branch below.
                when (val effect = command as ExamSettingsEffect) {

                    is ShowExamDateErrorAlert -> {
                        owner.simpleDialogUtil.showDialog(
                            R.string.edit_exam_date_failure_title,
                            effect.message,
                            arrayOf(SimpleDialogFragment.ButtonConfig(
                                id = 2131362969,
                                text = R.string.action_ok,
                                style = R.style.Widget_AppTheme_Button_TextButton,
                                textColor = R.color.black_54
                            )),
                            true
                        )
                    }

                    is ShowResetProgressErrorAlert -> {
                        // Unlike the exam-date alert, this dialog adds a retry button next to OK;
                        // both dialogs give their OK button the same id.
                        owner.simpleDialogUtil.showDialog(
                            R.string.view_reset_progress_failed,
                            effect.message,
                            arrayOf(
                                SimpleDialogFragment.ButtonConfig(
                                    id = 2131362969,
                                    text = R.string.action_ok,
                                    style = R.style.Widget_AppTheme_Button_TextButton,
                                    textColor = R.color.black_54
                                ),
                                SimpleDialogFragment.ButtonConfig(
                                    id = 2131362259,
                                    text = R.string.retry,
                                    style = R.style.Widget_AppTheme_Button_TextButton_Error,
                                    textColor = R.color.md_red_400
                                )
                            ),
                            true
                        )
                    }

                    is ShowSuccessSnackbar -> {
                        // messageRes is the string resource chosen in the view model's handleItem,
                        // either the date-edit or the reset success text.
                        owner.snackbarUtil.showMessage(effect.messageRes)
                    }

                    else -> Unit
                }
            }

            else -> {
                // This branch accepts only Unit; any other command type throws ClassCastException
                // before the sheet opens.
                command as Unit
                owner.switchExamSheetUtil.show(fragmentManager = null)
            }
        }
    }
}
