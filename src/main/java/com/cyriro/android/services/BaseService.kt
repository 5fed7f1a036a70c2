package com.cyriro.android.services

import android.app.Service
import app.common.NotificationScheduler
import app.di4.ApplicationComponent
import app.share.ComponentBase
import app.sync.AccountManager
import app.sync.PreferenceStore
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.core.Scheduler

/** Base of NotificationService: on creation it takes its ServiceModel from the application component. */
abstract class BaseService : Service() {
    override fun onCreate() {
        val component = EntryPointAccessors.fromApplication(this, ComponentBase::class.java) as ApplicationComponent
        (this as NotificationService).model = ServiceModel(
            component.notificationScheduler.get() as NotificationScheduler,
            component.preferenceStore.get() as PreferenceStore,
            component.accountManager.get() as AccountManager,
            component.ioScheduler.get() as Scheduler,
        )
        super.onCreate()
    }
}
