/*
 * Connects the account details screen to its view model: text fields, toolbar, buttons and dialog
 * results become AccountAction values that StateReducer folds into the latest DetailsState, which
 * the view model then stores. Saving, deletion and subscription loading run through
 * SaveUserInfoMapper, DeleteAccountMapper and LoadSubscriptionMapper, each switching to its newest
 * trigger, and their UserInfoState results become SetError actions. The initial state, view states
 * and effects flow back to the fragment on the main thread, where effects either navigate or open
 * an error dialog. All subscriptions go into one CompositeDisposable that createDisposables
 * returns.
 */
package account.details

import analytics.AnalyticsTracker
import android.content.res.Resources
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import accountdetails.AccountDetailsCallbacks as Callbacks
import io.reactivex.rxjava3.disposables.Disposable
import app.presenter.Presenter
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.google.android.gms.internal.measurement.B1_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction

class AccountDetailsPresenter(
    val view: AccountDetailsFragment,
    val navigator: Callbacks,
    val simpleDialogUtil: SimpleDialogUtil,
    val browserUtil: BrowserUtil,
    val analytics: AnalyticsTracker,
    val resources: Resources,
    val snackbarUtil: SnackbarUtil
): Presenter<AccountDetailsViewModel>() {

    /**
     * Builds every stream for one attachment of the view model; disposing the returned
     * CompositeDisposable stops them all, including the reducer loop.
     */
    override fun createDisposables(viewModel: AccountDetailsViewModel): Disposable {
        val model = viewModel
        val disposables = CompositeDisposable()
        val fragment = view
        // Second field edits go through kind 4 and become SetFirstName, with blank text turned
        // into null.
        val secondFieldChanges = fragment.binding.secondField.textEvents().skipInitialValue()
        // Third field edits go through kind 5 and become SetLastName, again null when blank.
        val thirdFieldChanges = fragment.binding.thirdField.textEvents().skipInitialValue()
        // First field edits go through kind 3 and become SetEmail with the trimmed text, even when
        // it is empty.
        val firstFieldChanges = fragment.binding.firstField.textEvents().skipInitialValue()
        // Only the menu item matching kind 0's test passes, and kind 1 turns it into Unit, which
        // stateMapper's two-argument apply requires as its first value.
        val toolbarItemClicks = fragment.binding.toolbar.itemClicks()
            .filter(AccountDetailsMapper.toolbarItemMatcher)
            .map(AccountDetailsMapper.toolbarItemMapper)
        // Primary button clicks and dialog button 2131362173 both start LoadSubscriptionMapper;
        // switchMap disposes an earlier load still running when a new trigger arrives, as it does
        // for saving and deletion.
        val primaryButtonClicks = fragment.binding.primaryButton.clicks()
        // Dialog results are Int button ids; ids matching neither filter below, such as
        // 2131362969, start no stream.
        val onDialogButtonTapped = simpleDialogUtil.results
        // The datastore's current user arrives through kind 14 as a SetUser action.
        val datastore = model.datastore
        // Each merged action is paired with the newest state through withLatestFrom, so actions
        // that arrive before this stream has emitted once are dropped, not queued.
        val stateStream = model.states
        // All user and data events are reduced into the current state
        val states = Observable.merge(
            listOf(
                datastore.currentUserStream.map(AccountDetailsMapper.userMapper),
                secondFieldChanges.map(AccountDetailsMapper.nullableEmailMapper),
                thirdFieldChanges.map(AccountDetailsMapper.nullableNameMapper),
                firstFieldChanges.map(AccountDetailsMapper.trimmedTextMapper),
                toolbarItemClicks.withLatestFrom(stateStream, AccountDetailsMapper.stateMapper)
                    .switchMap { state -> SaveUserInfoMapper(model).apply(state as State) }
                    .map(AccountDetailsMapper.errorMapper),
                onDialogButtonTapped.filter(AccountDetailsMapper.buttonIdMatcher)
                    .switchMap { DeleteAccountMapper(model).apply(it) }
                    .map(AccountDetailsMapper.alertErrorWrapper),
                Observable.merge(primaryButtonClicks, onDialogButtonTapped.filter(AccountDetailsMapper.deleteMenuMatcher))
                    .switchMap { LoadSubscriptionMapper(model).apply(it) }
                    .map(AccountDetailsMapper.errorWrapper)
            )
        ).withLatestFrom(stateStream, BiFunction<Any, DetailsState, DetailsState> { action, state -> StateReducer(model).apply(action as AccountAction, state) })
        // Nothing upstream runs until this subscribe; each reduced state is written back through
        // setState.
        disposables.add(states.subscribe { state -> model.setState(state) })
        // take(1) fills the fields only from the first emission; later states reach the fragment
        // only through render below.
        disposables.add(
            model.stateFlowable.take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe { initialState -> fragment.showInitialViewState(initialState as AccountDetailsInitialViewState) }
        )
        // Views may only be touched on the main thread, hence observeOn before every fragment
        // call.
        disposables.add(
            model.viewStates.observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> fragment.render(state as AccountDetailsViewState) }
        )
        disposables.add(
            model.effects.observeOn(AndroidSchedulers.mainThread())
                .subscribe { alert ->
                    showEffect(alert)
                    // A failure's alert is shown once, not again when the screen is attached again (Back from
                    // Update password).
                    if (alert is ShowDeleteAccountErrorAlert || alert is ShowCancelDeleteAccountErrorAlert) {
                        // copy changes only updateUserInfoState, leaving the rest of the current
                        // state as it is.
                        model.updateIfChanged(model.currentState().copy(updateUserInfoState = UserInfoState.Idle))
                    }
                }
        )
        // OnBackPressedHandler kind 0 emits into fragment.disposables, so system Back and the
        // toolbar's navigation icon take the same path; isAdded drops events once the fragment is
        // detached.
        disposables.add(
            Observable.merge(fragment.binding.toolbar.navigationClicks(), fragment.disposables)
                .filter { fragment.isAdded }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.navigateBack() }
        )
        disposables.add(
            fragment.binding.cancelButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.onSecondaryButtonClicked() }
        )
        // The tertiary and action buttons each pass browserUtil's context and a fixed address to
        // B1_2.K.
        disposables.add(
            fragment.binding.tertiaryButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { B1_2.K(browserUtil.context, "https://play.google.com/store/account/subscriptions") }
        )
        disposables.add(
            fragment.binding.actionButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { B1_2.K(browserUtil.context, "https://help.exam-app.example/en/") }
        )
        // This button only opens the confirmation dialog; deletion starts when the delete id
        // arrives through simpleDialogUtil.results.
        disposables.add(
            fragment.binding.secondaryButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { showDeleteAccountDialog() }
        )
        return disposables
    }

    /** Leaves the screen when a save, deletion or cancellation went through; failures show their message. */
    fun showEffect(effect: Any) {
        // An effect matching no branch does nothing; Saved and DeletionCanceled both return
        // through the navigator.
        when (effect) {
            NavigationTarget.Saved, NavigationTarget.DeletionCanceled -> navigator.navigateBack()
            // The deletion logged the user out: like log out, the app goes back to the welcome screen.
            NavigationTarget.DeletionScheduled -> (view.requireActivity() as LaunchActivity).navController.navigate(R.id.action_launch_signOut)
            is ShowDeleteAccountErrorAlert -> showError(effect.message)
            is ShowCancelDeleteAccountErrorAlert -> showError(effect.message)
        }
    }

    /** Asks before scheduling the deletion; its delete button (2131362940) is what the state stream waits for. */
    private fun showDeleteAccountDialog() {
        // The cancel id 2131362969 matches neither result filter in createDisposables, so tapping
        // it starts no stream.
        simpleDialogUtil.showDialog(R.string.account_delete_dialog_title, resources.getString(R.string.account_delete_dialog_message),
            arrayOf(SimpleDialogFragment.ButtonConfig(2131362969, R.string.resources_strings_cancel, R.style.Widget_AppTheme_Button_TextButton, R.color.black_54),
                SimpleDialogFragment.ButtonConfig(2131362940, R.string.account_delete, R.style.Widget_AppTheme_Button_TextButton_Error, R.color.md_red_400)), true)
    }

    private fun showError(message: String) {
        // The error dialog has no title and a single OK button, whose id 2131362969 feeds no
        // stream either.
        simpleDialogUtil.showDialog(null, message,
            arrayOf(SimpleDialogFragment.ButtonConfig(2131362969, R.string.action_ok, R.style.Widget_AppTheme_Button_TextButton, R.color.black_54)), true)
    }
}
