/*
 * Consumes stream values for the study tab, with the branch fixed by which constructor built the
 * instance. Kind 0 takes a ChoosePlanSource and, only for users without premium access, replaces
 * any open bottom sheet with the choose-plan sheet. The other kind takes a Mode, syncs the
 * calendar tab for QotD and passes the mode to StudyTabPresenter.handleSelection.
 */
package app.home

import analytics.ChoosePlanSource
import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer as ActionConsumer
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import calendar.StudyFilter
import app.ui.binding.CalendarToggleBinding

class QuizSelectConsumer : ActionConsumer<Any> {
    val kind: Int
    val viewModel: HomeViewModel
    val presenter: StudyTabPresenter

    /**
     * The constructors differ only in parameter order: presenter first gives kind 1 and view model
     * first gives kind 0, so swapping the arguments changes behaviour.
     */
    constructor(presenter: StudyTabPresenter, viewModel: HomeViewModel) {
        kind = 1
        this.presenter = presenter
        this.viewModel = viewModel
    }

    constructor(viewModel: HomeViewModel, presenter: StudyTabPresenter) {
        kind = 0
        this.viewModel = viewModel
        this.presenter = presenter
    }

    override fun accept(value: Any) {
        val viewModel = viewModel
        val presenter = presenter
        when (kind) {
            0 -> {
                val source = value as ChoosePlanSource
                if (!viewModel.currentState().hasPremiumAccess) {
                    val sheetUtil = presenter.ralroTecBottomSheetUtil
                    // The open sheet is dismissed and its reference cleared before the plan sheet
                    // is shown, so no stale sheet reference remains.
                    sheetUtil.currentSheet?.dismiss()
                    sheetUtil.currentSheet = null
                    val params = ChoosePlanParams(source)
                    presenter.choosePlanSheetUtil.showChoosePlan(params)
                }
            }
            else -> {
                val selection = value as Mode
                // For QotD the header's qotd tab is clicked first, which needs examSettings to be
                // non-null and its header to be a CalendarToggleBinding. handleSelection runs
                // afterwards for every mode.
                if (selection is QotD) {
                    val view = presenter.view
                    val filter = StudyFilter.QOTD
                    val binding = view.binding
                    (binding.examSettings!!.headerBinding as CalendarToggleBinding).qotdTab
                        .performClick()
                }
                StudyTabPresenter.handleSelection(presenter, selection, viewModel)
            }
        }
    }
}
