package app.di4;

import dagger.hilt.internal.GeneratedComponent;

import injector.ActivityInjector;
import injector.FragmentInjector;

/**
 * Top-level component that holds the ApplicationComponent it was built from.
 */
public final class AppComponent implements ActivityInjector, FragmentInjector, GeneratedComponent {
    public final ApplicationComponent application;
    public final inject.ValueSupplier factory;
    public final AppComponent self = this;

    public AppComponent(ApplicationComponent applicationComponent) {
        this.application = applicationComponent;
        // The ObjectProvider is wrapped by Providers.provide instead of being used directly.
        this.factory = inject.Providers.provide(new ObjectProvider());
    }
}
