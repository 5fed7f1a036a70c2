package com.cyriro.android.services

import app.common.NotificationScheduler
import app.sync.AccountManager
import app.sync.PreferenceStore
import io.reactivex.rxjava3.core.Scheduler

/**
 * What NotificationService works with: the reminder scheduler and notifier, the stored reminder
 * settings, the account data the reminders are built from and the scheduler it waits on.
 */
class ServiceModel(
    val notificationScheduler: NotificationScheduler,
    val preferenceStore: PreferenceStore,
    val accountManager: AccountManager,
    val scheduler: Scheduler,
) {
    /** The account data (questions of the day, quizzes) a QOTD reminder reads. */
    val userRepository: AccountManager get() = accountManager

    /** Posts the reminder notifications. */
    val notifier: NotificationScheduler get() = notificationScheduler
}
