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
import android.view.View
import app.dispatch3.SelectExamViewHolder
import com.cyriro.android.api.request.ActivateLicenseCodeRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.authentication.belvevan.BelveVanFragment
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import org.junit.Assert.assertTrue
import app.di4.ApplicationComponent
import app.sync.AccountManager
import com.cyriro.android.ContainerApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import java.time.LocalDateTime
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.withdrawSecondExamVersion
import testsupport.StandInAccount

/** J06-J13: from the welcome screen, log in (or sign up) with the e-mailed code and choose the exam version. */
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

    /** From the welcome screen: log in, type the e-mailed code; returns once the app left the code screen. */
    private fun logInWithTheEmailedCode(): LaunchActivity {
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
        return activity
    }

    /** The plan screen's continue-free button, once it is enabled; the dashboard follows. */
    private fun continueFree(activity: LaunchActivity) {
        idle()
        val plans = (currentScreen(activity) as OnboardingChoosePlanFragment).requireBinding()
        repeat(50) { if (!plans.confirmButton.isShown || !plans.confirmButton.isEnabled) { Thread.sleep(50); idle() } }
        plans.confirmButton.performClick()
        waitFor(activity, R.id.onboardingChoosePlanFragment)
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
    }

    /** On the version screen: picks the first version and waits until the app moves on. */
    private fun pickFirstVersion(activity: LaunchActivity) {
        idle()
        assertEquals(R.id.selectExamVersionFragment, activity.navController.currentDestination?.id)
        val versions = (currentScreen(activity) as SelectExamVersionFragment).binding.recyclerView
        val row = (0 until versions.childCount).map { versions.getChildViewHolder(versions.getChildAt(it)) }
            .filterIsInstance<VersionRowViewHolder>().first()
        row.binding.card.performClick()
        waitFor(activity, R.id.selectExamVersionFragment)
    }

    @Test
    fun logInWithTheEmailedCodeThenChooseTheExam() {
        account.createUser()
        val activity = logInWithTheEmailedCode()
        pickFirstVersion(activity)
        // Unpaid: the plans come first (J14).
        assertEquals(R.id.onboardingChoosePlanFragment, activity.navController.currentDestination?.id)
        // Continuing without a plan leads to the dashboard on a cleared back stack: Back there has no screen to restore.
        continueFree(activity)
        assertNull(activity.navController.previousBackStackEntry)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** J04: a user whose account deletion is scheduled logs in again; the reminder shows on the dashboard in this session. */
    @Test
    fun aPendingAccountDeletionIsRemindedAfterTheLogIn() {
        account.createUser()
        val user = account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, StandInAccount.PASSWORD)).blockingGet()
        account.client.api.putDeleteRequestedDate(user.sessionToken!!, user.userId,
            PutDeleteRequestedDateRequest(ParseDate(LocalDateTime.now().minusDays(4)))).blockingAwait()
        val activity = logInWithTheEmailedCode()
        pickFirstVersion(activity)
        continueFree(activity)
        repeat(50) { if (activity.supportFragmentManager.findFragmentByTag("DeleteAccountRequestedDialog") == null) { Thread.sleep(50); idle() } }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("DeleteAccountRequestedDialog"))
    }

    /** J11: with two exams in the bundle the user picks the exam first, then its version. */
    @Test
    fun withTwoExamsTheUserPicksTheExam() {
        account.server.offerSecondExam()
        account.createUser()
        val activity = logInWithTheEmailedCode()
        assertEquals(R.id.selectExamFragment, activity.navController.currentDestination?.id)
        val list = (currentScreen(activity) as SelectExamFragment).binding.recyclerView
        // The title and question rows show at once; the exam rows once the bundle has loaded.
        repeat(50) { if (list.adapter!!.itemCount <= 2) { Thread.sleep(50); idle() } }
        assertEquals("Choose your exam", (list.getChildAt(0) as android.widget.TextView).text.toString())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<SelectExamViewHolder>()
        // One row per exam, though the bundle lists each version of it.
        assertEquals(listOf("FESC", "FOSC"), rows.map { it.binding.nativeAppNameLabel.text.toString() }.sorted())
        // Not owned: each exam shows its premium tag.
        assertTrue(rows.all { it.binding.tagView.visibility == View.VISIBLE })
        // Each row counts the questions of the exam's newest version, the one chosen by default (Edition 2 of FESC).
        assertEquals("34 questions", rows.first { it.binding.nativeAppNameLabel.text == "FESC" }.binding.questionCountLabel.text.toString())
        FirebaseCrashlytics.getInstance().deleteUnsentReports()
        rows.first { it.binding.nativeAppNameLabel.text == "FESC" }.binding.card.performClick()
        waitFor(activity, R.id.selectExamFragment)
        pickFirstVersion(activity)
        assertEquals(R.id.onboardingChoosePlanFragment, activity.navController.currentDestination?.id)
        // J56: the first choice of an exam reads none of its files before they are written (no crash report of it).
        val accountManager = ((activity.application as ContainerApplication).generatedComponent() as ApplicationComponent).accountManager.get() as AccountManager
        repeat(50) { if (!accountManager.keywordsRelay.hasValue()) { Thread.sleep(50); idle() } }
        assertEquals(emptyList<Throwable>(), FirebaseCrashlytics.getInstance().recordedExceptions.filterIsInstance<FileNotFoundException>())
    }

    /** J08: log in by password; with two exams in the bundle the exam choice follows, as after the e-mailed code. */
    @Test
    fun logInByPasswordThenChooseTheExam() {
        account.server.offerSecondExam()
        account.createUser()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        (currentScreen(activity) as OnboardingFragment).binding.skipButton.performClick()
        idle()
        val login = currentScreen(activity) as LoginFragment
        login.binding.actionButton.performClick()
        idle()
        login.binding.firstField.text = android.text.SpannableStringBuilder(StandInAccount.EMAIL)
        login.binding.secondField.text = android.text.SpannableStringBuilder(StandInAccount.PASSWORD)
        login.binding.submitButton.binding.primaryView.performClick()
        waitFor(activity, R.id.loginFragment)
        idle()
        assertEquals(R.id.selectExamFragment, activity.navController.currentDestination?.id)
        // The second exam (one version) has content the stand-in serves: choosing it loads it and the plans follow.
        val list = (currentScreen(activity) as SelectExamFragment).binding.recyclerView
        repeat(50) { if (list.adapter!!.itemCount <= 3) { Thread.sleep(50); idle() } }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        fun fosc() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<SelectExamViewHolder>()
            .single { it.binding.nativeAppNameLabel.text == "FOSC" }.binding.card
        // A load that fails (the version withdrawn for a while) leaves the list taking taps: the next one loads the exam.
        val offerAgain = account.server.withdrawSecondExamVersion()
        FirebaseCrashlytics.getInstance().deleteUnsentReports()
        fosc().performClick()
        repeat(100) { if (FirebaseCrashlytics.getInstance().recordedExceptions.isEmpty()) { Thread.sleep(50); idle() } }
        assertEquals(R.id.selectExamFragment, activity.navController.currentDestination?.id)
        offerAgain()
        fosc().performClick()
        waitFor(activity, R.id.selectExamFragment)
        assertEquals(R.id.onboardingChoosePlanFragment, activity.navController.currentDestination?.id)
    }

    /** J13: a returning user who owns the exam (an old licence) is shown what they own, then studies. */
    @Test
    fun aReturningOwnerSeesTheLegacyAccessScreen() {
        account.createUser()
        account.server.addLicenseCode("OLD-1", "E5C1F00D-0000-4000-8000-000000000001", 365)
        val token = account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, StandInAccount.PASSWORD)).blockingGet().sessionToken!!
        account.client.api.activateLicenseCode(token, null, null, ActivateLicenseCodeRequest("OLD-1")).blockingGet()
        val activity = logInWithTheEmailedCode()
        assertEquals(R.id.belveVanFragment, activity.navController.currentDestination?.id)
        val legacy = currentScreen(activity) as BelveVanFragment
        idle()
        assertEquals("Foundations of Earth Science Certificate", legacy.binding.labelC.text.toString())
        legacy.binding.actionButton.performClick()
        waitFor(activity, R.id.belveVanFragment)
        pickFirstVersion(activity)
        // Owned: studying starts on the dashboard.
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
    }

    /** J08: a malformed e-mail is refused on its field, not as a lost connection. */
    @Test
    fun aMalformedEmailIsRefusedOnTheLogInScreen() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        (currentScreen(activity) as OnboardingFragment).binding.skipButton.performClick()
        idle()
        val login = currentScreen(activity) as LoginFragment
        login.binding.firstField.text = android.text.SpannableStringBuilder("learner.example.com")
        login.binding.submitButton.binding.primaryView.performClick()
        repeat(50) { if (login.binding.alertBox.visibility != View.VISIBLE) { Thread.sleep(50); idle() } }
        assertEquals(REFUSED_EMAIL, login.binding.alertBox.getText().toString())
        assertTrue(login.binding.firstField.showError)
    }

    @Test
    fun aNewUserCreatesAnAccountByEmail() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        // J07: Back from the log-in screen stays on the welcome screen, where the user picks the sign-up.
        (currentScreen(activity) as OnboardingFragment).binding.skipButton.performClick()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination?.id)
        (currentScreen(activity) as OnboardingFragment).binding.backButton.performClick()
        idle()
        val create = currentScreen(activity) as CreateAccountFragment
        assertEquals("Create account", create.binding.submitButton.text.toString())
        // J10: an empty e-mail is refused on its field, not as a lost connection.
        create.binding.submitButton.binding.primaryView.performClick()
        repeat(50) { if (create.binding.alertBox.visibility != View.VISIBLE) { Thread.sleep(50); idle() } }
        assertEquals(REFUSED_EMAIL, create.binding.alertBox.getText().toString())
        // J09, J10: a mistyped address's code screen is left by Back for the form, where it is corrected.
        create.binding.field.text = android.text.SpannableStringBuilder("nwe@example.com")
        create.binding.submitButton.binding.primaryView.performClick()
        waitFor(activity, R.id.createAccountFragment)
        idle()
        assertTrue((currentScreen(activity) as MagicLinkSentFragment).binding.titleView.text.contains("nwe@example.com"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.createAccountFragment, activity.navController.currentDestination?.id)
        val form = currentScreen(activity) as CreateAccountFragment
        form.binding.field.text = android.text.SpannableStringBuilder("new@example.com")
        form.binding.submitButton.binding.primaryView.performClick()
        waitFor(activity, R.id.createAccountFragment)
        idle()
        assertEquals(2131362544, activity.navController.currentDestination?.id)
        assertTrue((currentScreen(activity) as MagicLinkSentFragment).binding.titleView.text.contains("new@example.com"))
        (currentScreen(activity) as MagicLinkSentFragment).binding.textField.text =
            android.text.SpannableStringBuilder(account.server.lastCodeSentTo("new@example.com")!!)
        waitFor(activity, 2131362544)
        assertEquals(R.id.selectExamVersionFragment, activity.navController.currentDestination?.id)
    }

    private companion object {
        const val REFUSED_EMAIL = "We could not send a code to this email. Check the address and try again."
    }
}
