/*
 * View-model component: built from the application component and a SavedStateHandle, it holds
 * thirty-one SwitchingProvider objects, each given the application component, this component, an
 * index from 0 to 30 and the value 1. getHiltViewModelMap pairs them in index order with the names
 * in LaunchComponent.VIEW_MODEL_KEYS, so provider i builds the view model named at position i.
 * quizLauncher creates a helper from four application-level bindings on each call. No assisted
 * view models are offered.
 */
package app.di4;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.sync.AccountManager;
import app.sync.ExamDataStore;
import app.sync.PreferenceStore;
import app.scores.QuizSummaryBuilder;


import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import takequiz.QuizLauncher;

import app.common.CurrentDateTimeWrapper;

public final class ServiceComponent implements ViewModelComponent, ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final ApplicationComponent applicationComponent;
    public final SavedStateHandle savedStateHandle;
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    public final SwitchingProvider provider2;
    public final SwitchingProvider provider3;
    public final SwitchingProvider provider4;
    public final SwitchingProvider provider5;
    public final SwitchingProvider provider6;
    public final SwitchingProvider provider7;
    public final SwitchingProvider provider8;
    public final SwitchingProvider provider9;
    public final SwitchingProvider provider10;
    public final SwitchingProvider provider11;
    public final SwitchingProvider provider12;
    public final SwitchingProvider provider13;
    public final SwitchingProvider provider14;
    public final SwitchingProvider provider15;
    public final SwitchingProvider provider16;
    public final SwitchingProvider provider17;
    public final SwitchingProvider provider18;
    public final SwitchingProvider provider19;
    public final SwitchingProvider provider20;
    public final SwitchingProvider provider21;
    public final SwitchingProvider provider22;
    public final SwitchingProvider provider23;
    public final SwitchingProvider provider24;
    public final SwitchingProvider provider25;
    public final SwitchingProvider provider26;
    public final SwitchingProvider provider27;
    public final SwitchingProvider provider28;
    public final SwitchingProvider provider29;
    public final SwitchingProvider provider30;

    public ServiceComponent(ApplicationComponent applicationComponent, AppComponent appComponent, SavedStateHandle handle) {
        this.applicationComponent = applicationComponent;
        this.savedStateHandle = handle;
        // Every provider gets its own index as the third argument and 1 as the fourth; field names
        // and indices match, which getHiltViewModelMap relies on when it lists them.
        this.provider0 = new SwitchingProvider(applicationComponent, this, 0, 1);
        this.provider1 = new SwitchingProvider(applicationComponent, this, 1, 1);
        this.provider2 = new SwitchingProvider(applicationComponent, this, 2, 1);
        this.provider3 = new SwitchingProvider(applicationComponent, this, 3, 1);
        this.provider4 = new SwitchingProvider(applicationComponent, this, 4, 1);
        this.provider5 = new SwitchingProvider(applicationComponent, this, 5, 1);
        this.provider6 = new SwitchingProvider(applicationComponent, this, 6, 1);
        this.provider7 = new SwitchingProvider(applicationComponent, this, 7, 1);
        this.provider8 = new SwitchingProvider(applicationComponent, this, 8, 1);
        this.provider9 = new SwitchingProvider(applicationComponent, this, 9, 1);
        this.provider10 = new SwitchingProvider(applicationComponent, this, 10, 1);
        this.provider11 = new SwitchingProvider(applicationComponent, this, 11, 1);
        this.provider12 = new SwitchingProvider(applicationComponent, this, 12, 1);
        this.provider13 = new SwitchingProvider(applicationComponent, this, 13, 1);
        this.provider14 = new SwitchingProvider(applicationComponent, this, 14, 1);
        this.provider15 = new SwitchingProvider(applicationComponent, this, 15, 1);
        this.provider16 = new SwitchingProvider(applicationComponent, this, 16, 1);
        this.provider17 = new SwitchingProvider(applicationComponent, this, 17, 1);
        this.provider18 = new SwitchingProvider(applicationComponent, this, 18, 1);
        this.provider19 = new SwitchingProvider(applicationComponent, this, 19, 1);
        this.provider20 = new SwitchingProvider(applicationComponent, this, 20, 1);
        this.provider21 = new SwitchingProvider(applicationComponent, this, 21, 1);
        this.provider22 = new SwitchingProvider(applicationComponent, this, 22, 1);
        this.provider23 = new SwitchingProvider(applicationComponent, this, 23, 1);
        this.provider24 = new SwitchingProvider(applicationComponent, this, 24, 1);
        this.provider25 = new SwitchingProvider(applicationComponent, this, 25, 1);
        this.provider26 = new SwitchingProvider(applicationComponent, this, 26, 1);
        this.provider27 = new SwitchingProvider(applicationComponent, this, 27, 1);
        this.provider28 = new SwitchingProvider(applicationComponent, this, 28, 1);
        this.provider29 = new SwitchingProvider(applicationComponent, this, 29, 1);
        this.provider30 = new SwitchingProvider(applicationComponent, this, 30, 1);
    }

    /**
     * The view models of this component by class name, in provider order: the i-th name of
     * LaunchComponent.VIEW_MODEL_KEYS is built by provider i.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Listed in index order so that position i lines up with VIEW_MODEL_KEYS[i]; moving an
        // entry would pair a provider with another view model's name.
        SwitchingProvider[] providers = {provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30};
        // LinkedHashMap keeps insertion order; a repeated name in VIEW_MODEL_KEYS would replace
        // the earlier entry, so the later provider would win.
        Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
        // The loop runs over the 31 providers, so VIEW_MODEL_KEYS needs at least 31 entries or an
        // ArrayIndexOutOfBoundsException is thrown; names beyond position 30 are never read.
        for (int i = 0; i < providers.length; i++) {
            map.put(LaunchComponent.VIEW_MODEL_KEYS[i], (Provider) providers[i]);
        }
        // LazyClassKeyMap.of turns the name-keyed map into the Class-keyed map the interface
        // returns.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // The map is immutable and empty, so this component offers no assisted view-model
        // factories.
        return Collections.emptyMap();
    }

    public final QuizLauncher quizLauncher() {
        // Builds a new QuizLauncher per call from the account manager (provider0), exam data store
        // (provider4), preference store (provider6) and date-time wrapper (provider15), read at
        // call time; each cast throws ClassCastException if its supplier yields another type.
        return new QuizLauncher((AccountManager) this.applicationComponent.provider0.get(), (ExamDataStore) this.applicationComponent.provider4.get(), (PreferenceStore) this.applicationComponent.provider6.get(), (CurrentDateTimeWrapper) this.applicationComponent.provider15.get());
    }

    /**
     * Builds a new quiz summary builder (the subject scores of a quiz) on each call.
     */
    public final QuizSummaryBuilder quizSummaryBuilder() {
        return new QuizSummaryBuilder();
    }
}
