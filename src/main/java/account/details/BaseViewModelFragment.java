package account.details;

import androidx.lifecycle.ViewModel;
import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment;
import app.base.HiltViewModelFragment;

/**
 * Hilt base of AccountDetailsFragment: gives the fragment the component context and, on first attach, injects its
 * presenter from MainComponent.
 */
public abstract class BaseViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    @Override
    protected final void inject(Object component) {
        MainComponent mainComponent = (MainComponent) component;
        AccountDetailsFragment fragment = (AccountDetailsFragment) this;
        fragment.presenter = (AccountDetailsPresenter) mainComponent.provider21.get();
    }
}
