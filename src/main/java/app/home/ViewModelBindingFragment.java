/*
 * Sets up Hilt dependency injection for a fragment and injects its presenter. generatedComponent
 * creates a FragmentComponentManager once, using double-checked locking on componentLock.
 * ensureComponentManager wraps the attach context once, and getContext and onGetLayoutInflater
 * expose that wrapper. Each onAttach overload first checks or builds the wrapper, then injects on
 * the first call only, so the wrapper must exist before injection runs. The default ViewModel
 * factory is routed through DefaultViewModelFactories.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.di4.MainComponent;
import app.base.ViewModelFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class ViewModelBindingFragment<VM extends ViewModel, VB extends ViewBinding>
        extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {

    /**
     * It is volatile so the unlocked null check in generatedComponent sees a manager another
     * thread has fully published.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads can run for one attach, and this flag lets only the first of them
     * inject.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws when a wrapper already exists for a different activity, which happens when the
        // fragment is attached again to a new activity.
        Preconditions.checkState(
                componentManager == null
                        || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureComponentManager();

        if (!injected) {
            injected = true;
            // The injection treats this as a QuizSelectFragment and fills its presenter from
            // provider29 of MainComponent.
            Object component = generatedComponent();
            ((QuizSelectFragment) this).presenter =
                    (StudyTabPresenter) ((MainComponent) component).provider29.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();

        if (!injected) {
            injected = true;
            Object component = generatedComponent();
            ((QuizSelectFragment) this).presenter =
                    (StudyTabPresenter) ((MainComponent) component).provider29.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get the component wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Calling generatedComponent first makes sure componentHolder is non-null before it is
        // returned.
        generatedComponent();
        return componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                // The check is repeated inside the lock so that two racing threads still create
                // only one manager.
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    public final void ensureComponentManager() {
        // The wrapper and the disableGetContext flag are set only on the first call and are then
        // reused.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached, this returns null, unless FragmentGetContextFix reported
        // the fix as disabled; in that case it falls through to the wrapper.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    /**
     * Context wrapper created by ensureComponentManager; onAttach(Activity) compares its activity
     * against the new one.
     */
    public ContextWrapper componentManager;
    public boolean disableGetContext;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the factory from super, so ViewModels can be provided by
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
