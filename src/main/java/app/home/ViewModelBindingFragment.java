package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;
import app.di4.MainComponent;
import t9.BaseBindingFragment;

/**
 * Builds the fragment's component lazily and injects the presenter once per instance. It assumes
 * the concrete class is QuizSelectFragment.
 */
public abstract class ViewModelBindingFragment<VM extends m0_2, VB extends Q3.a_2>
        extends BaseBindingFragment<VM, VB> implements gb.b_2 {

    public volatile eb.f_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A fragment attached again to a different activity is rejected, because the cached
        // component manager wraps the first context.
        e4.f_2.d(
                componentManager == null
                        || eb.f_2.d(componentManager) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureComponentManager();

        // The injected flag makes sure that, when both onAttach overloads run, the presenter is
        // only set once.
        if (!injected) {
            injected = true;
            // This cast throws for any subclass other than QuizSelectFragment.
            FragmentComponent component = (FragmentComponent) a();
            ((QuizSelectFragment) this).presenter =
                    (StudyTabPresenter) ((MainComponent) component).studyTabPresenterProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();

        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) a();
            ((QuizSelectFragment) this).presenter =
                    (StudyTabPresenter) ((MainComponent) component).studyTabPresenterProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater so that inflated views see the component-aware context.
        return inflater.cloneInContext(new eb.j_2(inflater, this));
    }

    @Override
    public final Object a() {
        // Double-checked locking: componentHolder is volatile, so the unsynchronised first read is
        // valid, and the lock makes sure only one holder is ever created.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new eb.f_2(this);
                }
            }
        }
        return componentHolder.a();
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new eb.j_2(super.getContext(), this);
            // Computed together with componentManager and only on first creation, so it reflects
            // the first context seen.
            disableGetContext = K4.g_2.t(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless disableGetContext allows the wrapped context to keep
        // being handed out.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public eb.j_2 componentManager;
    public boolean disableGetContext;

    @Override
    public final o0_2 getDefaultViewModelProviderFactory() {
        return O5.a_2.s(
                this, super.getDefaultViewModelProviderFactory());
    }
}
