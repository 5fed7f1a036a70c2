/*
 * Fragment-level component: it keeps the application, retained and activity components plus the
 * fragment it serves. It creates thirty-four suppliers, each a FragmentInjectorProvider given the
 * application component, the activity component, this component and an index from 0 to 33. Three
 * named getters expose the suppliers at indices 11, 15 and 17, and the rest are reached through
 * the public fields. The fragment's view-model factories come from
 * LaunchComponent.viewModelFactoryFactory, which is given only the application and retained
 * components.
 */
package app.di4;

import quiz.results.QuizRowItem;

import app.home.model.RowMarker;
import app.ralsaro.SinkHolder;
import app.exam.ui.HiltEntryPoint;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class MainComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, QuizRowItem, RowMarker, SinkHolder, HiltEntryPoint, brilenia.ByoConfigSheetInjector, GeneratedComponent {
    /**
     * The three outer components are passed in unchanged; the suppliers receive the application
     * and activity components, while appComponent is kept for getHiltInternalFactoryFactory.
     */
    public final ApplicationComponent applicationComponent;
    public final AppComponent appComponent;
    public final LaunchComponent activityComponent;
    /**
     * The fragment this component was built for.
     */
    public final Fragment fragment;
    /**
     * Each field is bound to its own index in the constructor, so adding a supplier means a new
     * field plus a matching index there.
     */
    public final inject.ValueSupplier provider0;
    public final inject.ValueSupplier provider1;
    public final inject.ValueSupplier provider2;
    public final inject.ValueSupplier provider3;
    public final inject.ValueSupplier provider4;
    public final inject.ValueSupplier provider5;
    public final inject.ValueSupplier provider6;
    public final inject.ValueSupplier provider7;
    public final inject.ValueSupplier provider8;
    public final inject.ValueSupplier provider9;
    public final inject.ValueSupplier provider11;
    public final inject.ValueSupplier provider10;
    public final inject.ValueSupplier provider12;
    public final inject.ValueSupplier provider13;
    public final inject.ValueSupplier provider15;
    public final inject.ValueSupplier provider14;
    public final inject.ValueSupplier provider17;
    public final inject.ValueSupplier provider16;
    public final inject.ValueSupplier provider18;
    public final inject.ValueSupplier provider19;
    public final inject.ValueSupplier provider20;
    public final inject.ValueSupplier provider21;
    public final inject.ValueSupplier provider22;
    public final inject.ValueSupplier provider23;
    public final inject.ValueSupplier provider24;
    public final inject.ValueSupplier provider25;
    public final inject.ValueSupplier provider26;
    public final inject.ValueSupplier provider27;
    public final inject.ValueSupplier provider28;
    public final inject.ValueSupplier provider29;
    public final inject.ValueSupplier provider30;
    public final inject.ValueSupplier provider31;
    public final inject.ValueSupplier provider32;
    public final inject.ValueSupplier provider33;

    public MainComponent(ApplicationComponent applicationComponent, AppComponent appComponent, LaunchComponent activityComponent, Fragment fragment) {
        this.applicationComponent = applicationComponent;
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
        // Each providerN is created with index N, so a field's name and the index passed to it
        // must always match.
        this.provider0 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 0));
        this.provider1 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 1));
        this.provider2 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 2));
        this.provider3 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 3));
        this.provider4 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 4));
        this.provider5 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 5));
        this.provider6 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 6));
        this.provider7 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 7));
        this.provider8 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 8));
        this.provider9 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 9));
        // provider11 is assigned before provider10, and the same swap occurs for 15/14 and 17/16,
        // following the declaration order; each name still matches its index, which the getters
        // below depend on.
        this.provider11 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 11));
        this.provider10 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 10));
        this.provider12 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 12));
        this.provider13 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 13));
        this.provider15 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 15));
        this.provider14 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 14));
        this.provider17 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 17));
        this.provider16 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 16));
        this.provider18 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 18));
        this.provider19 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 19));
        this.provider20 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 20));
        this.provider21 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 21));
        this.provider22 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 22));
        this.provider23 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 23));
        this.provider24 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 24));
        this.provider25 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 25));
        this.provider26 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 26));
        this.provider27 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 27));
        this.provider28 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 28));
        this.provider29 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 29));
        this.provider30 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 30));
        this.provider31 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 31));
        this.provider32 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 32));
        this.provider33 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 33));
    }

    // The fragment-scoped helpers that several presenters share.
    public inject.ValueSupplier getChoosePlanDialogController() { return provider11; }
    /**
     * Like getChoosePlanDialogController, each getter hands back the shared field, so callers
     * within one fragment's component see the same supplier, while a new MainComponent brings new
     * suppliers.
     */
    public inject.ValueSupplier getRalroTecSheetController() { return provider15; }
    public inject.ValueSupplier getFilterSheetLauncher() { return provider17; }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Passes the application and retained components, not the activity component or the
        // fragment, so every fragment under one retained component gives the factory the same
        // inputs.
        return LaunchComponent.viewModelFactoryFactory(applicationComponent, appComponent);
    }
}
