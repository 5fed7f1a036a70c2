/*
 * Turns RxJava stream items into screen actions. One class serves as both a Consumer and a
 * Function: the integer type picks the branch, and target holds the object that branch works on.
 * As a Function it spreads a three-element array into the Function3 held in target. As a Consumer,
 * kind 10 passes the item to a lambda, kinds 17 and 23 turn create-account and login actions into
 * navigation through the presenter's navigator, and kind 22 focuses the login form's first field.
 * Any other kind opens the main screen.
 */
package app.di4

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import createaccount.AccountCreated
import createaccount.CreateAccountAction
import createaccount.CreateAccountPresenter
import createaccount.Idle
import createaccount.ShowChoosePlan
import createaccount.ShowLogin
import createaccount.ShowMagicLinkSent
import createaccount.ShowSelectExamVersion
import app.ui.binding.FormWithToolbarBinding as FragmentLoginBinding
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import login.GoToChoosePlan
import login.GoToCreateAccount
import login.GoToBelveVan
import login.GoToMagicLinkSent
import login.GoToSelectExamVersion
import login.LoginAction
import login.LoginCompleted
import login.NoOp
import login.OpenLink
import login.Selection
import login.LoginBinder as LoginPresenter
import app.screens.MagicLinkSentPresenter as MagicLinkPresenter
import onboarding.Callbacks as ImageTextItem

/**
 * One handler serving many callback roles; [type] selects which behaviour runs and
 * [target] holds the object the selected behaviour works on.
 */
class SwitchingCallbackHandler(@JvmField val type: Int, @JvmField var target: Any?) :
    Consumer<Any>,
    Function<Any, Any> {

    /**
     * Delegates with a null target first; only kind 29 then replaces it, with an array of five
     * ImageTextItem values, each built from a pair of integer resource values.
     */
    constructor(type: Int) : this(type, null) {
        when (type) {
            29 -> target = arrayOf(
                ImageTextItem(2131231272, 2132018334), ImageTextItem(2131231273, 2132018335),
                ImageTextItem(2131231274, 2132018336), ImageTextItem(2131231275, 2132018337),
                ImageTextItem(2131231276, 2132018338)
            )
        }
    }

    /**
     * Function role of kind 1: unpacks a three-element array into the wrapped Function3.
     */
    override fun apply(o1: Any): Any {
        // The cast throws ClassCastException if the item is not an array.
        val values = o1 as Array<*>
        // For example, a two-element array throws with the message ending "but got 2".
        if (values.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + values.size)
        }
        // Elements may be null and are passed through as they are.
        val first = values[0]
        val second = values[1]
        val third = values[2]
        // This path never reads type, so target must hold a Function3; its result is returned
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        return (target as Function3<Any?, Any?, Any?, Any>).apply(first, second, third)
    }

    override fun accept(o1: Any) {
        // The type is fixed at construction, so a handler always takes the same branch; every type
        // not listed falls to the else branch, which treats target as a MagicLinkPresenter.
        when (type) {
            // The lambda's return value is thrown away.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(o1)
            }
            17 -> {
                // Both casts throw if the item or target does not match this kind.
                val action = o1 as CreateAccountAction
                val presenter = target as CreateAccountPresenter
                // Single-object actions such as ShowChoosePlan and AccountCreated match by
                // equality, and actions that carry data match by type; Idle causes no navigation.
                when (action) {
                    is ShowMagicLinkSent -> {
                        val activity = presenter.navigator as LaunchActivity
                        // The address goes to the destination under the "email" key.
                        val bundle = bundleOf("email" to action.email)
                        activity.navController.navigate(2131361870, bundle, null)
                    }
                    is ShowLogin -> {
                        (presenter.navigator as LaunchActivity).navController.navigate(2131361872, null, null)
                    }
                    is ShowSelectExamVersion -> {
                        val activity = presenter.navigator as LaunchActivity
                        // The exam name and guid travel together under separate keys.
                        val bundle = bundleOf("examName" to action.examName, "examGuid" to action.examGuid)
                        activity.navController.navigate(2131361873, bundle, null)
                    }
                    ShowChoosePlan -> {
                        val activity = presenter.navigator as LaunchActivity
                        // isOnboarding is set to true because this screen is reached during
                        // sign-up.
                        val params = ChoosePlanParams(isOnboarding = true)
                        val bundle = bundleOf("Params" to params)
                        activity.navController.navigate(2131361871, bundle, null)
                    }
                    AccountCreated -> {
                        val activity = presenter.navigator as LaunchActivity
                        // AccountCreated navigates with no arguments.
                        activity.navController.navigate(2131361869, null, null)
                    }
                    is Idle -> {}
                }
            }
            22 -> {
                // The double-bang throws NullPointerException when the fragment's binding is null.
                val binding = (target as LoginFragment).binding!!
                val emailInput = (binding as FragmentLoginBinding).firstField
                // Focus is requested before showSoftInput, which works on the field that now has
                // focus; flag 0 asks for no extra behaviour.
                emailInput.requestFocus()
                (emailInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(emailInput, 0)
            }
            23 -> {
                val action = o1 as LoginAction
                val presenter = target as LoginPresenter
                // The same navigator cast as in kind 17 is repeated in each branch that navigates.
                when (action) {
                    is OpenLink -> {
                        (presenter.navigator as LaunchActivity).openLink(action.link)
                    }
                    GoToCreateAccount -> {
                        (presenter.navigator as LaunchActivity).navController.navigate(2131361895, null, null)
                    }
                    is GoToSelectExamVersion -> {
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("examName" to action.examName, "examGuid" to action.examGuid)
                        activity.navController.navigate(2131361896, bundle, null)
                    }
                    GoToChoosePlan -> {
                        val activity = presenter.navigator as LaunchActivity
                        val params = ChoosePlanParams(isOnboarding = true)
                        val bundle = bundleOf("Params" to params)
                        activity.navController.navigate(2131361894, bundle, null)
                    }
                    is GoToBelveVan -> {
                        val activity = presenter.navigator as LaunchActivity
                        // This key is lowercase "params", while the choose-plan bundles use
                        // "Params"; each must match the key its destination reads.
                        val bundle = bundleOf("params" to action.params)
                        activity.navController.navigate(2131361892, bundle, null)
                    }
                    LoginCompleted -> {
                        val activity = presenter.navigator as LaunchActivity
                        // The dashboard, or the exam choice while no exam is picked (as after the e-mailed code).
                        activity.showMain(null)
                    }
                    is GoToMagicLinkSent -> {
                        val fragment = presenter.view
                        val binding = fragment.binding!! as FragmentLoginBinding
                        // The announcement is read from the fragment's resources and spoken on the
                        // binding root before the screen changes, so screen-reader users hear it.
                        val announcement = fragment.resources.getString(2132018183)
                        binding.root.announceForAccessibility(announcement)
                        val activity = presenter.navigator as LaunchActivity
                        val bundle = bundleOf("email" to action.email)
                        val openedFromId = action.openedFromId
                        // The id is added only when present. For example, a null openedFromId
                        // leaves a bundle that holds only "email", so the destination finds no key
                        // rather than a value.
                        if (openedFromId != null) {
                            bundle.putInt("openedFromId", openedFromId)
                        }
                        activity.navController.navigate(2131361893, bundle, null)
                    }
                    // Back to the screen that opened the log-in (a forced log-in again).
                    is Selection -> (presenter.navigator as LaunchActivity).navigateToTarget(action.openedFromId)
                    NoOp -> {}
                }
            }
            else -> {
                ((target as MagicLinkPresenter).navigator as LaunchActivity).showMain(null)
            }
        }
    }

}
