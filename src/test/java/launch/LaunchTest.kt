/*
 * Starts LaunchActivity through Robolectric against the account and server from the StandInAccount
 * rule, and checks where each start lands. It covers the welcome, log-in and dashboard screens,
 * dialogs found by fragment tag, and deep links. Results arrive outside a single looper pass, so
 * tests poll with waitUntil, which sleeps and idles the main looper, and startLoadEnded blocks on
 * the start's session load. Each controller built by launch is recorded in started so that
 * closeApp can destroy what a test left open. Navigation is read from the activity's
 * navController, and the current screen from the nav host at nav_container.
 */
package launch

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import app.di4.ApplicationComponent
import app.home.model.SettingsFragment
import app.model.QuizMode
import app.sync.AccountManager
import app.sync.UtmContent
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.request.RecordQuizRequest
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import com.cyriro.android.base.SimpleDialogFragment
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyriro.android.ContainerApplication
import com.cyriro.android.R
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.addExamVersion
import stubserver.requireAppVersion
import review.ReviewView
import testsupport.StandInAccount

/** J01-J03, J49: the app as the launcher opens it, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Tests set the stored log-in and the server's behaviour through this rule before calling
     * launch, because the app reads them when it starts.
     */
    @get:Rule
    val account = StandInAccount()

    /**
     * The destination id the tests compare against as the dashboard. It is a raw id, so it must
     * match the app's generated resources.
     */
    private val dashboard = 2131362162

    /**
     * Runs the tasks that are due on the main looper now; tasks posted with a delay stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Controllers of the activities started through launch, kept for closeApp. Activities built
     * directly with Robolectric are not in this list.
     */
    private val started = mutableListOf<ActivityController<LaunchActivity>>()

    /**
     * setup drives the activity to resumed, and the trailing idle lets the first posted work run
     * before the caller reads the screen.
     */
    private fun launch(intent: Intent? = null): LaunchActivity =
        Robolectric.buildActivity(LaunchActivity::class.java, intent).also { started += it }.setup().get().also { idle() }

    /** Closes the app as a user leaves it: what a start still loads (an update dialog) can't reach the next test. */
    @After
    fun closeApp() = started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    /** A user who logged in and chose an exam before: the stored session is on the device. */
    private fun storedSession() {
        account.logIn()
        account.selectExam()
    }

    /**
     * Reads the AccountManager from the running application's component, so the checks see the
     * app's own state.
     */
    private fun appAccountManager(): AccountManager =
        ((RuntimeEnvironment.getApplication() as ContainerApplication).generatedComponent() as ApplicationComponent)
            .accountManager.get() as AccountManager

    /**
     * The shown screen is the primary navigation fragment inside the nav host, and the !! fails
     * the test if no screen is shown yet.
     */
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
        // A stored session reaches the dashboard within launch's single idle.
        assertEquals(dashboard, activity.navController.currentDestination?.id)
        assertEquals(StandInAccount.EMAIL, appAccountManager().currentUser?.email)

        // A quiz recorded meanwhile on another device: a later start asks for what changed since the last sync and shows it.
        waitUntil { appAccountManager().syncRelay.hasValue() }
        // The wait on syncRelay above makes sure the first start's sync is done, so the quiz
        // recorded below is new to the next start.
        val exam = account.examData.selectedExam!!
        // The quiz goes straight through the client, with one answer on the first question, under
        // the selected exam and its version.
        account.client.recordQuiz(RecordQuizRequest("2026-01-05T10:00:00.000Z", exam.examGuid, QuizMode.QUICK_10, 1, 0, 5,
            listOf(Answer(true, emptySet(), appAccountManager().examQuestions!!.allQuestions.first().serial)), examVersion = exam.compositeKey.examVersion)).blockingGet()
        activity.finish()
        val later = launch()
        // Selects tab index 1 of the tab layout found by raw id; the ReviewView is then looked up
        // among the current screen's child fragments.
        later.findViewById<TabLayout>(2131362163)!!.getTabAt(1)!!.select()
        idle()
        val review = currentScreen(later).childFragmentManager.fragments.filterIsInstance<ReviewView>().single().binding.recyclerView
        // The list fills asynchronously, so the test polls until it holds more than one item.
        waitUntil { (review.adapter?.itemCount ?: 0) > 1 }
        // The count must be exactly two, not merely more than one.
        assertEquals(1 + 1, review.adapter!!.itemCount)
        // last() throws if the server recorded no user data sync, so this also proves that a sync
        // request reached it.
        assertNotNull(account.server.userDataSyncs().last())
    }

    @Test
    fun aReauthBroadcastOpensTheLogInScreenWithTheEmailFilledIn() {
        storedSession()
        val activity = launch()
        // setPackage limits the broadcast to the app itself, where the reauth action moves
        // navigation to the log-in screen.
        activity.sendBroadcast(Intent("reauth").setPackage(activity.packageName))
        idle()
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
        val login = currentScreen(activity) as LoginFragment
        assertEquals(StandInAccount.EMAIL, login.binding.firstField.text.toString())
        // Logged in again with the e-mailed code, the user is back where they were.
        login.binding.submitButton.binding.primaryView.performClick()
        // The code request is answered asynchronously, so the test waits until navigation leaves
        // the log-in screen.
        waitWhileOn(activity, R.id.loginFragment)
        (currentScreen(activity) as MagicLinkSentFragment).binding.textField.text =
            android.text.SpannableStringBuilder(account.server.lastCodeSentTo(StandInAccount.EMAIL)!!)
        // Typing the code the server sent makes the app move on; the test waits until the screen
        // where the code was typed is left.
        waitWhileOn(activity, 2131362544)
        assertEquals(dashboard, activity.navController.currentDestination?.id)
    }

    /** Waits (6 s at most) until the start's session load has ended, then lets its result land. */
    private fun startLoadEnded(activity: LaunchActivity) {
        // ignoreElement and onErrorComplete let the wait end on either success or failure. After 6
        // s, blockingAwait returns false and the test carries on.
        activity.presenter.model.session.ignoreElement().onErrorComplete().blockingAwait(6, TimeUnit.SECONDS)
        idle()
    }

    @Test
    fun anExpiredSessionOpensTheLogInScreenWithoutAnyDialog() {
        // Sessions the server issues from now on expire after 1 s, and the 1100 ms sleep below
        // outlasts that, so the stored session is stale at launch.
        account.server.setSessionLifetime(Duration.ofSeconds(1))
        storedSession()
        Thread.sleep(1100)
        val activity = launch()
        // If the start passes through the dashboard, this waits until it moves on.
        waitWhileOn(activity, dashboard)
        startLoadEnded(activity)
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
        assertEquals(StandInAccount.EMAIL, (currentScreen(activity) as LoginFragment).binding.firstField.text.toString())
        // No SimpleDialog is shown: the expired session leads to the log-in screen without a
        // dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("SimpleDialog"))
    }

    /** J01: without network the dashboard stays, with no dialog; the failed load reaches Crashlytics as a data sync error. */
    @Test
    fun aStartWithoutNetworkStaysOnTheDashboardAndLogsTheDataSyncError() {
        storedSession()
        // Stopping the server before launch makes the start's requests fail.
        account.server.stop()
        // Clearing first keeps reports from earlier work out of the checks below.
        FirebaseCrashlytics.getInstance().deleteUnsentReports()
        val activity = launch()
        startLoadEnded(activity)
        assertEquals(dashboard, activity.navController.currentDestination?.id)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SimpleDialog"))
        // The failure is recorded with the custom key errorType set to DataSync, together with at
        // least one exception.
        assertEquals("DataSync", FirebaseCrashlytics.getInstance().customKeys["errorType"])
        assertEquals(false, FirebaseCrashlytics.getInstance().recordedExceptions.isEmpty())
    }

    /** Lets the app's background work land, [tries] times 100 ms at most, until [done]. */
    private fun waitUntil(tries: Int = 60, done: () -> Boolean) = repeat(tries) { if (!done()) { Thread.sleep(100); idle() } }

    /**
     * Polls until the current destination is some other screen. After 60 tries it returns even if
     * the screen has not changed, and the following assertion then fails.
     */
    private fun waitWhileOn(activity: LaunchActivity, screen: Int) = waitUntil { activity.navController.currentDestination?.id != screen }

    @Test
    fun logOutReturnsToTheWelcomeScreen() {
        storedSession()
        val activity = launch()
        // The start's session load ends first: met after log out, its invalid session would lead to the log-in.
        startLoadEnded(activity)
        val tabs = activity.findViewById<TabLayout>(2131362163)
        // Tab index 3 holds the settings screen; the tab layout is found by raw id.
        tabs!!.getTabAt(3)!!.select()
        idle()
        val settings = currentScreen(activity).childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val list = settings.binding.list
        // The log-out row is the last item, and RecyclerView binds only rows in view, so the list
        // is scrolled to the end before the button is looked up.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        // The button is found by raw id among the bound rows, and the !! fails if the row was not
        // bound.
        list.findViewById<Button>(2131362539)!!.performClick()
        idle()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination?.id)
        assertNull(appAccountManager().currentUser)
        // The settings tab went with the dashboard: the next user to log in is not taken into it.
        appAccountManager().identifyUser(account.logIn("next@example.com"), false)
        assertEquals(StandInAccount.EMAIL, settings.viewModel.currentState().user?.email)
    }

    @Test
    fun aPendingAccountDeletionOffersToKeepTheAccount() {
        val user = account.logIn()
        // The deletion request is dated four days back and goes straight through the API, so the
        // server has it pending when the app starts.
        account.client.api.putDeleteRequestedDate(user.sessionToken!!, user.userId,
            PutDeleteRequestedDateRequest(ParseDate(LocalDateTime.now().minusDays(4)))).blockingAwait()
        account.selectExam()
        val activity = launch()
        // Taps the dialog's button with that raw id; the wait below checks that the tap clears the
        // deletion date.
        waitForDialog(activity, "DeleteAccountRequestedDialog").requireView().findViewById<Button>(2131362173)!!.performClick()
        // Clearing the date takes a server round trip, so the test polls up to 30 times, 100 ms
        // apart (3 s).
        waitUntil(30) { appAccountManager().currentUser?.deleteRequestedDate == null }
        assertNull(appAccountManager().currentUser!!.deleteRequestedDate)
    }

    @Test
    fun aNewMajorExamVersionIsOffered() {
        storedSession()
        val dialog = waitForDialog(launch(), "MajorUpdateDialog")
        // The message argument is checked only for a substring naming the offered exam.
        assertEquals(true, dialog.requireArguments().getString("message")!!.contains("Foundations of Earth Science Certificate"))
    }

    private fun waitForDialog(activity: LaunchActivity, tag: String): SimpleDialogFragment {
        // If the dialog never appears, the cast below fails on null instead of returning.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as SimpleDialogFragment
    }

    @Test
    fun aMinorExamVersionWithMessagingIsAnnouncedAndLoaded() {
        // Adds version 2.1.0 whose minor-version messaging asks for a dialog; its count of 3
        // appears in the dialog's message.
        account.server.addExamVersion("""{"objectId": "exm-fesc-210", "version": "2.1.0", "minorVersionMessaging": {"type": "DIALOG", "count": 3}}""")
        account.logIn()
        val bundle = account.client.api.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}").blockingGet()
        // The older version exm-fesc-200 is picked from a bundle fetched straight from the API, so
        // the start finds a newer minor version.
        account.examData.setSelectedExam(bundle.results.first().exams.single { it.objectId == "exm-fesc-200" })
        val activity = launch()
        val dialog = waitForDialog(activity, "MinorUpdateDialog")
        assertEquals(true, dialog.requireArguments().getString("message")!!.contains("3 questions"))
        // The primary button accepts the update. The selected exam changes in the background, so
        // the test polls for the new object id.
        dialog.requireView().findViewById<Button>(R.id.dialog_button_primary)!!.performClick()
        waitUntil { appAccountManager().examDataStore.selectedExam?.objectId == "exm-fesc-210" }
        assertEquals("exm-fesc-210", appAccountManager().examDataStore.selectedExam?.objectId)
    }

    @Test
    fun anAppOlderThanTheBundleAllowsMustBeUpdated() {
        // Requires app version 400 and gives a store link, which the running app does not meet, so
        // the start shows a dialog that cannot be cancelled.
        account.server.requireAppVersion(400, "market://details?id=com.cyriro.android.ems")
        storedSession()
        val activity = launch()
        val dialog = waitForDialog(activity, "AppUpdateDialog")
        assertEquals(false, dialog.isCancelable)
        assertEquals("Update required", dialog.requireView().findViewById<android.widget.TextView>(R.id.dialog_title)!!.text.toString())
        dialog.requireView().findViewById<Button>(R.id.dialog_button_primary)!!.performClick()
        idle()
        // The primary button starts an activity whose data is the store link.
        assertEquals("market://details?id=com.cyriro.android.ems", shadowOf(activity.application).nextStartedActivity.dataString)
        // The dialog stays until the app is updated.
        assertEquals(true, dialog.dialog?.isShowing)
        // A return to the app checks again; the dialog shown stays alone, none is added over it.
        started.last().pause().stop().restart().resume()
        // Polls for up to 2 s for a second AppUpdateDialog. Since none should appear, this
        // normally waits the full time.
        waitUntil(20) { activity.supportFragmentManager.fragments.count { it.tag == "AppUpdateDialog" } > 1 }
        // The same fragment instance must be the only one with that tag.
        assertEquals(listOf(dialog), activity.supportFragmentManager.fragments.filter { it.tag == "AppUpdateDialog" })
    }

    /** J05: the checks read the bundle of this start, also for a user who started the app before (cached bundle). */
    @Test
    fun aLaterStartOffersTheAppUpdate() {
        storedSession()
        val first = launch()
        // The first start finishes its load and shows its MajorUpdateDialog, so its bundle exists
        // before the server changes.
        startLoadEnded(first)
        waitForDialog(first, "MajorUpdateDialog")
        first.finish()
        idle()
        // The version requirement is added only after the first start, so the second start sees it
        // only if it reads a fresh bundle.
        account.server.requireAppVersion(400, "market://details?id=com.cyriro.android.ems")
        val dialog = waitForDialog(launch(), "AppUpdateDialog")
        assertEquals(false, dialog.isCancelable)
    }

    @Test
    fun anEmailSignInLinkOpensItsScreen() {
        val link = Uri.parse("https://exam-app.example/emailAuth?code=123456")
        val activity = launch(Intent(Intent.ACTION_VIEW, link))
        // The emailAuth link opens the code screen directly, with the link's code filled in.
        assertEquals(2131362544, activity.navController.currentDestination?.id)
        val screen = currentScreen(activity) as MagicLinkSentFragment
        assertEquals("123456", screen.binding.textField.text.toString())
    }

    @Test
    fun aReferralsLinkOpensTheReferralsSheet() {
        storedSession()
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://exam-app.example/referrals")))
        // Polls up to 30 times, 100 ms apart, for the sheet to appear.
        waitUntil(30) { activity.supportFragmentManager.findFragmentByTag("ReferralsSheet") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ReferralsSheet")!!
        // The sheet's UtmParams argument records that the sheet was opened from a deep link.
        assertEquals(UtmContent.DEEP_LINK, (sheet.requireArguments().getParcelable<UtmParams>("UtmParams"))!!.content)
    }

    /** J03: the e-mailed link starts the app anew; the code goes with the address it was sent to. */
    @Test
    fun anEmailedLinkLogsInOnAColdStart() {
        // Built without launch, so this controller is not in started and is destroyed by hand
        // below, before the link starts a new activity.
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup().also { idle() }
        (currentScreen(first.get()) as com.cyriro.android.authentication.onboarding.OnboardingFragment).binding.skipButton.performClick()
        idle()
        val login = currentScreen(first.get()) as LoginFragment
        // The address is typed into the form so that the app itself requests the code, as a user
        // would.
        login.binding.firstField.text = android.text.SpannableStringBuilder(StandInAccount.EMAIL)
        login.binding.submitButton.binding.primaryView.performClick()
        waitWhileOn(first.get(), R.id.loginFragment)
        // Destroying the first activity means the link starts the app cold.
        first.pause().stop().destroy()
        // The code the server last sent to that address goes into the link.
        val code = account.server.lastCodeSentTo(StandInAccount.EMAIL)!!
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://exam-app.example/emailAuth?code=$code")))
        waitWhileOn(activity, 2131362544)
        // The code logs in the address it was sent to, and that user, who has no exam selected
        // yet, lands on version selection.
        assertEquals(R.id.selectExamVersionFragment, activity.navController.currentDestination?.id)
    }

    /** J03: a licence link opens the licence sheet of a logged-in user with the link's code filled in. */
    @Test
    fun aLicenceLinkFillsInItsCode() {
        storedSession()
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://exam-app.example/activateLicense?license=SCHOOL-1")))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("LicenseCodeFragment") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("LicenseCodeFragment") as app.license.LicenseCodeFragment
        // The licence code from the link appears in the sheet's third field.
        assertEquals("SCHOOL-1", sheet.binding.thirdField.text.toString())
    }
}
