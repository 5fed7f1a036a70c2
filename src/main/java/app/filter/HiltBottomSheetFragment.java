/*
 * Wires Hilt dependency injection into a bottom sheet fragment built on BaseBottomSheetFragment
 * with a view binding. Each attach runs inject(), which wraps the fragment's base context in a
 * Hilt context wrapper once. On the first attach it then fetches the MainComponent through
 * generatedComponent() and stores provider18's result as the presenter of
 * FilterBottomSheetFragment. generatedComponent() creates the FragmentComponentManager lazily
 * under a lock, while getContext() and onGetLayoutInflater() hand out wrapped contexts so views
 * and lookups see the Hilt component. Subclasses must be FilterBottomSheetFragment, because both
 * onAttach methods cast this to it.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.studyview.BaseBottomSheetFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.di4.MainComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment;

public abstract class HiltBottomSheetFragment<VB extends ViewBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentManagerHolder {
    /**
     * Hilt context wrapper around the base context. inject() sets it once, and getContext()
     * returns it.
     */
    public ContextWrapper componentManager;
    /**
     * volatile so that the double-checked locking in generatedComponent() sees a fully built
     * manager from any thread.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock;
    /**
     * Saved result of the get-context fix flag check made when the wrapper is created. When it is
     * true, getContext() keeps returning the wrapper even after the base context becomes null.
     */
    public boolean injected;
    /**
     * Keeps the presenter assignment to the first attach that reaches it.
     */
    public boolean injectionDone;

    public HiltBottomSheetFragment() {
        this.componentLock = new Object();
        this.injectionDone = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        // Both onAttach overloads contain this step, so the flag stops the presenter from being
        // assigned twice.
        if (!this.injectionDone) {
            this.injectionDone = true;
            MainComponent injector = (MainComponent) generatedComponent();
            ((FilterBottomSheetFragment) this).presenter = (FilterBottomSheetBinder) injector.provider18.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // Rejects attaching to a different activity, because the wrapper built on the first attach
        // would keep pointing at the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injectionDone) {
            this.injectionDone = true;
            MainComponent injector = (MainComponent) generatedComponent();
            ((FilterBottomSheetFragment) this).presenter = (FilterBottomSheetBinder) injector.provider18.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: at most one FragmentComponentManager is ever created, even with
        // several threads.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Makes sure the holder exists before it is returned.
        generatedComponent();
        return this.componentHolder;
    }

    @Override
    public final Context getContext() {
        // Returns null when the base context is null, unless inject() saved a true flag.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        inject();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt can supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a Hilt wrapper, so views inflated for this fragment see its
        // component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void inject() {
        // The wrapper is built only on the first call, and later calls keep it even if the base
        // context changes.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
