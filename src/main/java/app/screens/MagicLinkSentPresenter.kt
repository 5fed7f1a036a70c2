/*
 * Runs the screen where the user enters the code from a magic-link e-mail. Field edits, submit
 * clicks, resend clicks and the code from an email-auth deep link become actions. SubmitCodeMapper
 * folds each action with the latest State, and SubmitCodeEffects stores the result. Stored states
 * drive the automatic submission of a complete code, while view states and navigation effects from
 * the view model are rendered or handled on the main thread. Every subscription goes into the
 * returned CompositeDisposable, so disposing it stops them all.
 */
package app.screens

import analytics.AnalyticsTracker
import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.core.os.bundleOf
import app.presenter.Presenter
import app.deeplink.DeepLinkSource
import app.deeplink.DeepLinkType
import screens.ScreenListener as LocalDateTimeState
import app.common.ExamSelectionResolver
import app.common.SnackbarUtil
import app.common.ViewEventStream
import app.dispatch3.SelectExamVersionArgs
import app.submission.SubmitCodeRequest
import app.sync.OnboardingCompleter
import com.cyriro.android.R
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MagicLinkSentPresenter(
    val view: MagicLinkSentFragment,
    val navigator: LocalDateTimeState,
    val analytics: AnalyticsTracker,
    val onboardingStore: OnboardingCompleter,
    val snackbarUtil: SnackbarUtil,
    val resources: Resources,
    val examSelectionPathHelper: ExamSelectionResolver,
    val deepLinkSource: DeepLinkSource,
): Presenter<EmailVerificationViewModel>() {
    /**
     * Reports one screen view per attach, after the base attach has run.
     */
    override fun attach(viewModel: EmailVerificationViewModel) {
        super.attach(viewModel)

        analytics.trackScreenView("Onboarding Magic Email Code")
    }

    override fun createDisposables(viewModel: EmailVerificationViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        val codeChanges = view.binding.textField.textEvents()
        val resendClicks = view.binding.secondaryButton.clicks()
        val submitClicks = view.binding.primaryButton.clicks()

        // TRIM_CODE only calls toString, so SetCode receives the text as typed.
        val codeActions = codeChanges.map(SubmitCodeFunctions.TRIM_CODE).map(SubmitCodeFunctions.TO_SET_CODE)
        val states = viewModel.states
        // A code is submitted on its own once it changes to a complete one, or on a submit click
        val completedCodes = states.distinctUntilChanged { state: Any -> SubmitCodeFunctions.SELECT_CODE.apply(state) }
            .filter(SubmitCodeFunctions.SELECT_STATE)
        // Because completedCodes is keyed on the code, a later state with the same six characters,
        // such as a loading or error update, is not submitted again, while a click submits the
        // current state at any length. Each switchMap drops its running request when a newer
        // trigger of the same kind arrives. Every item must be a SubmitCodeState because
        // TO_SET_STATE casts it.
        val submitCodeActions = Observable.merge(
            Observable.merge(completedCodes, submitClicks.map { viewModel.currentState() })
                .switchMap(SubmitCodeRequest(viewModel, examSelectionPathHelper, 2)),
            resendClicks.switchMap { ResendEmailMapper(viewModel, 0).apply(it) as Observable<*> },
        ).startWithItem(SubmitCodeIdle).map(SubmitCodeFunctions.TO_SET_STATE)
        // withLatestFrom drops actions that arrive before states has a value; later ones are
        // reduced against the newest State and stored with setState.
        val stateUpdates = Observable.merge(codeActions, submitCodeActions)
            .withLatestFrom(states) { action, state -> SubmitCodeMapper(viewModel, 0).apply(action as SubmitCodeAction, state as State) }
        disposables.add(stateUpdates.subscribe(SubmitCodeEffects(viewModel)))

        val viewStates = viewModel.viewStates.observeOn(AndroidSchedulers.mainThread())
        disposables.add(viewStates.subscribe { view.render(it as MagicLinkSentViewState) })

        val events = viewModel.effects.observeOn(AndroidSchedulers.mainThread())
        disposables.add(events.subscribe { handle(it as NavigationAction) })

        val toolbarClicks = ViewEventStream(view.binding.toolbar).observeOn(AndroidSchedulers.mainThread())
        disposables.add(toolbarClicks.subscribe { activity.navController.navigateUp() })

        // Only email-auth deep links are observed here: the e-mailed link's code fills the field,
        // which submits it like a typed one.
        val deepLinks = deepLinkSource.deepLinks(arrayOf(DeepLinkType.EMAIL_AUTH), true).observeOn(AndroidSchedulers.mainThread())
        // A link without a code query parameter leaves the field unchanged.
        disposables.add(deepLinks.subscribe { uri -> uri.getQueryParameter("code")?.let { view.binding.textField.text = SpannableStringBuilder(it) } })

        return disposables
    }

    /**
     * The cast runs on every use, so navigator must be a LaunchActivity.
     */
    private val activity get() = navigator as LaunchActivity

    /** Where an accepted code leads, and the snackbar of a resent e-mail. */
    internal fun handle(action: NavigationAction) {
        // Exam version selection and plan choice open in onboarding mode, and LoginCompleted opens
        // the main screen with a null argument.
        when (action) {
            is ReturnTo -> activity.navigateTo(action.openedFromId)
            is GoToBelveVan -> activity.navController.navigate(R.id.belveVanFragment, bundleOf("params" to action.params))
            is GoToSelectExamVersion ->
                activity.navigateToSelectExamVersion(SelectExamVersionArgs(action.examName, action.examGuid, isOnboarding = true))
            GoToChoosePlan -> activity.openChoosePlan(ChoosePlanParams(isOnboarding = true))
            LoginCompleted -> activity.showMain(null)
            is ShowEmailResentSnackbar -> snackbarUtil.showText(resources.getString(R.string.magic_link_resent, action.email))
            NoOp -> Unit
        }
    }
}
