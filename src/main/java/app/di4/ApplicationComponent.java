package app.di4;

import androidx.lifecycle.j0_2;

import app.share.ComponentBase;
import app.share.ShareComponent;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

import injector.ViewModelInjector;

/**
 * Application-wide component. Each numbered provider is created with its own index.
 */
public final class ApplicationComponent implements ReminderType, ComponentBase, ShareComponent, views.ViewInjector, ViewModelInjector, injector.ServiceInjector,
        ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    public final config.AppModule module;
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
     * self refers to this same instance, so passing it and passing this are the same.
     */
    public final ApplicationComponent self;

    public ApplicationComponent(config.AppModule appModule) {
        // self and module are set before any provider is created.
        this.self = this;
        this.module = appModule;
        // providerN must be created with index N. The assignment order is shuffled and does not
        // follow the index.
        this.provider2 = j0_2.h(this, 2);
        this.provider4 = j0_2.h(this, 4);
        this.provider3 = j0_2.h(this, 3);
        this.provider1 = j0_2.h(this, 1);
        this.provider5 = j0_2.h(this, 5);
        this.provider6 = j0_2.h(this, 6);
        this.provider9 = j0_2.h(this, 9);
        this.provider10 = j0_2.h(this, 10);
        this.provider11 = j0_2.h(this, 11);
        this.provider8 = j0_2.h(this, 8);
        this.provider7 = j0_2.h(this, 7);
        this.provider13 = j0_2.h(this, 13);
        this.provider12 = j0_2.h(this, 12);
        this.provider14 = j0_2.h(this, 14);
        this.provider15 = j0_2.h(this, 15);
        this.provider16 = j0_2.h(this, 16);
        this.provider17 = j0_2.h(this, 17);
        // Provider 0 is set after 17 even though StateFactory and ServiceComponent depend on it.
        // Only the index ties it to its field.
        this.provider0 = j0_2.h(this, 0);
        this.provider18 = j0_2.h(this, 18);
        this.provider19 = j0_2.h(this, 19);
        this.provider20 = j0_2.h(this, 20);
        this.provider21 = j0_2.h(this, 21);
        this.provider22 = j0_2.h(this, 22);
        this.provider23 = j0_2.h(this, 23);
        this.provider25 = j0_2.h(this, 25);
        // Indices 24 and 26 to 35 use ComponentFactory wrapped by Providers.provide. Index 25 is
        // created above with j0_2.h.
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

    /** Builds the activity-retained component of each activity (LaunchActivity's ActivityComponentManager). */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new AppComponent(self);
            }
        };
    }
}
