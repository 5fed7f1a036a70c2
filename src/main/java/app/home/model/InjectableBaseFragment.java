/*
 * Injection base for a view-model fragment. It lazily builds one FragmentComponentManager, wraps
 * the host context so getContext and inflated views go through the component's context, and fills
 * the fragment's two adapter fields a single time. Both onAttach overloads call initContextWrapper
 * before injectOnce, so the wrapper exists before injection runs.
 */
package app.home.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;
import app.base.ViewModelFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Wire up places that need to be dependency injected */
public abstract class InjectableBaseFragment<VM extends ViewModel, VB extends ViewBinding>
        extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked null check in componentManager() and generatedComponent() sees a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set once by initContextWrapper and never cleared, so every later call returns the first
     * wrapper.
     */
    public ContextWrapper componentContext;

    /**
     * Result of the get-context-fix flag check. When true, getContext keeps returning the wrapper
     * even after the base context becomes null.
     */
    public boolean contextInjected;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models can be created through the fragment's
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapped context makes views inflated by this fragment
        // resolve against the component's context instead of the bare host.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity. A first attach, with no wrapper yet,
        // always passes.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach when the flag is false, there is no context to wrap, so
        // null is returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    public boolean injected = false;

    public final void injectOnce() {
        // The flag is set first, so repeated onAttach calls inject only once.
        if (!injected) {
            injected = true;
            // Precondition: the generated component must be both a RowMarker and a MainComponent,
            // and this must be a SettingsFragment. Otherwise the casts throw ClassCastException.
            RowMarker injector = (RowMarker) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            MainComponent component = (MainComponent) injector;
            // Each provider's get() result is cast to the field's adapter type; this method is the
            // only place in the class that fills these fields.
            fragment.detailAdapter = (SettingsTabPresenter) component.provider19.get();
            fragment.tabListAdapter = (SettingsTabListAdapter) component.provider20.get();
        }
    }

    public final Object componentLock = new Object();

    /** The component manager, created on first use (generatedComponent() shares it). */
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    /** Calculates the component this can access if needed */
    @Override
    public final Object generatedComponent() {
        // Uses the same double-checked creation under componentLock as componentManager(), then
        // asks the manager for its component.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // Runs only while componentContext is null, so the first call after attach fixes both the
        // wrapper and contextInjected.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
