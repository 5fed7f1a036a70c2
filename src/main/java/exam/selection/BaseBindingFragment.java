/*
 * Bottom sheet base that ties a view binding to the view's lifetime and runs Hilt injection by
 * hand. onCreateView sets cancelability from isDismissible, then builds and keeps the binding,
 * which onDestroyView drops; getBinding throws outside that window. On attach, the component
 * context wrapper is made once and injectMembers fills the presenter and both adapters from
 * MainComponent. getContext and the layout inflater both hand out the component wrapper.
 */
package exam.selection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.dispatch3.SelectExamAdapter;
import app.zaldenix.SelectExamVersionAdapter;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base of the switch-exam sheet: a bottom sheet that holds its view binding while the view exists
 * and, as its Hilt base, injects the sheet's presenter and list adapters from MainComponent.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Null before onCreateView and after onDestroyView, so the sheet holds no destroyed view tree.
     */
    private VB binding;

    /** Valid between onCreateView and onDestroyView. */
    public final VB getBinding() {
        if (binding == null) {
            throw new IllegalStateException("The binding is used outside the view's lifetime.");
        }
        return binding;
    }

    /**
     * Called once per onCreateView; the returned binding's root becomes the sheet's view.
     */
    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    /** Whether the sheet's view model is bound to the presenter. */
    public boolean shouldBindViewModel() {
        return false;
    }

    /** Whether a tap outside or back closes the sheet. */
    public boolean isDismissible() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applied each time the view is built, from isDismissible, which subclasses override.
        setCancelable(isDismissible());
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so getBinding fails fast instead of returning views of a destroyed tree.
        binding = null;
    }

    /**
     * componentContextInitialized decides whether getContext may still return the wrapper once the
     * base context is gone; injected keeps injection to one run.
     */
    public boolean componentContextInitialized;
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // True only when that Hilt flag is disabled; getContext then keeps returning the
            // wrapper after detach instead of null.
            this.componentContextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Detached with the flag enabled: null, as a plain fragment would return.
        if (super.getContext() == null && !this.componentContextInitialized) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectMembers() {
        // Both onAttach overloads can run for one attach; the flag keeps injection to once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            MainComponent mainComponent = (MainComponent) generatedComponent();
            // Any subclass other than ZaldeNixFragment fails at this cast.
            ZaldeNixFragment fragment = (ZaldeNixFragment) this;
            fragment.presenter = (ZaldeNixPresenter) mainComponent.provider26.get();
            fragment.examAdapter = (SelectExamAdapter) mainComponent.provider7.get();
            fragment.versionAdapter = (SelectExamVersionAdapter) mainComponent.provider9.get();
        }
    }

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
        // A second attach must reach the same activity as the wrapper made on the first one, or
        // this throws.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectMembers();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the unlocked read skips the lock once the manager exists, and the check
        // inside the lock stops two threads from each creating one.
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
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone's context is the component wrapper, so views inflated for the sheet see the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
