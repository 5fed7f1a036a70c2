/*
 * Schedules, cancels and shows reminder notifications, and builds the data-sync notification.
 * scheduleReminders finds the next occurrence of the time on each chosen weekday and sets one
 * exact wake-up alarm, for the earliest only. That alarm fires a foreground-service PendingIntent
 * keyed by reminder type plus weekday, and cancelReminders rebuilds that same key for every
 * DaysOfWeek entry. showNotification checks the app-wide setting and the Reminders channel before
 * posting.
 */
package app.common

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.model.DaysOfWeek
import app.ralsaro.ReminderType
import app.util.toEpochSeconds
import com.cyriro.android.R
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters

class NotificationScheduler(private val context: Context, private val alarmManagerWrapper: AlarmManagerWrapper) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun areRemindersEnabled(): Boolean {
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // Returns false when notifications are off app-wide, before the channel is looked up.
        if (!areNotificationsEnabled) return areNotificationsEnabled
        val channel = notificationManager.getNotificationChannel("Reminders")
        // A channel set to IMPORTANCE_NONE blocks reminders even while the app's notifications are
        // on.
        return areNotificationsEnabled && channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    fun scheduleReminders(reminderType: ReminderType, daySet: List<DaysOfWeek>, time: LocalTime) {
        // Without the ability to schedule alarms, nothing is scheduled and no error is raised.
        if (!alarmManagerWrapper.canScheduleAlarms) {
            return
        }

        val now = LocalDateTime.now()

        val nextDays = daySet.map { day ->
            val nextDay =
                (if (now.dayOfWeek == day.toDayOfWeek() && time.isBefore(now.toLocalTime())) {
                    now.with(TemporalAdjusters.next(day.toDayOfWeek()))
                } else {
                    now.with(TemporalAdjusters.nextOrSame(day.toDayOfWeek()))
                }).withHour(time.hour)
                    .withMinute(time.minute)
                    .withSecond(0)
                    .withNano(0)

            // Converted to milliseconds for the alarm and paired with its day, so the earliest
            // entry keeps its weekday.
            nextDay.toEpochSeconds() * 1000 to day
        }.minByOrNull {
            it.first
        }

        // An empty daySet gives null, so no alarm is set.
        if (nextDays != null) {
            val (timeInMillis, day) = nextDays

            val pendingIntent = createPendingIntent(reminderType, day)
            alarmManagerWrapper.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
        }
    }

    fun cancelReminders(reminderType: ReminderType) {
        // Builds the same request code and intent for every weekday, so an alarm for whichever day
        // was scheduled is matched and cancelled.
        DaysOfWeek.entries.forEach { day ->
            alarmManagerWrapper.alarmManager.cancel(createPendingIntent(reminderType, day))
        }
    }

    fun showNotification(type: ReminderType, message: CharSequence) {
        if (!areRemindersEnabled()) return

        // The link opens this app (its launch activity takes the reminders' links), not a browser.
        val intent = Intent(Intent.ACTION_VIEW, type.uri).setPackage(context.packageName)
        val pendingIntent = PendingIntent.getActivity(context, type.code, intent, PendingIntent.FLAG_IMMUTABLE)
        val contentTitle = context.getString(type.titleRes)

        val builder = NotificationCompat.Builder(context, "Reminders").apply {
            setContentTitle(contentTitle)
            setContentText(message)
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
                    .setBigContentTitle(contentTitle)
            )
            setSmallIcon(R.drawable.ic_notification)
            setColor(context.getColor(R.color.answerGreen))
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }

        // Using the ordinal as the notification id keeps one notification per type; posting again
        // for a type replaces it.
        notificationManager.notify(type.ordinal, builder.build())
    }

    fun createSyncNotification(): Notification {
        val pendingIntent = PendingIntent.getActivity(context, 0, Intent().setClassName(context, "com.cyriro.android.launch.LaunchActivity"), PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(context, "DataSync").apply {
            setContentTitle(context.getString(R.string.msgSyncingData))
            setSmallIcon(R.drawable.ic_notification)
            setColor(context.getColor(R.color.answerGreen))
            setContentIntent(pendingIntent)
        }.build()
    }

    /**
     * The request code is type.code + day.ordinal, e.g. code 100 on the ordinal-2 day gives 102;
     * scheduling and cancelling build it the same way, so PendingIntent matching finds the alarm.
     */
    private fun createPendingIntent(type: ReminderType, day: DaysOfWeek) =
        PendingIntent.getForegroundService(
            context,
            type.code + day.ordinal,
            Intent().setClassName(context, "com.cyriro.android.services.NotificationService").apply { putExtra("ConfigType", type.code) },
            PendingIntent.FLAG_IMMUTABLE
        )
}
