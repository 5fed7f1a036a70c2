package com.cyriro.android.receivers

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import app.model.DayOfWeek
import app.ralsaro.ReminderType
import app.sync.ReminderPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.StandInAccount
import java.time.LocalTime

/** J51: after a restart (or a clock change) the reminders the user chose are set again. */
@RunWith(RobolectricTestRunner::class)
class RescheduleRemindersTest {
    @get:Rule val account = StandInAccount()

    @Test
    fun aRestartSetsTheChosenRemindersAgain() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(account.context.getSystemService(AlarmManager::class.java))
        // The user's study reminder, as the reminder screen stores it; a restart has dropped its alarm.
        account.preferences.updateReminderPreferences(ReminderType.STUDY,
            ReminderPreferences(true, DayOfWeek.entries.associateWith { it == DayOfWeek.MONDAY }, LocalTime.of(8, 30), "", false))

        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED)) {
            account.context.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            val alarm = alarms.scheduledAlarms.single()
            assertEquals(ReminderType.STUDY.code, shadowOf(alarm.operation).savedIntent.getIntExtra("ConfigType", 0))
        }
    }
}
