/*
 * Tests the reminder scheduler that the account manager exposes as notificationUtil, against
 * Robolectric's shadow AlarmManager and NotificationManager. Scheduling sets one exact RTC_WAKEUP
 * alarm at the nearest chosen day and time, and its PendingIntent starts a foreground service with
 * the reminder type code. Cancelling or logging out clears that alarm, and without the exact-alarm
 * grant nothing is set. Posting a reminder adds one notification on the "Reminders" channel whose
 * content intent carries the type's uri. The last tests follow a tapped reminder into
 * LaunchActivity, started fresh or reached through onNewIntent, and check where navigation lands.
 */
package app.common

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.model.DayOfWeek
import app.ralsaro.ReminderType
import app.sync.ReminderPreferences
import com.cyriro.android.ContainerApplication
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.services.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.Dashboard
import testsupport.StandInAccount
import org.robolectric.util.ReflectionHelpers
import androidx.viewpager2.widget.ViewPager2
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/** J43/J50: the alarms a reminder sets for its days and time, their cancelling, and the notification a reminder posts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ContainerApplication::class)
class ReminderNotificationsTest {
    @get:Rule val account = StandInAccount()
    private val context = account.context
    private val scheduler = account.accountManager.notificationUtil
    /**
     * Shadows of the system alarm and notification managers, through which each test inspects what
     * it scheduled or posted.
     */
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun oneExactAlarmAtTheNearestChosenDayUntilCancelledOrLoggedOut() {
        // The exact-alarm grant is a static shadow flag, so each test that depends on it sets it
        // explicitly.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val now = LocalDateTime.now()
        // Days two and four ahead of today avoid today itself, where the time of day would decide
        // between today and next week.
        val inTwoDays = DayOfWeek.fromJavaDayOfWeek(now.dayOfWeek.plus(2))
        val inFourDays = DayOfWeek.fromJavaDayOfWeek(now.dayOfWeek.plus(4))

        // The days are given in reverse order; the single alarm must still go to the nearer day.
        scheduler.scheduleReminders(ReminderType.STUDY, listOf(inFourDays, inTwoDays), LocalTime.of(8, 30))

        // TemporalAdjusters.next picks the next occurrence strictly after today. For example, if
        // today is Monday and inTwoDays is Wednesday, the expected time is this Wednesday at 8:30
        // local time.
        val expected = now.with(TemporalAdjusters.next(inTwoDays.toDayOfWeek())).toLocalDate().atTime(8, 30)
        val alarm = alarms.scheduledAlarms.single()
        // The trigger time is compared in epoch milliseconds, converted in the system default
        // zone.
        assertEquals(expected.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertTrue(shadowOf(alarm.operation).isForegroundService)
        // The intent's ConfigType extra must equal the type code; the default of 0 is returned
        // only if the extra is missing.
        assertEquals(ReminderType.STUDY.code, shadowOf(alarm.operation).savedIntent.getIntExtra("ConfigType", 0))

        scheduler.cancelReminders(ReminderType.STUDY)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        scheduler.scheduleReminders(ReminderType.QOTD, listOf(inTwoDays), LocalTime.of(7, 0))
        // Logging out must also clear the QOTD alarm, not only study alarms.
        account.accountManager.logout()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun withoutTheExactAlarmGrantNothingIsScheduled() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // All seven days are requested, so any alarm the scheduler set would show up here.
        scheduler.scheduleReminders(ReminderType.QOTD, DayOfWeek.entries, LocalTime.NOON)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aReminderPostsItsTitleAndMessageAndOpensItsLink() {
        scheduler.showNotification(ReminderType.STUDY, "Ten minutes today")

        val posted = notifications.allNotifications.single()
        assertEquals("Reminders", posted.channelId)
        assertEquals("Time to study", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Ten minutes today", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val opened = shadowOf(posted.contentIntent as PendingIntent).savedIntent
        assertEquals(ReminderType.STUDY.uri, opened.data)

        // With notifications turned off nothing more is posted.
        notifications.setNotificationsEnabled(false)
        scheduler.showNotification(ReminderType.QOTD, "Today's question")
        assertEquals(1, notifications.allNotifications.size)
    }

    /** J50: the study reminder's alarm starts the reminder service; the reminder it posts, tapped, opens the app. */
    @Test
    fun aStudyReminderTappedOpensTheApp() {
        account.logIn()
        account.selectExam()
        // Logging in, selecting an exam and enabling study reminders on every day at 8:30 give the
        // service an account, an exam and enabled preferences to work from.
        account.preferences.updateReminderPreferences(ReminderType.STUDY,
            ReminderPreferences(true, DayOfWeek.entries.associateWith { true }, LocalTime.of(8, 30), "", false))
        // The service is started with the same ConfigType extra that the alarm's intent carries,
        // following the alarm's path without waiting for the alarm to fire.
        val service = Robolectric.buildService(NotificationService::class.java,
            Intent().putExtra("ConfigType", ReminderType.STUDY.code)).create().startCommand(0, 1).get()
        // Android 14 refuses a foreground service type its manifest entry does not declare.
        val declared = context.packageManager.getServiceInfo(ComponentName(context, NotificationService::class.java), 0).foregroundServiceType
        // Masking with the manifest's declared types keeps only the types both declare, and the
        // short-service type must be among them.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE, service.foregroundServiceType and declared)

        // Filtering by the "Reminders" channel keeps any other notification the service posted out
        // of the single() match.
        val tapped = shadowOf(notifications.allNotifications.single { it.channelId == "Reminders" }.contentIntent).savedIntent
        // The tapped intent must resolve through the package manager to LaunchActivity.
        assertEquals(LaunchActivity::class.java.name, context.packageManager.resolveActivity(tapped, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LaunchActivity::class.java, tapped).setup().get()
        // Idling the main looper lets queued navigation run before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
    }

    /** The activity shows today's question (the question of the day, one question) once the app has loaded it. */
    private fun opensTodaysQuestion(activity: LaunchActivity) {
        // Today's question loads asynchronously, so this polls up to 100 times, 100 ms apart
        // (about ten seconds), idling the main looper between checks; the assertion below fails if
        // the quiz screen never appears.
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.takeQuizFragment) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(R.id.takeQuizFragment, activity.navController.currentDestination?.id)
        // The pager holds exactly one page, for the single question of the day.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.take_quiz_question_pager)!!.adapter!!.itemCount)
    }

    /** The question of the day reminder's notification, tapped: the intent it starts the app with. */
    private fun tapQuestionOfTheDayReminder(): Intent {
        scheduler.showNotification(ReminderType.QOTD, "Today's question")
        // Only the notification on the "Reminders" channel is picked, and its content intent is
        // the one a tap would start.
        return shadowOf(notifications.allNotifications.single { it.channelId == "Reminders" }.contentIntent).savedIntent
    }

    /** J50: the question of the day reminder, tapped while the app is open on another tab, opens today's question. */
    @Test
    fun theQuestionOfTheDayReminderOpensTodaysQuestionInTheOpenApp() {
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        // Tab index 3 leaves the app on a screen other than today's question before the tapped
        // intent arrives.
        dashboard.selectTab(3)
        dashboard.settle()
        // onNewIntent is called reflectively, delivering the tapped intent the way an activity
        // that is already running would receive it.
        ReflectionHelpers.callInstanceMethod<Unit>(dashboard.activity, "onNewIntent",
            ReflectionHelpers.ClassParameter.from(Intent::class.java, tapQuestionOfTheDayReminder()))
        opensTodaysQuestion(dashboard.activity)
    }

    /** J50: the question of the day reminder, tapped while the app is closed, starts it on today's question. */
    @Test
    fun theQuestionOfTheDayReminderStartsTheAppOnTodaysQuestion() {
        account.logIn()
        account.selectExam()
        opensTodaysQuestion(Robolectric.buildActivity(LaunchActivity::class.java, tapQuestionOfTheDayReminder()).setup().get())
    }
}
