package app.zaldenix;

import androidx.lifecycle.ViewModel;
import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment;
import app.base.HiltViewModelFragment;

/**
 * Hilt base of SelectExamVersionFragment: gives the fragment the component context and, on first attach, injects its
 * presenter and adapters from MainComponent.
 */
public abstract class BindingFragment<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    @Override
    protected final void inject(Object component) {
        MainComponent mainComponent = (MainComponent) component;
        SelectExamVersionFragment fragment = (SelectExamVersionFragment) this;
        fragment.presenter = (SelectExamVersionPresenter) mainComponent.provider8.get();
        fragment.adapter = (SelectExamVersionAdapter) mainComponent.provider9.get();
    }
}
