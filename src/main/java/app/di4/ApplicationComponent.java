/*
 * Top of the component chain in this package: built from an ApplicationContextModule, it creates
 * thirty-six suppliers, each a ComponentFactory bound to this component and an index from 0 to 35.
 * It exposes them through public fields, named getters and three typed Provider views. Other
 * classes here read the fields directly; for example, ServiceComponent.quizLauncher reads
 * provider0, 4, 6 and 15, and StateFactory reads provider0, 6, 12, 15 and 17.
 * retainedComponentBuilder leads to the next level down: each build() creates a new AppComponent
 * that keeps this instance, and that AppComponent in turn builds LaunchComponent.
 */
package app.di4;

import analytics.AnalyticsTracker;

import app.common.NotificationScheduler;

import app.share.ComponentBase;
import app.share.ShareComponent;
import app.sync.PreferenceStore;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;

public final class ApplicationComponent implements ComponentBase, ShareComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
    public final ApplicationContextModule applicationContextModule;
    public final inject.ValueSupplier provider2;
    public final inject.ValueSupplier provider4;
    public final inject.ValueSupplier provider3;
    public final inject.ValueSupplier provider1;
    public final inject.ValueSupplier provider5;
    public final inject.ValueSupplier provider6;
    public final inject.ValueSupplier provider9;
    public final inject.ValueSupplier provider10;
    public final inject.ValueSupplier provider11;
    public final inject.ValueSupplier provider8;
    public final inject.ValueSupplier provider7;
    public final inject.ValueSupplier provider13;
    public final inject.ValueSupplier provider12;
    public final inject.ValueSupplier provider14;
    public final inject.ValueSupplier provider15;
    public final inject.ValueSupplier provider16;
    public final inject.ValueSupplier provider17;
    public final inject.ValueSupplier provider0;
    public final inject.ValueSupplier provider18;
    public final inject.ValueSupplier provider19;
    public final inject.ValueSupplier provider20;
    public final inject.ValueSupplier provider21;
    public final inject.ValueSupplier provider22;
    public final inject.ValueSupplier provider23;
    public final inject.ValueSupplier provider25;
    public final inject.ValueSupplier provider24;
    public final inject.ValueSupplier provider26;
    public final inject.ValueSupplier provider29;
    public final inject.ValueSupplier provider28;
    public final inject.ValueSupplier provider27;
    public final inject.ValueSupplier provider30;
    public final inject.ValueSupplier provider31;
    public final inject.ValueSupplier provider32;
    public final inject.ValueSupplier provider33;
    public final inject.ValueSupplier provider34;
    public final inject.ValueSupplier provider35;
    /**
     * Same object as this; the anonymous builder in retainedComponentBuilder uses it to hand this
     * component to each new AppComponent.
     */
    public final ApplicationComponent self;

    public ApplicationComponent(ApplicationContextModule applicationContextModule) {
        this.self = this;
        this.applicationContextModule = applicationContextModule;
        // The assignments follow the field declarations' order, not numeric order, but every field
        // still gets the index in its own name; for example, provider6 is built with index 6,
        // which getPreferenceStore and ServiceComponent.quizLauncher rely on.
        this.provider2 = inject.Providers.provide(new ComponentFactory(this, 2));
        this.provider4 = inject.Providers.provide(new ComponentFactory(this, 4));
        this.provider3 = inject.Providers.provide(new ComponentFactory(this, 3));
        this.provider1 = inject.Providers.provide(new ComponentFactory(this, 1));
        this.provider5 = inject.Providers.provide(new ComponentFactory(this, 5));
        this.provider6 = inject.Providers.provide(new ComponentFactory(this, 6));
        this.provider9 = inject.Providers.provide(new ComponentFactory(this, 9));
        this.provider10 = inject.Providers.provide(new ComponentFactory(this, 10));
        this.provider11 = inject.Providers.provide(new ComponentFactory(this, 11));
        this.provider8 = inject.Providers.provide(new ComponentFactory(this, 8));
        this.provider7 = inject.Providers.provide(new ComponentFactory(this, 7));
        this.provider13 = inject.Providers.provide(new ComponentFactory(this, 13));
        this.provider12 = inject.Providers.provide(new ComponentFactory(this, 12));
        this.provider14 = inject.Providers.provide(new ComponentFactory(this, 14));
        this.provider15 = inject.Providers.provide(new ComponentFactory(this, 15));
        this.provider16 = inject.Providers.provide(new ComponentFactory(this, 16));
        this.provider17 = inject.Providers.provide(new ComponentFactory(this, 17));
        this.provider0 = inject.Providers.provide(new ComponentFactory(this, 0));
        this.provider18 = inject.Providers.provide(new ComponentFactory(this, 18));
        this.provider19 = inject.Providers.provide(new ComponentFactory(this, 19));
        this.provider20 = inject.Providers.provide(new ComponentFactory(this, 20));
        this.provider21 = inject.Providers.provide(new ComponentFactory(this, 21));
        this.provider22 = inject.Providers.provide(new ComponentFactory(this, 22));
        this.provider23 = inject.Providers.provide(new ComponentFactory(this, 23));
        this.provider25 = inject.Providers.provide(new ComponentFactory(this, 25));
                this.provider24 = inject.Providers.provide(new ComponentFactory(this, 24));
        this.provider26 = inject.Providers.provide(new ComponentFactory(this, 26));
        this.provider29 = inject.Providers.provide(new ComponentFactory(this, 29));
        this.provider28 = inject.Providers.provide(new ComponentFactory(this, 28));
        this.provider27 = inject.Providers.provide(new ComponentFactory(this, 27));
        this.provider30 = inject.Providers.provide(new ComponentFactory(this, 30));
        this.provider31 = inject.Providers.provide(new ComponentFactory(this, 31));
        this.provider32 = inject.Providers.provide(new ComponentFactory(this, 32));
        this.provider33 = inject.Providers.provide(new ComponentFactory(this, 33));
        this.provider34 = inject.Providers.provide(new ComponentFactory(this, 34));
        this.provider35 = inject.Providers.provide(new ComponentFactory(this, 35));
    }

    // The bindings by name, as the other components and the receivers read them.
    public inject.ValueSupplier getAccountManager() { return provider0; }
    /**
     * Each getter returns the shared field itself, so callers get the same supplier object every
     * time. Indices 1, 3, 7, 9, 10, 11, 14, 16, 25, 28 and 29 have no getter and are reached
     * through the public fields.
     */
    public inject.ValueSupplier getAppContextHolder() { return provider2; }
    public inject.ValueSupplier getExamDataStore() { return provider4; }
    public inject.ValueSupplier getSessionStore() { return provider5; }
    public inject.ValueSupplier getPreferenceStore() { return provider6; }
    public inject.ValueSupplier getAnalyticsTracker() { return provider8; }
    public inject.ValueSupplier getNotificationScheduler() { return provider12; }
    public inject.ValueSupplier getAlarmManagerWrapper() { return provider13; }
    public inject.ValueSupplier getCurrentDateTimeWrapper() { return provider15; }
    /**
     * StateFactory casts this supplier's value to an RxJava Scheduler.
     */
    public inject.ValueSupplier getIoScheduler() { return provider17; }
    public inject.ValueSupplier getDeepLinkSource() { return provider18; }
    public inject.ValueSupplier getDataStoreExamHolder() { return provider19; }
    public inject.ValueSupplier getResources() { return provider20; }
    public inject.ValueSupplier getConnectivityUtil() { return provider21; }
    public inject.ValueSupplier getTappableSpanUtil() { return provider22; }
    public inject.ValueSupplier getQuizSubmissionDialogUtil() { return provider23; }
    public inject.ValueSupplier getPermissionUtil() { return provider24; }
    public inject.ValueSupplier getOnboardingCompleter() { return provider26; }
    public inject.ValueSupplier getElkEventReporter() { return provider27; }
    public inject.ValueSupplier getSetPremiumAccess() { return provider30; }
    public inject.ValueSupplier getQotdSource() { return provider31; }
    public inject.ValueSupplier getExamVersionUpdateSource() { return provider32; }
    public inject.ValueSupplier getQueryHelper() { return provider33; }
    public inject.ValueSupplier getNightModeUtil() { return provider34; }
    public inject.ValueSupplier getQuizSubmitter() { return provider35; }

    /**
     * Returns the same supplier as getPreferenceStore. The raw cast is checked at run time only
     * against javax.inject.Provider, not the PreferenceStore element type, so a wrong value type
     * shows up as ClassCastException where a caller uses the result of get().
     */
    @SuppressWarnings("unchecked")
    public javax.inject.Provider<PreferenceStore> getPreferenceStoreProvider() { return (javax.inject.Provider) provider6; }

    /**
     * Returns provider12, the same supplier as getNotificationScheduler, under the same unchecked
     * cast.
     */
    @SuppressWarnings("unchecked")
    public javax.inject.Provider<NotificationScheduler> getNotificationSchedulerProvider() { return (javax.inject.Provider) provider12; }

    /**
     * Returns provider8, the same supplier as getAnalyticsTracker, under the same unchecked cast.
     */
    @SuppressWarnings("unchecked")
    public javax.inject.Provider<AnalyticsTracker> getAnalyticsTrackerProvider() { return (javax.inject.Provider) provider8; }

    /** Builds the activity-retained component of each activity (LaunchActivity's ActivityComponentManager). */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder for each call; it holds no state of its own, so every build() on it is
        // independent.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder argument is not kept, and the builder is returned for chaining; the
                // AppComponent is built from this component alone.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // Each build() creates a new AppComponent holding self, so every retained
                // component made here shares this one application component.
                return new AppComponent(self);
            }
        };
    }

    /** Hilt's fragment context fix stays on: nothing in the app contributes to disable it. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
