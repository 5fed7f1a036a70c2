/*
 * Each of the base's hooks (createBinding, applyInsets, bindViews, getController) forwards to one
 * screen-named abstract method. The hooks are final, so subclasses implement only the screen-named
 * versions.
 */
package quiz;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.base.HiltViewModelFragment;
import app.di4.MainComponent;
import app.presenter.Presenter;
import com.cyriro.android.takequiz.TakeQuizFragment;
import takequiz.TakeQuizBinder;

/**
 * Hilt base of TakeQuizFragment: the screen's hooks (inflateBinding, applyTopInset,
 * setupBackHandling, providePresenter) over the shared base; on first attach it injects the
 * screen's binder from MainComponent.
 */
public abstract class QuizPresenterFragment<VM extends ViewModel, VB extends ViewBinding> extends HiltViewModelFragment<VM, VB> {
    public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup group);

    public abstract void applyTopInset(Insets insets);

    public abstract void setupBackHandling();

    public abstract Presenter<VM> providePresenter();

    @Override
    public final VB createBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    @Override
    public final void applyInsets(Insets insets) {
        applyTopInset(insets);
    }

    @Override
    public final void bindViews() {
        setupBackHandling();
    }

    @Override
    public final Presenter<VM> getController() {
        // Runs on every request from the base; whether the same presenter comes back each time
        // depends on the subclass.
        return providePresenter();
    }

    /**
     * The casts limit this base to TakeQuizFragment under MainComponent; provider33 supplies the
     * binder stored in the fragment's presenter field.
     */
    @Override
    protected final void inject(Object component) {
        ((TakeQuizFragment) this).presenter = (TakeQuizBinder) ((MainComponent) component).provider33.get();
    }
}
