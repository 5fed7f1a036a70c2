/*
 * Sits between the application component and each activity: it keeps the ApplicationComponent it
 * was built from, supplies the activity-retained lifecycle through its factory supplier, and hands
 * out builders. Each builder's build() creates a LaunchComponent from the application component,
 * this component and the given activity. ApplicationComponent.retainedComponentBuilder constructs
 * it, giving a new instance for each build() of that builder.
 */
package app.di4;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import com.cyriro.android.launch.LaunchActivity;

/**
 * Activity-retained component: holds the ApplicationComponent it was built from and builds the
 * activity component.
 */
public final class AppComponent implements ActivityRetainedComponent, ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ApplicationComponent application;
    public final inject.ValueSupplier factory;
    /**
     * Read by the anonymous builder in activityComponentBuilder to pass this component on to
     * LaunchComponent.
     */
    public final AppComponent self = this;

    public AppComponent(ApplicationComponent applicationComponent) {
        this.application = applicationComponent;
        // Wraps ObjectProvider, which itself makes a new RetainedLifecycleImpl on every get(), so
        // any reuse of one lifecycle across calls comes from inject.Providers.provide.
        this.factory = inject.Providers.provide(new ObjectProvider());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because the supplier's values are RetainedLifecycleImpl objects, which
        // implement ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) factory.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // activity(...) has to be called before build(); otherwise build() passes null on
                // to LaunchComponent.
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // The cast throws ClassCastException for any activity that is not a
                // LaunchActivity, while a null activity passes through it unchanged.
                return new LaunchComponent(application, self, (LaunchActivity) activity);
            }
        };
    }
}
