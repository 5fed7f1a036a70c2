/*
 * Robolectric tests that drive LaunchActivity through the settings tab and the screens its rows
 * and cards open, then check the navigation destination, the texts shown and the state the server
 * holds for the account. Every test reads and seeds that state through the account rule, and
 * builds the activity or a Dashboard only after the rule has set up the account. The helpers build
 * on one another: currentScreen finds the shown destination, row polls until the settings list has
 * bound the wanted row, tapRow clicks that row's button and waits for navigation, and texts
 * gathers the strings a screen shows. The main looper only runs queued work when idle() or
 * settle() is called, so each asynchronous step is followed by an idle call or a bounded polling
 * loop.
 */
package settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.home.model.IconRow
import app.ralsaro.ExamSettingsCard
import app.home.model.SettingsFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.license.LicenseCodeFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import exam.selection.ZaldeNixFragment
import exam.selection.examList
import exam.selection.versionList
import app.home.model.ToggleDetailRow
import app.home.model.ProgressCardHolder
import app.home.model.PrepCardHolder
import app.home.model.SettingItemRow
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.materialswitch.MaterialSwitch
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.Dashboard
import com.cyriro.android.R
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.settings.about.AboutFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.referrals.ReferralsFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileNotFoundException
import review.ReviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInAccount

