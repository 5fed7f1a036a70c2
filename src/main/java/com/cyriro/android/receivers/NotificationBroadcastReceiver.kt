/*
 * On any broadcast, builds a NotificationModel once per instance from the application component.
 * It then reschedules each ReminderType from its stored preferences, using the selected days and
 * the saved time. A type is skipped if it is disabled, has no selected day, or has no time.
 */
package com.cyriro.android.receivers

import app.share.ComponentBase
import reminders.ReminderType
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di4.ApplicationComponent
import dagger.hilt.android.EntryPointAccessors
import notifications.NotificationModel

class NotificationBroadcastReceiver : BroadcastReceiver() {
  val lock = Any()
  @Volatile var initialized = false

  lateinit var model: NotificationModel

  fun ensureModel(context: Context, intent: Intent) {
    // The volatile read is the fast path; the check repeated inside the lock stops two threads
    // from both building the model.
    if (initialized) return
    synchronized(lock) {
      if (initialized) return
      val component = EntryPointAccessors.fromApplication(context, ComponentBase::class.java) as ApplicationComponent
      model = NotificationModel(component.preferenceStoreProvider.get(), component.notificationSchedulerProvider.get())
      initialized = true
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    ensureModel(context, intent)
    for (type in ReminderType.entries) {
      val preferences = when (type) {
        ReminderType.QOTD -> model.preferenceStore.qotdReminderPreferences
        ReminderType.STUDY -> model.preferenceStore.studyReminderPreferences
      }
      // daySelections maps each day to a selected flag; only the days whose flag is true are kept.
      val days = preferences.daySelections.filterValues { it }.keys.toList()
      val time = preferences.time
      if (preferences.isEnabled && days.isNotEmpty() && time != null) {
        model.scheduler.scheduleReminders(type, days, time)
      }
    }
  }
}
