/*
 * Routes a system Back press to the screen that created the callback, with kind picking the type
 * of the target. Most kinds push Unit into a subject of a fragment, whose own streams decide what
 * Back does; kind 5 hands the callback to a lambda, and kind 7 pops the NavController's back
 * stack. The NavController constructor sets kind 7 and starts disabled, while the other
 * constructor starts enabled.
 */
package account.details

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import chooseplan.ChoosePlanFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import com.cyriro.android.settings.ralsaro.RalsaRoFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.takequiz.TakeQuizFragment

class OnBackPressedHandler: OnBackPressedCallback {

    val kind: Int
    val target: Any

    /**
     * Starts enabled, so it takes Back as soon as it is registered.
     */
    constructor(kind: Int, target: Any): super(true) {
        this.kind = kind
        this.target = target
    }

    /**
     * Starts disabled, so Back passes to other callbacks until it is enabled.
     */
    constructor(navController: NavController): super(false) {
        kind = 7
        target = navController
    }

    override fun handleOnBackPressed() {
        when (kind) {
            // AccountDetailsPresenter merges this subject with toolbar navigation clicks and calls
            // navigateBack while the fragment is added.
            0 -> { val t = target as AccountDetailsFragment; t.disposables.onNext(Unit) }
            1 -> { val t = target as AppPreferencesFragment; t.scrollHelper.onNext(Unit) }
            2 -> { val t = target as ExamSettingsFragment; t.scrollHelper.onNext(Unit) }
            3 -> { val t = target as RalsaRoFragment; t.disposables.onNext(Unit) }
            4 -> { val t = target as UpdatePasswordFragment; t.disposer.onNext(Unit) }
            // The lambda receives this callback, so it can disable or remove it itself.
            5 -> { val t = target as (OnBackPressedCallback) -> Unit; t.invoke(this) }
            6 -> { val t = target as LoginFragment; t.backSubject.onNext(Unit) }
            // With no current entry nothing happens; otherwise popBackStack with true removes the
            // current destination as well.
            7 -> { val t = target as NavController; if (t.currentBackStackEntry != null) { val destination = t.currentDestination!!; t.popBackStack(destination.id, true) } }
            8 -> {
                val t = target as TakeQuizFragment
                val view = t.binding!!.contentFrame!!
                // An open zoomed image, then an open keyword definition, is closed first instead of leaving the quiz
                if (view.visibility == View.VISIBLE) t.fadeOutOverlay()
                else if (t.viewModel.currentState().isKeywordDefinitionSheetVisible) t.onKeywordDefinitionCloseButtonTapped.onNext(takequiz.DismissKeywordDefinition)
                else t.backPresses.onNext(Unit)
            }
            // Any kind not listed, such as 10, falls to the last branch and is treated as
            // OnboardingChoosePlanFragment.
            9 -> { val t = target as ChoosePlanFragment; t.disposables.onNext(Unit) }
            else -> { val t = target as OnboardingChoosePlanFragment; t.disposables.onNext(Unit) }
        }
    }
}
