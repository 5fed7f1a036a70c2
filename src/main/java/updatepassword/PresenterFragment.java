package updatepassword;

import androidx.lifecycle.ViewModel;
import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment;
import app.updatepassword.UpdatePasswordBinder;
import app.base.HiltViewModelFragment;

/**
 * Hilt base of UpdatePasswordFragment: gives the fragment the component context and, on first attach, injects its
 * presenter and adapters from MainComponent.
 */
public abstract class PresenterFragment<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    @Override
    protected final void inject(Object component) {
        MainComponent mainComponent = (MainComponent) component;
        UpdatePasswordFragment fragment = (UpdatePasswordFragment) this;
        fragment.presenter = (UpdatePasswordBinder) mainComponent.provider27.get();
    }
}
