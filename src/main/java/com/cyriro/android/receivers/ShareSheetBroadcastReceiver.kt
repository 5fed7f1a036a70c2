/*
 * Builds a ShareSheetModel, imported as ErrorHandler, once per instance around the analytics
 * tracker. It records a QOTD share only when the intent carries an "ExamGuid" string extra.
 */
package com.cyriro.android.receivers

import app.share.ShareComponent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di4.ApplicationComponent
import notifications.ShareSheetModel as ErrorHandler
import dagger.hilt.android.EntryPointAccessors

/**
 * Broadcast receiver for share sheet callbacks.
 */
class ShareSheetBroadcastReceiver : BroadcastReceiver() {
  val lock = Any()
  @Volatile var initialized = false

  lateinit var model: ErrorHandler

  fun ensureModel(context: Context, intent: Intent) {
    // Same double-checked lazy setup as NotificationBroadcastReceiver; the volatile flag makes the
    // first check work without the lock.
    if (initialized) return
    synchronized(lock) {
      if (initialized) return
      val component = EntryPointAccessors.fromApplication(context, ShareComponent::class.java) as ApplicationComponent
      model = ErrorHandler(
        component.analyticsTrackerProvider.get()
      )
      initialized = true
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    ensureModel(context, intent)
    if (intent.getStringExtra("ExamGuid") != null) {
      model.analyticsTracker.trackQotdShared()
    }
  }
}
