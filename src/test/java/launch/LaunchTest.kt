package launch

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import app.di4.ApplicationComponent
import app.home.model.SettingsFragment
import app.sync.AccountManager
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import com.cyriro.android.base.SimpleDialogFragment
import java.time.LocalDateTime
import com.cyriro.android.ContainerApplication
import com.cyriro.android.R
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInAccount

/** J01-J03, J49: the app as the launcher opens it, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val account = StandInAccount()

    private val dashboard = 2131362162

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(intent: Intent? = null): LaunchActivity =
        Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get().also { idle() }

    /** A user who logged in and chose an exam before: the stored session is on the device. */
    private fun storedSession() {
        account.logIn()
        account.selectExam()
    }

    private fun appAccountManager(): AccountManager =
        ((RuntimeEnvironment.getApplication() as ContainerApplication).generatedComponent() as ApplicationComponent)
            .accountManager.get() as AccountManager

    private fun currentScreen(activity: LaunchActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun aNewUserStartsOnTheWelcomeScreen() {
        val activity = launch()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aStoredExamAndSessionOpenTheDashboard() {
        storedSession()
        val activity = launch()
        assertEquals(dashboard, activity.navController.currentDestination?.id)
        assertEquals(StandInAccount.EMAIL, appAccountManager().currentUser?.email)
    }

    @Test
    fun aReauthBroadcastOpensTheLogInScreenWithTheEmailFilledIn() {
        storedSession()
        val activity = launch()
        activity.sendBroadcast(Intent("reauth").setPackage(activity.packageName))
        idle()
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
        val login = currentScreen(activity) as LoginFragment
        assertEquals(StandInAccount.EMAIL, login.binding.firstField.text.toString())
    }

    @Test
    fun logOutReturnsToTheWelcomeScreen() {
        storedSession()
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(2131362163)
        tabs!!.getTabAt(3)!!.select()
        idle()
        val list = currentScreen(activity).childFragmentManager.fragments
            .filterIsInstance<SettingsFragment>().single().binding.list
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        list.findViewById<Button>(2131362539)!!.performClick()
        idle()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination?.id)
        assertNull(appAccountManager().currentUser)
    }

    @Test
    fun aPendingAccountDeletionOffersToKeepTheAccount() {
        val user = account.logIn()
        account.client.api.putDeleteRequestedDate(user.sessionToken!!, user.userId,
            PutDeleteRequestedDateRequest(ParseDate(LocalDateTime.now().minusDays(4)))).blockingAwait()
        account.selectExam()
        val activity = launch()
        var dialog: SimpleDialogFragment? = null
        for (i in 0 until 60) {
            if (dialog != null) break
            Thread.sleep(100); idle()
            dialog = activity.supportFragmentManager.findFragmentByTag("DeleteAccountRequestedDialog") as SimpleDialogFragment?
        }
        dialog!!.requireView().findViewById<Button>(2131362173)!!.performClick()
        for (i in 0 until 30) {
            if (appAccountManager().currentUser?.deleteRequestedDate == null) break
            Thread.sleep(100); idle()
        }
        assertNull(appAccountManager().currentUser!!.deleteRequestedDate)
    }

    @Test
    fun aNewMajorExamVersionIsOffered() {
        storedSession()
        val activity = launch()
        var dialog: SimpleDialogFragment? = null
        for (i in 0 until 60) {
            if (dialog != null) break
            Thread.sleep(100); idle()
            dialog = activity.supportFragmentManager.findFragmentByTag("MajorUpdateDialog") as SimpleDialogFragment?
        }
        assertEquals(true, dialog!!.requireArguments().getString("message")!!.contains("Foundations of Earth Science Certificate"))
    }

    @Test
    fun anEmailSignInLinkOpensItsScreen() {
        val link = Uri.parse("https://exam-app.example/emailAuth?code=123456")
        val activity = launch(Intent(Intent.ACTION_VIEW, link))
        assertEquals(2131362544, activity.navController.currentDestination?.id)
        val screen = currentScreen(activity) as MagicLinkSentFragment
        assertEquals("123456", screen.binding.textField.text.toString())
    }
}
