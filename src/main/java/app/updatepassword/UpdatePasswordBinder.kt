/*
 * Turns the fragment's text fields, toolbar menu and dialog results into PasswordActions, reduces
 * each against the latest state and passes the result to updateIfChanged. View states, effects,
 * back navigation and forgot-password taps are observed on the main thread. A forgot-password tap
 * opens a confirm dialog through confirmResetEmail; its confirm tap returns via
 * simpleDialogUtil.results and starts the reset request. Every subscription goes into the returned
 * CompositeDisposable, so disposing it ends them all.
 */
package app.updatepassword

import android.content.res.Resources
import app.ui.binding.TextFieldFormBinding
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.presenter.Presenter
import updatepassword.UpdatePasswordListener as UpdatePasswordNavigator
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import app.common.ViewEventStream
import com.google.android.material.appbar.MaterialToolbar
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment

/** Wires the update-password screen's views to its [PasswordStateMachine]. */
class UpdatePasswordBinder(
  val view: UpdatePasswordFragment,
  val navigator: UpdatePasswordNavigator,
  val simpleDialogUtil: SimpleDialogUtil,
  val resources: Resources,
  val snackbarUtil: SnackbarUtil
) : Presenter<PasswordStateMachine>() {

  override fun createDisposables(viewModel: PasswordStateMachine): CompositeDisposable {
    val disposables = CompositeDisposable()
    val fragment = view
    val currentPasswordChanges = (fragment.binding as TextFieldFormBinding).firstField.textEvents()
    val newPasswordChanges = (fragment.binding as TextFieldFormBinding).secondField.textEvents()
    val toolbar: MaterialToolbar = (fragment.binding as TextFieldFormBinding).toolbar
    // Only MenuItems whose id passes IS_UPDATE_MENU_ITEM get through, each then reduced to Unit.
    val updateClicks = ViewEventStream(2, toolbar)
        .filter(PasswordFunctions.IS_UPDATE_MENU_ITEM)
        .map(PasswordFunctions.MENU_ITEM_TO_UNIT)
    // Items are compared as Int button ids by IS_CONFIRM_DIALOG_BUTTON.
    val dialogButtonTaps = simpleDialogUtil.results
    val currentPasswordActions = currentPasswordChanges.map(PasswordFunctions.TO_SET_CURRENT_PASSWORD)
    val newPasswordActions = newPasswordChanges.map(PasswordFunctions.TO_SET_NEW_PASSWORD)
    val latestState = PasswordFunctions.LATEST_STATE
    val states = viewModel.states
    // switchMap drops a running update or reset request when a newer click or confirm tap arrives.
    // withLatestFrom discards any action emitted before states has produced a value.
    val actions = Observable.merge(
        currentPasswordActions,
        newPasswordActions,
        updateClicks.withLatestFrom(states, latestState)
            .switchMap { viewModel.updatePassword(it as PasswordScreenState) }
            .map(PasswordFunctions.TO_SET_UPDATE_PASSWORD_STATE),
        dialogButtonTaps.filter(PasswordFunctions.IS_CONFIRM_DIALOG_BUTTON)
            .switchMap { ActionToEffectTransformer(viewModel, 1).apply(it) as Observable<*> }
            .map(PasswordFunctions.TO_SET_SEND_FORGOT_PASSWORD_EMAIL_STATE)
    ).withLatestFrom(states) { action, state -> viewModel.reduce(state, action as PasswordAction) }
    // Reduction happens in this stream, so each action is folded into the state current at its
    // emission and then handed to updateIfChanged.
    disposables.add(actions.subscribe { viewModel.updateIfChanged(it) })

    // View states, effects and navigation are observed on the main thread, where views are touched.
    val viewStates = viewModel.viewStates.observeOn(AndroidSchedulers.mainThread())
    disposables.add(viewStates.subscribe { fragment.render(it) })

    val effects = viewModel.effects.observeOn(AndroidSchedulers.mainThread())
    disposables.add(effects.subscribe { handle(it) })

    // Toolbar navigation clicks and the fragment's back presses, while input is enabled.
    val backNavigation = Observable.merge(
        ViewEventStream((fragment.binding as TextFieldFormBinding).toolbar),
        fragment.disposer
    ).filter { fragment.isEnabled }.observeOn(AndroidSchedulers.mainThread())
    // isEnabled is checked per event, so navigation while input is disabled is dropped, not
    // deferred. The cast throws ClassCastException if the navigator is not a LaunchActivity;
    // handle relies on the same cast.
    disposables.add(backNavigation.subscribe { (navigator as LaunchActivity).navController.navigateUp() })

    // Kind 0 reads the e-mail from the state at tap time, not at wiring time.
    val forgotPasswordClicks = (fragment.binding as TextFieldFormBinding).saveButton!!.clicks()
        .map(ActionToEffectTransformer(viewModel, 0))
        .observeOn(AndroidSchedulers.mainThread())
    disposables.add(forgotPasswordClicks.subscribe { confirmResetEmail(it as String) })
    return disposables
  }

  /** Asks before the reset e-mail goes to [email]: its confirm button starts the request. */
  fun confirmResetEmail(email: String) {
    // The e-mail fills the format argument of the dialog message.
    val message = resources.getString(2132018804, email)
    // The first button's id is the one IS_CONFIRM_DIALOG_BUTTON accepts, so only it starts the
    // reset request; taps on the second are filtered out.
    val buttons = arrayOf(
        SimpleDialogFragment.ButtonConfig(2131362942, 2132018807, 2132083120, 2131099780),
        SimpleDialogFragment.ButtonConfig(2131362941, 2132017294, 2132083121, 2131099782)
    )
    simpleDialogUtil.showDialog(2132018808, message, buttons, true)
  }

  /** Both successes show a message and close the screen; a failure opens an error dialog. */
  fun handle(effect: PasswordEffect) {
    // None and any unlisted effect fall through without action; both success effects queue a
    // delayed snackbar before leaving the screen.
    when (effect) {
      PasswordEffects.None -> Unit
      PasswordEffects.PasswordUpdated -> {
        snackbarUtil.showDelayed(2132018816)
        (navigator as LaunchActivity).navController.navigateUp()
      }
      PasswordEffects.ResetEmailSent -> {
        snackbarUtil.showDelayed(2132018806)
        (navigator as LaunchActivity).navController.navigateUp()
      }
      is ShowErrorAlert -> simpleDialogUtil.showDialog(
          2132017212,
          effect.message,
          arrayOf(SimpleDialogFragment.ButtonConfig(2131362195, 2132017435, 2132083121, 2131099782)),
          true,
      )
      else -> Unit
    }
  }
}
