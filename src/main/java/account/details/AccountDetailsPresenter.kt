package account.details

import analytics.AnalyticsTracker
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import presentation.Presenter

class AccountDetailsPresenter(
    val view: AccountDetailsFragment,
    val navigator: Callbacks,
    val simpleDialogUtil: SimpleDialogUtil,
    val browserUtil: BrowserUtil,
    val analytics: AnalyticsTracker,
    val resources: Resources,
    val snackbarUtil: SnackbarUtil
): Presenter() {

    /**
     * Wires view events into the model and returns every subscription, so the caller must dispose
     * them on unbind.
     */
    override fun bind(viewModel: ViewModel): CompositeDisposable {
        val model = viewModel as AccountDetailsViewModel
        val disposables = CompositeDisposable()
        val fragment = view
        // Initial text values are skipped so that binding alone emits no edit actions.
        val secondFieldChanges = fragment.binding!!.secondField.textChanges().skipInitialValue()
        val thirdFieldChanges = fragment.binding!!.thirdField.textChanges().skipInitialValue()
        val firstFieldChanges = fragment.binding!!.firstField.textChanges().skipInitialValue()
        // Only the matching toolbar item triggers a save, and it is mapped to Unit first.
        val toolbarItemClicks = fragment.binding!!.toolbar.itemClicks()
            .filter(AccountDetailsMapper.toolbarItemMatcher)
            .map(AccountDetailsMapper.toolbarItemMapper)
        val primaryButtonClicks = fragment.binding!!.primaryButton.clicks()
        val onDialogButtonTapped = simpleDialogUtil.dialogButtonTaps
        val datastore = model.datastore
        val stateStream = model.stateStream
        // All user and data events are reduced into the current state
        val states = Observable.merge(
            listOf(
                datastore.userStream.map(AccountDetailsMapper.userMapper),
                secondFieldChanges.map(AccountDetailsMapper.nullableEmailMapper),
                thirdFieldChanges.map(AccountDetailsMapper.nullableNameMapper),
                firstFieldChanges.map(AccountDetailsMapper.trimmedTextMapper),
                datastore.subscriptionUpdates.map(AccountDetailsMapper.subscriptionsFilter),
                toolbarItemClicks.withLatestFrom(stateStream, AccountDetailsMapper.stateMapper)
                    .switchMap { state -> model.saveChanges(state) }
                    .map(AccountDetailsMapper.errorMapper),
                onDialogButtonTapped.filter(AccountDetailsMapper.buttonIdMatcher)
                    .switchMap { model.deleteAccount() }
                    .map(AccountDetailsMapper.alertErrorWrapper),
                Observable.merge(primaryButtonClicks, onDialogButtonTapped.filter(AccountDetailsMapper.deleteMenuMatcher))
                    .switchMap { model.cancelDeleteAccount() }
                    .map(AccountDetailsMapper.errorWrapper)
            )
        ).withLatestFrom(stateStream, BiFunction<Any, DetailsState, DetailsState> { action, state -> model.reduce(action, state) })
        // Reduced states are written back into the model, which feeds stateStream for the next
        // event.
        disposables.add(states.subscribe { state -> model.updateState(state) })
        // Each UI output is moved to the main thread before touching views or dialogs.
        disposables.add(
            model.initialViewState.observeOn(AndroidSchedulers.mainThread())
                .subscribe { initialState -> fragment.showInitialViewState(initialState) }
        )
        disposables.add(
            model.repository.observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> fragment.render(state) }
        )
        disposables.add(
            model.resources.observeOn(AndroidSchedulers.mainThread())
                .subscribe { alert -> simpleDialogUtil.showAlert(alert) }
        )
        // Back presses from the handler and from toolbar navigation share one path; once the
        // fragment is detached they are ignored, so navigation never runs on a removed fragment.
        disposables.add(
            Observable.merge(fragment.binding!!.toolbar.navigationClicks(), fragment.disposables)
                .filter { fragment.isAdded }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.navigateBack() }
        )
        disposables.add(
            fragment.binding!!.cancelButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.onCancelClicked() }
        )
        disposables.add(
            fragment.binding!!.tertiaryButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { model.onTertiaryButtonClicked(navigator) }
        )
        disposables.add(
            fragment.binding!!.actionButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { model.onActionButtonClicked(navigator) }
        )
        disposables.add(
            fragment.binding!!.secondaryButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe { navigator.onSecondaryButtonClicked() }
        )
        return disposables
    }
}
