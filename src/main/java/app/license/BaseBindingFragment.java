/*
 * Base bottom sheet that joins view binding with Hilt injection. createBinding sets the cancelable
 * flag from isDismissible, and onStart removes the dim when isTransparent holds. Both onAttach
 * overloads build the context wrapper, then take the component from a lazily created
 * FragmentComponentManager and store the LicenseViewBinder it provides as the LicenseCodeFragment
 * presenter. getContext and onGetLayoutInflater hand out contexts wrapped by that manager.
 */
package app.license;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.studyview.BaseBottomSheetFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import app.di4.MainComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseBottomSheetFragment<VB>
        implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextLocked;
    /**
     * Volatile, so a thread that skips the lock in componentManager or generatedComponent sees a
     * fully built manager; lock guards only the one-time creation.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object lock = new Object();
    /**
     * Set before the provider is read, so a later attach through either overload keeps the
     * presenter assigned the first time.
     */
    public boolean injected = false;

    /** Whether the sheet lies over the screen without dimming it. */
    public abstract boolean isTransparent();

    /** Whether a tap outside or back closes the sheet. */
    public abstract boolean isDismissible();

    public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public final VB createBinding(LayoutInflater inflater, ViewGroup container) {
        // Runs each time a binding is created, so the cancelable flag follows isDismissible before
        // the subclass inflates its views.
        setCancelable(isDismissible());
        return inflateBinding(inflater, container);
    }

    @Override
    public boolean isSkipCollapsed() {
        return true;
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window are checked first because either may be absent; a dim of 0
        // leaves the screen behind the sheet unshaded.
        if (isTransparent() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0f);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();

        // Member injection runs only on the first attach
        if (!injected) {
            injected = true;
            MainComponent injector = (MainComponent) generatedComponent();
            ((LicenseCodeFragment) this).presenter =
                    (LicenseViewBinder) injector.provider24.get();
        }
    }

    @Override
    public final void onAttach(Activity aty) {
        super.onAttach(aty);
        ContextWrapper wrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity, or the state
        // check fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == aty,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            MainComponent injector = (MainComponent) generatedComponent();
            ((LicenseCodeFragment) this).presenter =
                    (LicenseViewBinder) injector.provider24.get();
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read skips the lock once the manager exists, and the second read under the
        // lock stops two threads from each creating one. generatedComponent repeats this pattern,
        // so either method may run first.
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Without a host context this returns null, unless contextLocked is set; in that case the
        // wrapper stored at attach is returned even after the host context is gone.
        if (super.getContext() == null && !this.contextLocked) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this cloned inflater get the manager's wrapper as their context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }


    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Only the first call builds the wrapper; contextLocked is read from the same context
            // at that moment and never updated afterward.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextLocked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
