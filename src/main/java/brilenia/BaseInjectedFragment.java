/*
 * Adds Hilt injection to a fragment that extends BaseQuizBottomSheet. On the first attach, a
 * context wrapper tied to this fragment is built once, and the analytics and presenter fields are
 * filled from the fragment component. The component is created lazily under a lock. getContext,
 * the layout inflater and the default ViewModel factory all go through that wrapper or component,
 * so views and ViewModels see the same bindings.
 */
package brilenia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import app.di4.MainComponent;
import app.ralrotec.BaseQuizBottomSheet;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import analytics.AnalyticsTracker;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.viewbinding.ViewBinding;

public abstract class BaseInjectedFragment<VB extends ViewBinding> extends BaseQuizBottomSheet<VB> implements GeneratedComponentManagerHolder
{
    /**
     * Wrapper around the host context; initContext sets it once and later attaches reuse it.
     */
    public ContextWrapper componentContext;
    /**
     * Set together with componentContext from FragmentGetContextFix; read by getContext.
     */
    public boolean contextInjected;
    public final Object componentLock;
    /**
     * Volatile so the unlocked null check in generatedComponent never sees a half-built manager
     * from another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Makes injection run once per instance, however many attach callbacks arrive.
     */
    public boolean injected;

    public BaseInjectedFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContext();
        this.injectFragment();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must belong to this same activity; attaching to a
        // different activity fails the check.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Called only to make sure the manager exists; the component it returns is dropped.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists, and the inner check stops two
        // threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null after the host context goes away, unless the first context was flagged by
        // the Hilt flag.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so ViewModels obtained through this fragment can
        // receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper bound to this fragment, so inflated views get a
        // context that reaches the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Fills analytics and presenter on the ByoConfigSheet from MainComponent providers; the casts
     * require this to be a ByoConfigSheet and the component a MainComponent, or they throw
     * ClassCastException.
     */
    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            final ByoConfigSheetInjector injector = (ByoConfigSheetInjector)this.generatedComponent();
            final ByoConfigSheet sheet = (ByoConfigSheet)this;
            final MainComponent mainComponent = (MainComponent)injector;
            sheet.analytics = (AnalyticsTracker) mainComponent.applicationComponent.getAnalyticsTracker().get();
            sheet.presenter = (QuizSettingsPresenter) mainComponent.provider30.get();
        }
    }
}
