/*
 * Wires a fragment to its Hilt fragment component. A lazily created FragmentComponentManager
 * yields the component, and both onAttach overloads wrap the host context and then run
 * injectMembers. The layout inflater is cloned onto a context wrapper that knows the component.
 * The injected flag lets a subclass's inject run only once, even when the fragment is attached
 * again, and getContext hands out the wrapper instead of the raw host context.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * The Hilt plumbing that the screens' Hilt bases share: gives the fragment the component context
 * and, on first attach, hands the fragment component to [inject] once.
 */
public abstract class HiltViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {
    public boolean componentContextInitialized;
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initComponentContext() {
        // The wrapper is built only once, the first time a host context exists, and later calls
        // keep that first wrapper.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.componentContextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // After detach the host context is null, and then null is returned. The exception is when
        // Hilt's getContext fix is disabled (the flag set in initComponentContext is true); then
        // the wrapper from the earlier attach is still returned.
        if (super.getContext() == null && !this.componentContextInitialized) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectMembers() {
        if (!this.injected) {
            // The flag is set before inject is called, so any later attach skips injection.
            this.injected = true;
            inject(generatedComponent());
        }
    }

    /** Sets the fragment's injected members from the fragment component (MainComponent). */
    protected abstract void inject(Object component);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectMembers();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // Fails the check when an existing wrapper belongs to a different activity, as happens
        // when a retained fragment is reattached elsewhere.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectMembers();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock ensures only one manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context that reaches the fragment component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
