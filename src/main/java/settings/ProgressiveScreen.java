package settings;

import androidx.lifecycle.ViewModel;
import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment;
import app.base.HiltViewModelFragment;

/**
 * Hilt base of AppPreferencesFragment: gives the fragment the component context and, on first attach, injects its
 * presenter from MainComponent.
 */
public abstract class ProgressiveScreen<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    @Override
    protected final void inject(Object component) {
        MainComponent mainComponent = (MainComponent) component;
        AppPreferencesFragment fragment = (AppPreferencesFragment) this;
        fragment.presenter = (SettingsBinder) mainComponent.provider22.get();
    }
}
