/*
 * Gives a ViewModelFragment Hilt injection for CreateAccountFragment. The first attach builds a
 * context wrapper and sets presenter from MainComponent's provider0. One fragment component
 * manager, created lazily under componentLock, serves both componentManager and
 * generatedComponent. getContext, onGetLayoutInflater and the ViewModel factory hand out the
 * wrapper or Hilt-aware versions, so inflated views and ViewModels see the same component.
 */
package createaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.base.ViewModelFragment;
import app.di4.MainComponent;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.flags.FragmentGetContextFix;

import com.cyriro.android.authentication.createaccount.CreateAccountFragment;

public abstract class BaseHiltFragment<VM extends ViewModel, VB extends ViewBinding> extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder
{
    /**
     * Built once from the first host context and reused; onAttach(Activity) rejects a different
     * activity later.
     */
    public ContextWrapper componentContext;

    /**
     * Taken from FragmentGetContextFix when the wrapper is built; read by getContext.
     */
    public boolean contextInjected;

    /**
     * Lock for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Volatile so a thread that skips the lock never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Makes injection happen once, however many attach callbacks arrive.
     */
    public boolean injected = false;

    public BaseHiltFragment()
    {
        super();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContextInitialized();
        if (!this.injected) {
            this.injected = true;
            // The casts require this to be a CreateAccountFragment and the component a
            // MainComponent; otherwise ClassCastException is thrown.
            final Object injector = this.generatedComponent();
            ((CreateAccountFragment)this).presenter = (CreateAccountPresenter)((MainComponent)injector).provider0.get();
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must belong to this same activity; reattaching to
        // another activity fails this check.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextInitialized();
        if (!this.injected) {
            this.injected = true;
            final Object injector = this.generatedComponent();
            ((CreateAccountFragment)this).presenter = (CreateAccountPresenter)((MainComponent)injector).provider0.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and the original was not flagged by
        // the Hilt flag; otherwise returns the wrapper.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.ensureContextInitialized();
        return this.componentContext;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Same double-checked creation as generatedComponent, but it returns the manager without
        // asking it for the component.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so injected ViewModels can be created for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive a context that wraps this fragment, giving them access to its
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextInitialized() {
        // Runs only once, so both fields keep their first values across later attaches.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
}
