package app.home

import analytics.ChoosePlanSource
import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer as ActionConsumer
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import filters.StudyFilter
import app.ui.binding.CardGridBinding

/**
 * One class used for two kinds of consumer. The constructor's parameter order picks the kind:
 * presenter first gives 1, viewModel first gives 0.
 */
class QuizSelectConsumer : ActionConsumer {
    val kind: Int
    val viewModel: HomeViewModel
    val presenter: StudyTabPresenter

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
                // Users who already have premium access get no plan sheet; for them the source
                // value is ignored.
                if (!(viewModel.currentState() as HomeState).hasPremiumAccess) {
                    val sheetUtil = presenter.ralroTecSheetUtil
                    // Closes any open quiz config sheet and clears the stored one before the
                    // choose-plan sheet opens, so the two sheets are never shown together.
                    sheetUtil.sheet?.dismiss()
                    sheetUtil.sheet = null
                    val params = ChoosePlanParams(source, 6)
                    presenter.choosePlanSheetUtil.launch(params)
                }
            }
            else -> {
                val selection = value as QuizSelection
                // For QOTD, the header text view is clicked before the common path runs, then the
                // selection goes on like any other.
                if (selection is QotdSelection) {
                    val view = presenter.view
                    val filter = StudyFilter.QOTD
                    val binding = view.binding!!
                    (((binding as CardGridBinding).examSettings.headerBinding as com.google.firebase.messaging.r).E as TextView)
                        .performClick()
                }
                StudyTabPresenter.handleSelection(presenter, selection, viewModel)
            }
        }
    }
}
