package app.home.model

import actionmode.ActionSetMode
import analytics.AnalyticsTracker
import analytics.ChoosePlanSource
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import app.chooseplan.ui.ChoosePlanDialogController
import app.common.BrowserUtil
import app.presenter.Presenter
import app.sync.UtmCampaign
import app.sync.UtmContent
import com.cyriro.android.R
import com.cyriro.android.api.UtmParams
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.google.android.gms.internal.measurement.B1_2
import exam.selection.SwitchExamSheetUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import links.UtmLinks

/**
 * Presenter of the settings tab: renders the reducer's view state and turns the row taps of
 * [SettingsFragment.tabListAdapter] (row ids, see SettingsTabReducer's ids) into navigation.
 */
class SettingsTabPresenter internal constructor(
    val view: SettingsFragment,
    val navigator: ActionSetMode,
    val analytics: AnalyticsTracker,
    val browserUtil: BrowserUtil,
    internal val choosePlanDialogController: ChoosePlanDialogController,
    val switchExamSheetUtil: SwitchExamSheetUtil,
) : Presenter<SettingsTabReducer>() {

    override fun attach(viewModel: SettingsTabReducer) {
        super.attach(viewModel)
        analytics.trackScreenView("Settings Tab")
    }

    override fun createDisposables(viewModel: SettingsTabReducer): Disposable {
        val disposables = CompositeDisposable()
        disposables.add(viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { render(it) })
        disposables.add(
            view.tabListAdapter.actionChannel.observeOn(AndroidSchedulers.mainThread())
                .subscribe { onRowTapped(it, viewModel) }
        )
        return disposables
    }

    fun render(state: SettingsTabViewState) {
        val toolbar = view.binding.toolbar
        toolbar.title = state.titleText
        toolbar.subtitle = if (state.subtitleVisibility == View.VISIBLE) state.subtitleText else null
        val rows = listOf<SettingsRow>(state.examCardRow) + listOfNotNull(state.studyPlanCardRow as SettingsRow?) +
            state.itemRows + state.footerRow
        view.tabListAdapter.submitList(rows)
    }

    fun onRowTapped(id: Int, viewModel: SettingsTabReducer) {
        val navController = view.findNavController()
        when (id) {
            // The exam card's switch exam and exam settings buttons do what the rows do.
            2131362944, 2131362954 -> switchExamSheetUtil.show()
            2131362950, 2131362955 -> navController.navigate(R.id.examSettingsFragment)
            2131362943 -> navController.navigate(R.id.appPreferencesFragment)
            2131362948 -> navController.navigate(R.id.referralsFragment)
            2131362946 -> navController.navigate(R.id.helpFragment)
            // Manage subscriptions opens the store's subscription management, as account details does.
            2131362947 -> B1_2.K(browserUtil.context, "https://play.google.com/store/account/subscriptions")
            // The subscription card's button of a user without premium: the plans (J15).
            2131362937 -> choosePlanDialogController.showChoosePlan(ChoosePlanParams(ChoosePlanSource.STUDY_PLAN))
            R.id.accountDetailsFragment, R.id.ralsaRoFragment, R.id.aboutFragment -> navController.navigate(id)
            // The footer's log-out button (J49): local data and identities go, then the welcome screen.
            2131362951 -> {
                viewModel.datastore.logout()
                navController.navigate(R.id.action_launch_signOut)
            }
            // The e-mail preference centre is a web page keyed by the user's id.
            2131362945 -> viewModel.currentState().user?.let {
                B1_2.K(browserUtil.context, UtmLinks.withUtm(Uri.parse("https://www.exam-app.example/email-preference-center/?id=" + it.userId),
                    UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.EPC_SETTINGS)).toString())
            }
        }
    }
}
