package login

import android.os.Looper
import androidx.fragment.app.Fragment
import com.cyriro.android.R
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import app.zaldenix.VersionRowViewHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInAccount

/** J06-J12: from the welcome screen, log in (or sign up) with the e-mailed code and choose the exam version. */
@RunWith(RobolectricTestRunner::class)
class LogInFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's calls to the stand-in finish, task by task, until it leaves the screen. */
    private fun waitFor(activity: LaunchActivity, leaving: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(100) {
            while (!looper.isIdle && activity.navController.currentDestination?.id == leaving) looper.runOneTask()
            if (activity.navController.currentDestination?.id != leaving) return
            Thread.sleep(50)
        }
    }

    private fun currentScreen(activity: LaunchActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun logInWithTheEmailedCodeThenChooseTheExam() {
        account.createUser()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        (currentScreen(activity) as OnboardingFragment).binding.skipButton.performClick()
        idle()
        val login = currentScreen(activity) as LoginFragment
        login.binding.firstField.text = android.text.SpannableStringBuilder(StandInAccount.EMAIL)
        login.binding.submitButton.binding.primaryView.performClick()
        waitFor(activity, R.id.loginFragment)
        idle()
        assertEquals(2131362544, activity.navController.currentDestination?.id)
        val code = account.server.lastCodeSentTo(StandInAccount.EMAIL)!!
        val magic = currentScreen(activity) as MagicLinkSentFragment
        magic.binding.textField.text = android.text.SpannableStringBuilder(code)
        waitFor(activity, 2131362544)
        idle()
        assertEquals(R.id.selectExamVersionFragment, activity.navController.currentDestination?.id)
        val versions = (currentScreen(activity) as SelectExamVersionFragment).binding.recyclerView
        val row = (0 until versions.childCount).map { versions.getChildViewHolder(versions.getChildAt(it)) }
            .filterIsInstance<VersionRowViewHolder>().first()
        row.binding.card.performClick()
        waitFor(activity, R.id.selectExamVersionFragment)
        // Unpaid: the plans come first (J14).
        assertEquals(R.id.onboardingChoosePlanFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aNewUserCreatesAnAccountByEmail() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        (currentScreen(activity) as OnboardingFragment).binding.backButton.performClick()
        idle()
        val create = currentScreen(activity) as CreateAccountFragment
        create.binding.field.text = android.text.SpannableStringBuilder("new@example.com")
        create.binding.submitButton.binding.primaryView.performClick()
        waitFor(activity, R.id.createAccountFragment)
        idle()
        assertEquals(2131362544, activity.navController.currentDestination?.id)
        (currentScreen(activity) as MagicLinkSentFragment).binding.textField.text =
            android.text.SpannableStringBuilder(account.server.lastCodeSentTo("new@example.com")!!)
        waitFor(activity, 2131362544)
        assertEquals(R.id.selectExamVersionFragment, activity.navController.currentDestination?.id)
    }
}
