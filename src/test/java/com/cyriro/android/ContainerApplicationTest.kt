package com.cyriro.android

import android.app.NotificationManager
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.tracking.SessionHolder
import io.customer.sdk.CustomerIO
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's application, as the process starts it. */
@RunWith(RobolectricTestRunner::class)
class ContainerApplicationTest {

    @Test
    fun startSetsUpReminderChannelsAndTheSdks() {
        val app = RuntimeEnvironment.getApplication()
        val notificationManager = app.getSystemService(NotificationManager::class.java)!!
        // NotificationScheduler posts reminders and sync progress to these two channels.
        assertNotNull(notificationManager.getNotificationChannel("Reminders"))
        assertNotNull(notificationManager.getNotificationChannel("DataSync"))
        // Log-out and the analytics tracker call these SDKs; each throws when not set up.
        assertNotNull(CustomerIO.instance())
        assertNotNull(Intercom.client())
        assertNotNull(SessionHolder.session)
    }

    @Test
    fun startAppliesTheStoredDisplayMode() {
        val app = RuntimeEnvironment.getApplication() as ContainerApplication
        app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
                .putInt("DisplayPreference", 2).commit()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
