/*
 * Base fragment that performs Hilt-style injection. It lazily builds a FragmentComponentManager,
 * wraps the host context in a component-aware ContextWrapper, and injects fields on attach. Both
 * onAttach overloads call ensureComponentManager before inject, so the wrapper exists before the
 * component is resolved. inject casts this to StatsTabFragment, so only that subclass can be
 * attached. getContext and onGetLayoutInflater return wrapped contexts instead of the raw host
 * context.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;
import app.common.CollapsibleCardStateUtil;

import app.base.ViewModelFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseMvpFragment<VM extends ViewModel, VB extends ViewBinding>
        extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {
    /**
     * Null until ensureComponentManager first runs; nothing in this class resets it after that.
     */
    public ContextWrapper componentManager;
    /**
     * Comes from FragmentGetContextFix. When true, getContext keeps returning the wrapper even
     * after the base context becomes null.
     */
    public boolean contextCreated;
    /**
     * Volatile, so the double-checked creation in generatedComponent gives other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object lock = new Object();

    /**
     * Makes the body of inject run at most once per instance, however many onAttach calls arrive.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper manager = this.componentManager;
        // Attaching to a different activity fails this check. A first attach has no wrapper yet
        // and always passes.
        Preconditions.checkState(
                manager == null || FragmentComponentManager.findActivity(manager) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before the component is resolved, so if resolution throws, later
            // calls do not retry.
            injected = true;

            final MainComponent component = (MainComponent) generatedComponent();
            final StatsTabFragment _this = (StatsTabFragment) this;

            // provider14 is fetched twice, so the adapter and the field get the same object only
            // if that provider returns a shared instance.
            _this.presenter = (StatsPresenter) component.provider28.get();
            _this.adapter = new StatsTabAdapter(
                    (CollapsibleCardStateUtil) component.applicationComponent.provider14.get());
            _this.collapsibleCardStateUtil = (CollapsibleCardStateUtil) component.applicationComponent.provider14.get();
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // This call runs only to create componentHolder, so any value it returns is non-null.
        generatedComponent();
        return componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        // The first, unlocked check skips the lock once the manager exists. The second check,
        // under the lock, stops two threads from both creating one.
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the fix flag is off, as before the
        // first attach. Otherwise the wrapper is created on demand.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureComponentManager() {
        // Uses super.getContext() because the overridden getContext calls back into this method
        // and would recurse while the wrapper is still null.
        if (this.componentManager == null) {
            this.componentManager =
                    FragmentComponentManager.createContextWrapper(
                            super.getContext(), this);
            this.contextCreated =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
