package app.common

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.model.DayOfWeek
import app.ralsaro.ReminderType
import com.cyriro.android.ContainerApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.StandInAccount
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
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun oneExactAlarmAtTheNearestChosenDayUntilCancelledOrLoggedOut() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val now = LocalDateTime.now()
        val inTwoDays = DayOfWeek.fromJavaDayOfWeek(now.dayOfWeek.plus(2))
        val inFourDays = DayOfWeek.fromJavaDayOfWeek(now.dayOfWeek.plus(4))

        scheduler.scheduleReminders(ReminderType.STUDY, listOf(inFourDays, inTwoDays), LocalTime.of(8, 30))

        val expected = now.with(TemporalAdjusters.next(inTwoDays.toDayOfWeek())).toLocalDate().atTime(8, 30)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(expected.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertTrue(shadowOf(alarm.operation).isForegroundService)
        assertEquals(ReminderType.STUDY.code, shadowOf(alarm.operation).savedIntent.getIntExtra("ConfigType", 0))

        scheduler.cancelReminders(ReminderType.STUDY)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        scheduler.scheduleReminders(ReminderType.QOTD, listOf(inTwoDays), LocalTime.of(7, 0))
        account.accountManager.logout()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun withoutTheExactAlarmGrantNothingIsScheduled() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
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
}
