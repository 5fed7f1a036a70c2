/*
 * Base fragment that connects each instance to a Hilt fragment component before the subclass uses
 * it. On attach it first wraps the host context in a component context. Then, only once per
 * instance, it asks the generated component for a presenter and stores it on the BelveVanFragment
 * subclass. The component manager is created lazily, and componentManager() and
 * generatedComponent() share one double-checked lock to do it. getContext, the layout inflater and
 * the default ViewModel factory all route through the wrapper or Hilt's factory, so views and view
 * models see the component context.
 */
package belvevan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.ViewModelFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.di4.MainComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.cyriro.android.authentication.belvevan.BelveVanFragment;

public abstract class HiltBaseFragment<VM extends ViewModel, VB extends ViewBinding> extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {
    /**
     * Built once by initializeComponentContext and kept for the fragment's lifetime, even across
     * later attaches.
     */
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix at the moment the wrapper is built, using the context
     * attached at that time.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked first null check in the lazy getters sees a fully constructed
     * manager published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards injection so that the presenter is fetched only once, even if both onAttach overloads
     * run or attach happens again.
     */
    public boolean injected = false;

    /**
     * The cast requires the concrete subclass to be a BelveVanFragment, otherwise injection throws
     * ClassCastException.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so it exists by the time the component is
        // requested.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            Object entryPoint = generatedComponent();
            ((BelveVanFragment) this).presenter =
                    (BelveVanPresenter) ((MainComponent) entryPoint).provider1.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on a first attach (no wrapper yet) or when re-attached to the same activity. A
        // different activity fails, because the kept wrapper would still point at the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            Object entryPoint = generatedComponent();
            ((BelveVanFragment) this).presenter =
                    (BelveVanPresenter) ((MainComponent) entryPoint).provider1.get();
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager is set, and the
     * inner check stops two racing threads from each creating one.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Uses the same lazy creation as componentManager(), so whichever is called first creates the
     * single shared manager.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // without an attached context, only report the wrapper when the fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Reached when attached, or when detached with the fix disabled; in the detached case a
        // wrapper from an earlier attach is returned as is.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is used first, with the superclass factory passed in as the
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a context that wraps this fragment, so views inflated through
        // it resolve the fragment's component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Idempotent: the wrapper and the flag are set together, only while the wrapper is null, so
     * both reflect the first attached context.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
