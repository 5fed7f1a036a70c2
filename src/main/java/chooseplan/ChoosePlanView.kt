package chooseplan

import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import io.reactivex.rxjava3.core.Observable

/**
 * A choose-plan screen as its presenter sees it: the onboarding screen (J14) and the upgrade
 * sheet (J15) both implement it.
 */
interface ChoosePlanView {
    /** The plan the user taps in the plan list. */
    fun onPlanOptionSelected(): Observable<PlanItem>

    /** The purchase button. */
    fun onSynchronizationConsentClicked(): Observable<Unit>

    /** "Try for free": going on without buying. */
    fun onTryFreeTapped(): Observable<Unit>

    /** The toggle that shows or hides the comparison table. */
    fun onExpandPlansTapped(): Observable<Unit>

    /** The button that opens the comparison table too. */
    fun questionMarkTapped(): Observable<Any>

    fun restorePurchasesClicked(): Observable<Any>

    /** Back and the close button; only while nothing is loading. */
    fun onCloseTapped(): Observable<Unit>

    fun render(viewState: ChoosePlanViewState)

    /** The screen is done: the sheet closes, onboarding goes on to the app. */
    fun close()

    fun showVerificationFailed(params: VerificationFailedParams)
}

/** The choose-plan screens' presenter under the name the upgrade sheet uses. */
typealias ChoosePlanPresenter = OnboardingChoosePlanPresenter

/** The onboarding presenter's navigator (LaunchActivity). */
typealias PremiumNavigator = ChoosePlanCallbacks

/** The upgrade sheet's controller under the name the study tab uses. */
typealias ChoosePlanSheetUtil = app.chooseplan.ui.ChoosePlanDialogController
