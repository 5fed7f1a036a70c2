package app.updatepassword

import android.content.res.Resources
import app.ui.binding.TextFieldFormBinding
import app.lambdas.BinderLambdas
import app.lambdas.CallbackLambdas
import app.lambdas.ConsumerLambdas
import app.lambdas.PredicateLambdas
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

  /**
   * Returns one container; disposing it detaches every subscription made here.
   */
  override fun createDisposables(viewModel: PasswordStateMachine): Zb.a_2 {
    val disposables = Zb.a_2(0)
    val fragment = view
    // Throws if the fragment's binding is null, so this must run while the view exists.
    val currentPasswordChanges = (fragment.binding!! as TextFieldFormBinding).currentPasswordInput.textChanges()
    val newPasswordChanges = (fragment.binding!! as TextFieldFormBinding).newPasswordInput.textChanges()
    val toolbar: MaterialToolbar = (fragment.binding!! as TextFieldFormBinding).toolbar
    // Only clicks on the update menu item pass, each turned into Unit.
    val updateClicks = ViewEventStream(2, toolbar)
        .f(PasswordFunctions.IS_UPDATE_MENU_ITEM)
        .j(PasswordFunctions.MENU_ITEM_TO_UNIT)
    val dialogButtonTaps = simpleDialogUtil.onDialogButtonTapped
    val currentPasswordActions = currentPasswordChanges.j(PasswordFunctions.TO_SET_CURRENT_PASSWORD)
    val newPasswordActions = newPasswordChanges.j(PasswordFunctions.TO_SET_NEW_PASSWORD)
    val latestState = PasswordFunctions.LATEST_STATE
    val states = viewModel.states
    // Merges field edits, update clicks and confirm taps into one action stream.
    val actions = Yb.e_2.m(
        currentPasswordActions,
        newPasswordActions,
        updateClicks.v(states, latestState)
            .t(CallbackLambdas(16, viewModel))
            .j(PasswordFunctions.TO_SET_UPDATE_PASSWORD_STATE),
        dialogButtonTaps.f(PasswordFunctions.IS_CONFIRM_DIALOG_BUTTON)
            .t(ActionToEffectTransformer(viewModel, 1))
            .j(PasswordFunctions.TO_SET_SEND_FORGOT_PASSWORD_EMAIL_STATE)
    ).v(states, BinderLambdas(20, viewModel))
    val actionObserver = fc.f_2(ConsumerLambdas(11, viewModel))
    actions.r(actionObserver)
    // Each observer is added to the container right after subscribing so none leaks.
    disposables.a(actionObserver)

    // View states, effects and navigation are observed on the scheduler from Xb.c_2.a(),
    // presumably so views are touched on one thread.
    val viewStates = viewModel.viewStates.n(Xb.c_2.a())
    val viewStateObserver = fc.f_2(CallbackLambdas(14, fragment))
    viewStates.r(viewStateObserver)
    disposables.a(viewStateObserver)

    val effects = viewModel.effects.n(Xb.c_2.a())
    val effectObserver = fc.f_2(BinderLambdas(19, this))
    effects.r(effectObserver)
    disposables.a(effectObserver)

    // Toolbar navigation clicks and the fragment's back presses.
    val backNavigation = Yb.e_2.k(
        com.bumptech.glide.d_2.r((fragment.binding!! as TextFieldFormBinding).toolbar),
        fragment.backPresses
    ).f(PredicateLambdas(14, fragment)).n(Xb.c_2.a())
    val navigationObserver = fc.f_2(ConsumerLambdas(10, this))
    backNavigation.r(navigationObserver)
    disposables.a(navigationObserver)

    val forgotPasswordClicks = com.bumptech.glide.c_2.i((fragment.binding!! as TextFieldFormBinding).forgotPasswordButton)
        .j(ActionToEffectTransformer(viewModel, 0))
        .n(Xb.c_2.a())
    val forgotPasswordObserver = fc.f_2(CallbackLambdas(15, this))
    forgotPasswordClicks.r(forgotPasswordObserver)
    disposables.a(forgotPasswordObserver)
    // The caller owns the returned container and must dispose it when the view goes away.
    return disposables
  }
}
