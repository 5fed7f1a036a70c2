/*
 * Runs as a short foreground service that refreshes one kind of reminder per start. Each start
 * maps the intent's type to a ReminderType, cancels and reschedules that type's reminders from
 * stored preferences, then either shows the notification at once or waits for account data and
 * passes it to QotdReminder or SwitchHolder. Every collaborator comes through model.
 */
package com.cyriro.android.services

import app.multi.QotdReminder
import app.ralsaro.ReminderType
import android.content.pm.ServiceInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.cyriro.android.R
import io.reactivex.rxjava3.internal.functions.Functions as DefaultCallbacks
import e4.SwitchHolder
import java.util.concurrent.TimeUnit

class NotificationService : BaseService() {
    /**
     * Must be set before the first start; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ServiceModel

    override fun onBind(intent: Intent): IBinder? = null
    /**
     * Called by the system when the short-service time limit runs out; the service stops itself
     * before passing the call on.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        stopSelf()
        super.onTimeout(startId, fgsType)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val serviceModel = model
        val notificationScheduler = serviceModel.notificationScheduler

        // From Android 14 a foreground type is required, and the short-service type given here is
        // what brings onTimeout into play.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(3000, notificationScheduler.createSyncNotification())
        } else {
            startForeground(3000, notificationScheduler.createSyncNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE)
        }

        // A missing extra reads as 0; a value that matches no ReminderType notificationId throws
        // and ends the start.
        val configType = intent.getIntExtra("ConfigType", 0)
        val notificationType = ReminderType.entries.firstOrNull { it.notificationId == configType }
            ?: throw IllegalArgumentException("Invalid notificationId for ReminderType: $configType")
        // Cancelling first means a type whose stored time is null is left with nothing scheduled.
        notificationScheduler.cancelReminders(notificationType)
        val preferenceStore = serviceModel.preferenceStore
        // Depends on enum order: ordinal 0 uses the qotd preferences and 1 the study ones; any
        // further entry reaches the throwing branch.
        val config = when (notificationType.ordinal) {
            0 -> preferenceStore.qotdReminderPreferences
            1 -> preferenceStore.studyReminderPreferences
            else -> throw NoWhenBranchMatchedException()
        }
        val time = config.time
        if (time != null) {
            // Keeps only the keys set to true: three days of which two are true give a two-element
            // list.
            val dayOfWeek = config.daySelections.filterValues { it }.keys.toList()
            notificationScheduler.scheduleReminders(
                notificationType,
                dayOfWeek,
                time
            )
        }
        val errorHandler = DefaultCallbacks.ON_ERROR_MISSING
        val scheduler = serviceModel.scheduler
        val accountManager = serviceModel.accountManager
        when (notificationType.ordinal) {
            // Waiting runs on the model's scheduler, and QotdReminder receives the update or Unit
            // on the main thread.
            0 -> {
                // The first account update, or Unit when none comes within the wait.
                accountManager.updates.timeout(ACCOUNT_UPDATE_WAIT_SECONDS, TimeUnit.SECONDS, scheduler)
                    .onErrorComplete()
                    .first(Unit)
                    .subscribeOn(scheduler)
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe({ QotdReminder(serviceModel, this).accept(it) }, errorHandler)
            }

            1 -> {
                val resources = resources
                var title = preferenceStore.studyReminderPreferences.customMessage
                if (title.isBlank()) {
                    title = resources.getString(R.string.app_name)
                }
                // Only the countdown needs account data; without it the notification goes out and
                // the service ends within this call.
                if (preferenceStore.studyReminderPreferences.showExamCountdown) {
                    accountManager.updates.timeout(ACCOUNT_UPDATE_WAIT_SECONDS, TimeUnit.SECONDS, scheduler)
                        .onErrorComplete()
                        .first(Unit)
                        .subscribeOn(scheduler)
                        .observeOn(MainSchedulers.mainThread())
                        .subscribe(SwitchHolder(serviceModel, resources, title, this, 6), errorHandler)
                } else {
                    notificationScheduler.showNotification(ReminderType.STUDY, title)
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // The system does not restart the service after killing it, so the intent here is never
        // null.
        return START_NOT_STICKY
    }

    companion object {
        /** How long a reminder waits for fresh account data before it is built from what is cached. */
        const val ACCOUNT_UPDATE_WAIT_SECONDS = 30L
    }
}
