package login;

import androidx.lifecycle.ViewModel;
import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import com.cyriro.android.authentication.login.LoginFragment;
import app.base.HiltViewModelFragment;

/**
 * Hilt base of LoginFragment: gives the fragment the component context and, on first attach, injects its
 * presenter and adapters from MainComponent.
 */
public abstract class LoginBaseFragment<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    @Override
    protected final void inject(Object component) {
        MainComponent mainComponent = (MainComponent) component;
        LoginFragment fragment = (LoginFragment) this;
        fragment.presenter = (LoginBinder) mainComponent.provider2.get();
    }
}