/** J17, J36-J45: the settings tab's rows open their screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest {
    /**
     * The rule owns the account, its server and API client, and the local preferences; the tests
     * reach every piece of state through it.
     */
    @get:Rule
    val account = StandInAccount()

    /**
     * Runs every task queued on the paused main looper. Clicks, fragment transactions and results
     * posted from background work take effect only after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The NavHost fragment sits in nav_container, and its child manager's primary navigation
     * fragment is the destination on screen. Both `!!` throw if there is no host or no destination
     * yet.
     */
    private fun currentScreen(activity: LaunchActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!

    /** Opens the settings tab and returns the row whose action is [rowId]. */
    private fun row(activity: LaunchActivity, rowId: Int): View {
        // Selects tab index 3 by its raw view id, then idles so the tab's fragment attaches before
        // the search below.
        activity.findViewById<TabLayout>(2131362163)!!.getTabAt(3)!!.select()
        idle()
        // single() fails the test if the current screen holds no SettingsFragment or holds more
        // than one.
        fun settings() = currentScreen(activity).childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The rows load in the background, and a busy machine shows them late: each look starts afresh.
        fun row() = settings().takeIf { it.isResumed }?.let { settings ->
            val position = settings.tabListAdapter.currentList.indexOfFirst { (it as? IconRow)?.actionId == rowId }.takeIf { it >= 0 }
            // The list binds only rows near the viewport, so the code scrolls first and idles
            // before asking for the holder. The result is null when no IconRow has this action id,
            // when the fragment is not resumed, or when no holder is bound yet.
            position?.let { settings.binding.list.scrollToPosition(it); idle(); settings.binding.list.findViewHolderForAdapterPosition(it)?.itemView }
        }
        // Up to 50 tries with a 50 ms sleep and an idle between them, about 2.5 s in all. A try
        // that finds the row skips the sleep but still scrolls and idles.
        repeat(50) { if (row() == null) { Thread.sleep(50); idle() } }
        // If the row never showed up, this `!!` fails the test with a NullPointerException rather
        // than a timeout.
        return row()!!
    }

    /** Opens the settings tab and taps the row whose action is [rowId]; returns the screen it opens, once the app has opened it. */
    private fun tapRow(activity: LaunchActivity, rowId: Int): Fragment {
        // The row's tappable button is found by a raw view id inside the row's item view.
        row(activity, rowId).findViewById<Button>(2131362139)!!.performClick()
        // Polls while the app still shows the dashboard. A row that opens a sheet, a dialog or an
        // outside activity never leaves the dashboard, so the loop runs all 50 rounds, about 2.5
        // s, before returning.
        repeat(50) { if (activity.navController.currentDestination?.id == R.id.dashboardFragment) { Thread.sleep(50); idle() } }
        idle()
        // For a row that does not navigate, this returns the dashboard's own screen.
        return currentScreen(activity)
    }

    /**
     * Depth-first, in child order, with blank strings dropped. Buttons are TextViews, so their
     * labels count too. Visibility is not checked, so text in hidden views is included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachRowOpensItsScreenAndAnEditedNameIsSaved() {
        // Both are done before the activity is built, so the activity starts from this logged-in
        // account with an exam selected.
        account.logIn()
        account.selectExam()
        // setup() runs the activity up to resumed; the idle lets its first posted work run.
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        // Each triple holds the row's action id, the destination it must open and a text that
        // screen must show. The account details entry must stay last: the loop leaves that screen
        // open, and the code after the loop casts the current screen to AccountDetailsFragment.
        val rows = listOf(
            Triple(2131362943, R.id.appPreferencesFragment, "Show answers as I go"),
            Triple(2131362950, R.id.examSettingsFragment, "FESC"),
            Triple(2131362946, R.id.helpFragment, "Contact support"),
            Triple(R.id.ralsaRoFragment, R.id.ralsaRoFragment, "Question of the Day reminder"),
            Triple(R.id.aboutFragment, R.id.aboutFragment, "Accessibility statement"),
            Triple(R.id.accountDetailsFragment, R.id.accountDetailsFragment, StandInAccount.EMAIL),
        )
        // Every row is tapped from the dashboard, so each pass except the last must end back
        // there.
        for ((row, screen, shown) in rows) {
            val opened = tapRow(activity, row)
            assertEquals(screen, activity.navController.currentDestination?.id)
            // Fails when the screen lacks the exact text; a string that only contains it does not
            // count.
            assertTrue(texts(opened.requireView()).contains(shown))
            // Account details is skipped here so that its screen stays open for the name edit
            // below.
            if (screen == R.id.accountDetailsFragment) continue
            // The toolbar's up arrow, found by its description, leads back.
            ArrayList<View>().also { opened.requireView().findViewsWithText(it, activity.getString(R.string.abc_action_bar_up_description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
            // Polls up to 50 times for the up action to pop back to the dashboard.
            repeat(50) { if (activity.navController.currentDestination?.id != R.id.dashboardFragment) { Thread.sleep(50); idle() } }
            assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        }

        // Account details stays open: the user edits the name and saves.
        val details = currentScreen(activity) as AccountDetailsFragment
        // Assigning a SpannableStringBuilder sets the field's Editable text directly, as typing
        // would.
        details.binding.secondField.text = SpannableStringBuilder("Ann")
        details.binding.thirdField.text = SpannableStringBuilder("Lee")
        idle()
        // Runs the toolbar's save item, found by a raw menu id, as a tap would.
        details.binding.toolbar.menu.performIdentifierAction(2131362573, 0)
        // The save waits on the server, so this polls up to 50 × 100 ms while account details is
        // still shown.
        repeat(50) { if (activity.navController.currentDestination?.id == R.id.accountDetailsFragment) { Thread.sleep(100); idle() } }
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        // Logging in again with the same credentials returns the user the server stored, which
        // shows the names reached it.
        val stored = account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, StandInAccount.PASSWORD)).blockingGet()
        assertEquals("Ann" to "Lee", stored.firstName to stored.lastName)
    }

    /** J17: from update password the user asks for a reset e-mail, confirms, and the stand-in mails it. */
    @Test
    fun forgotPasswordSendsTheResetEmail() {
        // Dashboard wraps the activity's start for this account; settle() waits for it to finish
        // loading.
        val dashboard = Dashboard(account)
        dashboard.settle()
        val details = tapRow(dashboard.activity, R.id.accountDetailsFragment) as AccountDetailsFragment
        // The view bound as cancelButton reads "Change password", and its click opens
        // UpdatePasswordFragment.
        assertEquals("Change password", details.binding.cancelButton.text.toString())
        details.binding.cancelButton.performClick()
        idle()
        val update = currentScreen(dashboard.activity) as UpdatePasswordFragment
        // On this screen the view bound as saveButton asks for the reset e-mail, which opens the
        // confirmation dialog.
        update.binding.saveButton!!.performClick()
        idle()
        val dialog = dashboard.activity.supportFragmentManager.findFragmentByTag("SimpleDialog")!!
        // The dialog must name the account's address.
        assertTrue(texts(dialog.requireView()).any { StandInAccount.EMAIL in it })
        // Confirms the dialog through a raw view id.
        dialog.requireView().findViewById<View>(2131362942)!!.performClick()
        // Polls until the app leaves the update password screen; it must land back on account
        // details.
        repeat(50) { if (dashboard.activity.navController.currentDestination?.id == R.id.updatePasswordFragment) { Thread.sleep(100); idle() } }
        assertEquals(R.id.accountDetailsFragment, dashboard.activity.navController.currentDestination?.id)
        // The server has recorded a reset token for this address.
        assertTrue(account.server.lastPasswordResetTokenSentTo(StandInAccount.EMAIL) != null)
    }

    @Test
    fun examCardShowsTheExamAndAnUnpaidUserGetsTheUpgradeCard() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        // Tab index 3 holds SettingsFragment, which tab<SettingsFragment>() fetches below.
        dashboard.selectTab(3)
        dashboard.settle()
        val settings = dashboard.tab<SettingsFragment>()
        // The list's texts must include the exam's full name.
        assertTrue(texts(settings.binding.list).contains("Foundations of Earth Science Certificate"))
        // The card is located by model type (ToggleDetailRow), but its bound holder is a
        // ProgressCardHolder.
        val card = settings.tabListAdapter.currentList.indexOfFirst { it is ToggleDetailRow }
        settings.binding.list.scrollToPosition(card)
        // Scrolling binds the holder, and the idle lets that binding run before the lookup.
        dashboard.idle()
        (settings.binding.list.findViewHolderForAdapterPosition(card) as ProgressCardHolder).binding.detailSection.actionButton.performClick()
        dashboard.settle()
        // The card's action opens ChoosePlanFragment, found by its tag in the activity's fragment
        // manager.
        assertTrue(dashboard.activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") != null)
    }

    /** The [type] fragment shown anywhere under [manager] (a sheet over a screen). */
    private fun <T : Fragment> shown(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: shown(it.childFragmentManager, type) }

    /** Taps the card of [list] that shows [text]. */
    private fun tapCard(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { text in it } }.touchables.first().performClick()
        idle()
    }

    @Test
    fun switchExamLoadsTheChosenVersion() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        // This row opens the ZaldeNixFragment sheet over the dashboard rather than navigating, so
        // tapRow waits its full 2.5 s.
        tapRow(dashboard.activity, 2131362944)
        val sheet = shown(dashboard.activity.supportFragmentManager, ZaldeNixFragment::class.java)!!
        tapCard(sheet.binding.examList, "FESC")
        // The first press confirms the exam chosen; the idle lets the version list fill before a
        // version is picked.
        sheet.binding.loadingButton!!.binding.primaryView.performClick()
        idle()
        tapCard(sheet.binding.versionList, "2.0")
        sheet.binding.loadingButton!!.binding.primaryView.performClick()
        // Waits up to 50 × 100 ms for the sheet to remove itself once the version loads.
        repeat(50) { if (sheet.isAdded) { Thread.sleep(100); idle() } }
        assertTrue(!sheet.isAdded)
        // The stored key joins the exam's identifier and the full version string "2.0.0", picked
        // from the card showing "2.0".
        assertEquals("E5C1F00D-0000-4000-8000-000000000001/2.0.0", account.examData.prefs.getString("CompositeKey", null))
        // A quiz of the new version goes into the local history at once, though no file of that version is written yet.
        dashboard.selectTab(0)
        // Starts a quiz through a raw view id.
        dashboard.click(2131363043)
        FirebaseCrashlytics.getInstance().deleteUnsentReports()
        dashboard.answerAllAndSubmit()
        // Settles up to 50 times until the view with action_button appears after submission.
        repeat(50) { if (dashboard.activity.findViewById<View>(R.id.action_button) == null) dashboard.settle() }
        dashboard.click(R.id.action_button)
        dashboard.selectTab(1)
        dashboard.settle()
        // The review list must count the quiz just taken under the new version.
        assertEquals(1 + 10, dashboard.tab<ReviewView>().binding.recyclerView.adapter!!.itemCount)
        // Only FileNotFoundException is checked among the exceptions Crashlytics recorded.
        assertEquals(emptyList<Throwable>(), FirebaseCrashlytics.getInstance().recordedExceptions.filterIsInstance<FileNotFoundException>())
        // J05: the next start keeps the chosen version.
        dashboard.activity.finish()
        // A fresh activity stands in for the next app start.
        val next = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Waits up to 6 s for the session to resolve. onErrorComplete turns a failed session into
        // completion, so only the stored key below decides the test.
        next.presenter.model.session.ignoreElement().onErrorComplete().blockingAwait(6, java.util.concurrent.TimeUnit.SECONDS)
        idle()
        assertEquals("E5C1F00D-0000-4000-8000-000000000001/2.0.0", account.examData.prefs.getString("CompositeKey", null))
    }

    @Test
    fun aLicenceCodeIsRefusedUnlessTheServerKnowsIt() {
        // Registers "SCHOOL-1" with the server before the app starts, so only that code can be
        // redeemed.
        account.server.addLicenseCode("SCHOOL-1", null, 30)
        val dashboard = Dashboard(account)
        dashboard.settle()
        // This row opens ExamSettingsFragment, and its tertiary button starts redeeming a code.
        val examSettings = tapRow(dashboard.activity, 2131362950) as ExamSettingsFragment
        assertEquals("Redeem a licence code", examSettings.binding.tertiaryButton.text.toString())
        examSettings.binding.tertiaryButton.performClick()
        dashboard.settle()
        val sheet = shown(dashboard.activity.supportFragmentManager, LicenseCodeFragment::class.java)!!
        sheet.binding.firstField.setText("Ann")
        sheet.binding.secondField.setText("Lee")
        // The unknown code goes first. It must leave the sheet open with alertBox shown, which
        // lets the second pass reuse the same sheet.
        for (code in listOf("NO-SUCH-CODE", "SCHOOL-1")) {
            sheet.binding.thirdField.setText(code)
            sheet.binding.submitButton.binding.primaryView.performClick()
            // There is no condition to poll on here, so each pass waits a fixed 20 × 100 ms with
            // idles.
            repeat(20) { Thread.sleep(100); idle() }
            if (code != "SCHOOL-1") assertTrue(sheet.binding.alertBox.isShown)
        }
        // After "SCHOOL-1" is accepted, the sheet has removed itself.
        assertTrue(!sheet.isAdded)
        // hasAccess() is awaited so the account manager refreshes access before isAvailable()
        // reads it.
        account.accountManager.hasAccess().blockingGet()
        assertTrue(account.accountManager.isAvailable())
    }

    @Test
    fun theReferralRowSharesTheUsersReferralLink() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        // The referral row navigates to ReferralsFragment; its submit button starts the share.
        val page = tapRow(dashboard.activity, 2131362948) as ReferralsFragment
        assertEquals(R.id.referralsFragment, dashboard.activity.navController.currentDestination?.id)
        page.binding.submitButton.binding.primaryView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity does not consume the intent, so the loop can wait for it;
        // nextStartedActivity then takes it.
        repeat(50) { if (started.peekNextStartedActivity() == null) { Thread.sleep(100); idle() } }
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val info = account.accountManager.fetchReferralInfo().blockingGet() as ReferralInfo
        // The chooser wraps the share intent in EXTRA_INTENT, and the link is that intent's
        // EXTRA_TEXT.
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link must carry the code the server reports for this user.
        assertEquals("https://share.example/share/referral?code=${info.code}&utm_campaign=app_referral&utm_content=settings", link)
        // The message uses the server's redeemed-users count as is.
        assertEquals("${info.redeemedUsersCount} people redeemed your link", page.binding.messageView.text.toString())
    }

    @Test
    fun theEmailPreferencesRowOpensTheUsersPreferencePage() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        // The row opens an outside ACTION_VIEW page, so tapRow waits its full time and the page is
        // read from the application's started activities.
        tapRow(dashboard.activity, 2131362945)
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The URL must carry the current user's id.
        val userId = account.accountManager.currentUser!!.userId
        assertEquals("https://www.exam-app.example/email-preference-center/?id=$userId&utm_campaign=app_settings&utm_content=epc_settings",
            page.dataString)
    }

    @Test
    fun examCardCountsTheAnsweredQuestions() {
        // A newly signed-up account starts with no answers, so the quiz below accounts for all
        // ten.
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        dashboard.takeQuick10()
        dashboard.settle()
        // Going back from the finished quiz returns to the dashboard before the settings tab is
        // selected.
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        dashboard.selectTab(3)
        dashboard.settle()
        // single() fails if no text, or more than one, ends with "questions answered".
        val score = texts(dashboard.tab<SettingsFragment>().binding.list).single { it.endsWith("questions answered") }
        // matchEntire needs the whole text to match, so "10/250 questions answered" gives answered
        // "10" and total "250".
        val (answered, total) = Regex("(\\d+)/(\\d+) .*").matchEntire(score)!!.destructured
        assertEquals("10", answered)
        // The total is only bounded below, since it depends on the exam's size; the score is the
        // message when this fails.
        assertTrue(score, total.toInt() >= 10)
    }

    /** J40: each exam settings button does what it reads: the date picker saves the exam date, the article, switch exam, reset. */
    @Test
    fun examSettingsButtonsDoWhatTheyRead() {
        // The block selects, from the first bundle for this appStoreId, the exam with the highest
        // examVersion. maxBy throws if that bundle has no exams.
        val dashboard = Dashboard(account) {
            val bundle = account.client.api.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}").blockingGet()
            account.examData.setSelectedExam(bundle.results.first().exams.maxBy { it.compositeKey.examVersion })
        }
        dashboard.settle()
        val examSettings = tapRow(dashboard.activity, 2131362950) as ExamSettingsFragment
        dashboard.settle()
        val binding = examSettings.binding
        assertEquals("Set exam date", binding.primaryButton.text.toString())
        binding.primaryButton.performClick()
        idle()
        val picker = dashboard.activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DialogFragment
        // Confirms the picker with its preset date.
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        // Polls until the label changes, which happens once the date is saved.
        repeat(50) { if (binding.primaryButton.text.toString() == "Set exam date") { Thread.sleep(100); idle() } }
        assertEquals("Change exam date", binding.primaryButton.text.toString())
        // The date must have reached the server, not just the label.
        assertTrue(dashboard.serverUserData().userExamMetadata.scheduledExamDate != null)

        assertEquals("Switch exam", binding.secondaryButton.text.toString())
        binding.secondaryButton.performClick()
        dashboard.settle()
        // Closing the sheet opened by "Switch exam" returns to exam settings.
        shown(dashboard.activity.supportFragmentManager, ZaldeNixFragment::class.java)!!.dismiss()
        idle()
        // On the newest exam version the button reads learn more and opens the article.
        assertEquals("Learn more about this exam version", binding.actionButton.text.toString())
        binding.actionButton.performClick()
        idle()
        // The article opens as an outside activity; only its data string is compared.
        assertEquals("https://help.example/en/articles/3697276-where-do-your-practice-questions-come-from",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertEquals("Reset progress", binding.footerButton.text.toString())
        // The reset is not confirmed: the test only checks that the dialog speaks of progress.
        binding.footerButton.performClick()
        idle()
        val dialog = dashboard.activity.supportFragmentManager.findFragmentByTag("SimpleDialog")!!
        assertTrue(texts(dialog.requireView()).any { "progress" in it })
    }

    /** J45: the About rows open their pages. */
    @Test
    fun theAboutRowsOpenTheirPages() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        // The About row navigates to AboutFragment, whose list rows each open an outside page.
        val about = tapRow(dashboard.activity, R.id.aboutFragment) as AboutFragment
        val list = about.binding.list
        // Clicks every attached row in order, so all rows must be laid out. Each click must start
        // exactly one activity, because nextStartedActivity takes one intent each time.
        val pages = (0 until list.childCount).map { row ->
            list.getChildAt(row).performClick()
            idle()
            // The query string is cut off, so only the page address is compared.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString!!.substringBefore("?")
        }
        assertEquals(listOf("accessibility-statement", "privacy-policy", "terms-of-service", "android-third-party-licenses")
            .map { "https://www.exam-app.example/$it/" }, pages)
    }

    /** J37: the user asks for the account's deletion, confirms, and the server holds the request; the app returns to the welcome screen. */
    @Test
    fun deletingTheAccountSchedulesItsDeletion() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        // Read before the deletion, so the final check can compare the state before and after.
        val userData = dashboard.serverUserData()
        val details = tapRow(dashboard.activity, R.id.accountDetailsFragment) as AccountDetailsFragment
        dashboard.settle()
        assertEquals("Delete account", details.binding.secondaryButton.text.toString())
        details.binding.secondaryButton.performClick()
        idle()
        val dialog = dashboard.activity.supportFragmentManager.findFragmentByTag("SimpleDialog")!!
        // Confirms the deletion through a raw view id in the dialog.
        dialog.requireView().findViewById<View>(2131362940)!!.performClick()
        // Polls up to 50 × 100 ms for the app to land on onboarding.
        repeat(50) { if (dashboard.activity.navController.currentDestination?.id != R.id.onboardingFragment) { Thread.sleep(100); idle() } }
        assertEquals(R.id.onboardingFragment, dashboard.activity.navController.currentDestination?.id)
        val stored = account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, StandInAccount.PASSWORD)).blockingGet()
        // The request date must be absent before and present after the deletion.
        assertTrue(stored.deleteRequestedDate != null && userData.user.deleteRequestedDate == null)
    }

    /**
     * J43: with notifications not allowed the reminders say why they are greyed; allowed when asked, they can be
     * switched on at once. A study reminder counting down to an exam with no date asks for the date instead of
     * saving; the date picked is saved to the account when the screen saves.
     */
    @Test
    fun theRemindersScreenAsksForNotificationsAndTheExamDate() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Denied before the dashboard starts, so the reminders screen opens without permission.
        app.denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Exact alarms are allowed, so only the notification permission decides whether the
        // switches are enabled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        val screen = tapRow(dashboard.activity, R.id.ralsaRoFragment)
        dashboard.settle()
        // Collects ExamSettingsCard views depth-first; the last one found is the study reminder
        // card used below.
        fun cards(view: View): List<ExamSettingsCard> = when (view) {
            is ExamSettingsCard -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
            else -> emptyList()
        }
        // A fresh lookup on each call, so later checks see the current views.
        fun studySwitch() = cards(screen.requireView()).last().binding.examReminderCheckBox.findViewById<MaterialSwitch>(R.id.two_line_preference_switch)!!
        val why = screen.requireView().findViewById<TextView>(R.id.title_text)!!
        assertTrue(why.isShown)
        assertEquals("Notifications are turned off for this app. Turn them on to get reminders.", why.text.toString())
        assertTrue(!studySwitch().isEnabled)

        // The user allows notifications when the screen asks.
        val asked = shadowOf(dashboard.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric shows no permission dialog, so the grant is given to the shadow and the
        // result is delivered to the activity by hand.
        dashboard.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        dashboard.settle()
        assertTrue(!why.isShown)
        assertTrue(studySwitch().isEnabled)

        studySwitch().performClick()
        idle()
        val study = cards(screen.requireView()).last()
        // Showing the countdown needs an exam date, which this new account lacks.
        study.binding.showExamCountdownCheckBox.isChecked = true
        idle()
        // Saving runs the toolbar's dismiss item; it leaves the screen only when the save goes
        // through.
        val save = { (screen.requireView().findViewById<View>(R.id.toolbar) as androidx.appcompat.widget.Toolbar).menu.performIdentifierAction(R.id.dismiss, 0) }
        save()
        dashboard.settle()
        // Without a date the save is refused, and the screen stays open with examDateErrorAb
        // shown.
        assertEquals(R.id.ralsaRoFragment, dashboard.activity.navController.currentDestination?.id)
        assertTrue(cards(screen.requireView()).last().binding.examDateErrorAb.isShown)

        cards(screen.requireView()).last().binding.examDateButton.performClick()
        idle()
        val picker = dashboard.activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DialogFragment
        // Confirms the picker with its preset date, which clears the error.
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        idle()
        assertTrue(!cards(screen.requireView()).last().binding.examDateErrorAb.isShown)
        save()
        // The save reaches the server asynchronously, so this polls up to 50 × 100 ms for the date
        // to appear.
        repeat(50) { if (dashboard.serverUserData().userExamMetadata.scheduledExamDate == null) { Thread.sleep(100); idle() } }
        assertTrue(dashboard.serverUserData().userExamMetadata.scheduledExamDate != null)
        // Both the reminder and its countdown must be stored in the local preferences.
        assertTrue(account.preferences.studyReminderPreferences.run { isEnabled && showExamCountdown })
    }

    /**
     * J36: the exam card's switch exam and exam settings buttons and the manage subscriptions row open what they
     * read, and the rows opening help and the e-mail preferences read what they open.
     */
    @Test
    fun theExamCardButtonsAndTheRowsOpenWhatTheyRead() {
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        val activity = dashboard.activity
        // row() selects the settings tab itself, so no tab selection is needed first.
        assertTrue(texts(row(activity, 2131362946)).contains("Help centre"))
        assertTrue(texts(row(activity, 2131362945)).contains("E-mail preferences"))

        // The card is found by model type (SettingItemRow), but its bound holder is a
        // PrepCardHolder. The lookup is repeated before each use because the list can rebind it.
        fun examCard(): PrepCardHolder {
            val settings = currentScreen(activity).childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
            val position = settings.tabListAdapter.currentList.indexOfFirst { it is SettingItemRow }
            settings.binding.list.scrollToPosition(position)
            idle()
            return settings.binding.list.findViewHolderForAdapterPosition(position) as PrepCardHolder
        }
        val switchExam = examCard().binding.primaryButton as Button
        assertEquals("Switch exam", switchExam.text.toString())
        switchExam.performClick()
        dashboard.settle()
        // The sheet sits over the dashboard, so dismissing it returns there.
        shown(activity.supportFragmentManager, ZaldeNixFragment::class.java)!!.dismiss()
        idle()

        val examSettings = examCard().binding.secondaryButton as Button
        assertEquals("Exam settings", examSettings.text.toString())
        examSettings.performClick()
        idle()
        assertEquals(R.id.examSettingsFragment, activity.navController.currentDestination?.id)
        // Pops back to the dashboard so row() below can find the settings list again.
        activity.navController.popBackStack()
        idle()

        assertTrue(texts(row(activity, 2131362947)).contains("Manage subscriptions"))
        tapRow(activity, 2131362947)
        // This row opens an outside page, which is read from the application's started activities.
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    /**
     * J40, J34: the "subjects active" button opens the subject editor; a subject switched off shows unticked when
     * the editor opens again, and can be switched on again.
     */
    @Test
    fun aSubjectSwitchedOffCanBeSwitchedOnAgain() {
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        val examSettings = tapRow(dashboard.activity, 2131362950) as ExamSettingsFragment
        dashboard.settle()
        // The label both shows the count and opens the subject editor when clicked.
        val subjects = examSettings.binding.labelF
        // From "12 of 12 subjects active" this takes total = 12. After one subject is switched
        // off, the label must read "11 of 12".
        val total = Regex("(\\d+) of (\\d+) subjects active").matchEntire(subjects.text)!!.groupValues[2].toInt()
        assertEquals("$total of $total subjects active", subjects.text.toString())
        // Each call opens a new sheet from the label, so a sheet is never reused after saving.
        fun editor(): FilterBottomSheetFragment {
            subjects.performClick()
            dashboard.settle()
            return shown(dashboard.activity.supportFragmentManager, FilterBottomSheetFragment::class.java)!!
        }
        // One MaterialCheckBox per child of the subject list, in list order; `!!` fails if a child
        // has none.
        fun boxes(sheet: FilterBottomSheetFragment) = sheet.viewBinding.subjectsWidget.findViewById<LinearLayout>(R.id.select_subjects_details)!!
            .let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<MaterialCheckBox>(R.id.select_subject_checkbox)!! } }
        fun save(sheet: FilterBottomSheetFragment) {
            sheet.viewBinding.submitButton.binding.primaryView.performClick()
            // Waits up to 50 × 100 ms for the sheet to remove itself after the save.
            repeat(50) { if (sheet.isAdded) { Thread.sleep(100); idle() } }
            assertTrue(!sheet.isAdded)
        }

        var sheet = editor()
        val off = boxes(sheet).first()
        val name = off.text.toString()
        off.performClick()
        idle()
        save(sheet)
        assertEquals("${total - 1} of $total subjects active", subjects.text.toString())
        // The server stores switched-off subjects by the name shown on the checkbox.
        assertEquals(listOf(name), dashboard.serverUserData().userExamMetadata.disabledSubjects)

        sheet = editor()
        val again = boxes(sheet).single { it.text.toString() == name }
        assertTrue(!again.isChecked)
        // With the selection just as saved, submit stays disabled until something changes.
        assertTrue(!sheet.viewBinding.submitButton.isEnabled)
        again.performClick()
        idle()
        assertTrue(sheet.viewBinding.submitButton.isEnabled)
        save(sheet)
        assertEquals("$total of $total subjects active", subjects.text.toString())
        // Switching the subject back on clears the server's list.
        assertEquals(emptyList<String>(), dashboard.serverUserData().userExamMetadata.disabledSubjects)
    }
}
