/*
 * Reacts to any emitted event by choosing a screen from the action fixed at construction; the
 * event value itself is ignored. Action 0 shows a one-button dialog through the presenter's dialog
 * utility, and every other value opens the choose-plan sheet through the presenter's sheet
 * utility.
 */
package app.stats

import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import analytics.ChoosePlanSource

class StatsTabEventHandler(private val presenter: StatsPresenter, private val action: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(event: Any) {
        when (action) {
            0 -> {
                next()
            }

            else -> accept()
        }
    }

    private fun next() {
        val message: String =
            presenter.resources.getString(R.string.settings_exam_reminder_popup_message)

        // The dialog has no title and only a confirm button, and its message is read from the
        // presenter's resources on each call.
        presenter.simpleDialogUtil.showDialog(
            null,
            message,
            arrayOf(
                SimpleDialogFragment.ButtonConfig(
                    R.id.simple_dialog_confirm_button,
                    R.string.settings_exam_reminder_popup_set_date_button_text,
                    R.style.PrimaryButtonStyle,
                    2131099780
                )
            ),
            true
        )
    }

    private fun accept() {
        // Marks the plan sheet as opened from stats.
        val choosePlanParams = ChoosePlanParams(
            source = ChoosePlanSource.STATS
        )
        presenter.choosePlanSheetUtil.showChoosePlan(choosePlanParams)
    }
}
