/*
 * Builds one of two objects on each get() call, chosen by kind. Kind 0 returns a new
 * PreferencesRepository and every other kind returns a new PreferencesClient. Source, dependency
 * and extra are read only inside get(), so each call queries them again and builds a new result
 * rather than reusing an earlier one. Each branch casts the three fields to the concrete types it
 * needs, so a mismatch with the chosen kind fails with ClassCastException when get() runs, not at
 * construction.
 */
package app.di3;

import android.content.Context;

import app.di.ScopedProviderSource;

import extras.DeviceExtras;

import com.google.firebase.inject.Provider;

import prefs.AccountPreferences;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import storage.ExternalNavigator;
import storage.PreferencesConverter;
import storage.PreferencesConverterProvider;
import storage.PreferencesRepository;
import storage.Settings;
import storage.SettingsProvider;

import support.ExternalPreferences;

import sync.PreferencesClient;

public final class DependencyProvider implements ScopedProviderSource {
    // Selects which object get() builds.
    public final int kind;
    public final ScopedProviderSource source;
    public final Provider dependency;
    public final ScopedProviderSource extra;

    /**
     * Parameters come in the order source, dependency, extra, kind. For example (module,
     * accountPreferencesProvider, navigatorProvider, 0) sets up the PreferencesRepository branch.
     */
    public DependencyProvider(ScopedProviderSource scopedProviderSource, Provider valueProvider, ScopedProviderSource scopedProviderSource2, int i) {
        this.kind = i;
        this.source = scopedProviderSource;
        this.dependency = valueProvider;
        this.extra = scopedProviderSource2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects source to be an ApplicationContextModule holding the Context and extra to
                // be a NavigatorProvider.
                Context provideContext = (Context) ((ApplicationContextModule) this.source).value;
                AccountPreferences accountPreferences = (AccountPreferences) this.dependency.get();
                ExternalNavigator quizResultExternalNavigator = (ExternalNavigator) ((NavigatorProvider) this.extra).get();
                return new PreferencesRepository(provideContext, accountPreferences, quizResultExternalNavigator);
            default:
                // These two parts are created here with argument 8 on every call instead of coming
                // from a provider, so no two results share them.
                ExternalPreferences externalPreferences = new ExternalPreferences(8);
                DeviceExtras deviceExtras = new DeviceExtras(8);
                ExternalPreferencesService externalPreferencesService = (ExternalPreferencesService) ((ExternalPreferencesServiceProvider) this.source).get();
                PreferencesConverter preferencesConverter = (PreferencesConverter) ((PreferencesConverterProvider) this.dependency).get();
                Settings settings = (Settings) ((SettingsProvider) this.extra).get();
                return new PreferencesClient(externalPreferences, deviceExtras, externalPreferencesService, preferencesConverter, settings);
        }
    }
}
