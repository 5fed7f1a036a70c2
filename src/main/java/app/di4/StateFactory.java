/*
 * Supplies a new ReminderState on every get(), built from five application-level bindings read at
 * call time: the account manager (provider0), preference store (provider6), notification scheduler
 * (provider12), date-time wrapper (provider15) and the scheduler in provider17.
 */
package app.di4;

import app.common.CurrentDateTimeWrapper;
import app.common.NotificationScheduler;

import app.reminder.ReminderState;

import app.sync.AccountManager;
import app.sync.PreferenceStore;

import io.reactivex.rxjava3.core.Scheduler;

public final class StateFactory implements inject.ValueSupplier {
    public final ApplicationComponent source;

    public StateFactory(ApplicationComponent applicationComponent) {
        this.source = applicationComponent;
    }

    @Override
    public final Object get() {
        return new ReminderState((AccountManager) this.source.provider0.get(), (PreferenceStore) this.source.provider6.get(), (NotificationScheduler) this.source.provider12.get(), (CurrentDateTimeWrapper) this.source.provider15.get(), (Scheduler) this.source.provider17.get());
    }
}
