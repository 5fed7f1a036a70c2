package selectexamscreen;

import androidx.lifecycle.ViewModel;
import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import com.cyriro.android.authentication.selectexam.SelectExamFragment;
import app.dispatch3.SelectExamPresenter;
import app.dispatch3.SelectExamAdapter;
import app.base.HiltViewModelFragment;

/**
 * Hilt base of SelectExamFragment: gives the fragment the component context and, on first attach, injects its
 * presenter and adapters from MainComponent.
 */
public abstract class SelectExamBaseFragment<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    @Override
    protected final void inject(Object component) {
        MainComponent mainComponent = (MainComponent) component;
        SelectExamFragment fragment = (SelectExamFragment) this;
        fragment.presenter = (SelectExamPresenter) mainComponent.provider6.get();
        fragment.adapter = (SelectExamAdapter) mainComponent.provider7.get();
    }
}
