/*
 * A bottom-sheet base for ChoosePlanFragment that also does the Hilt wiring. Either onAttach
 * overload builds the context wrapper and injects the presenter and two new adapters on the first
 * attach only. getContext and the cloned layout inflater hand out that wrapper, so views and
 * lookups see the fragment's component. The component manager is created lazily under a lock and
 * is shared by componentManager and generatedComponent. onStart applies the subclass's draggable
 * choice to the sheet view each time the sheet starts.
 */
package chooseplan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.chooseplan.plans.PlanAdapter;
import app.chooseplan.ui.ComparisonTableAdapter;
import app.di4.MainComponent;
import app.studyview.BaseBottomSheetFragment;
import com.cyriro.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base of the upgrade sheet (ChoosePlanFragment): a bottom sheet holding its view binding and, as
 * its Hilt base, injecting the choose-plan presenter and the sheet's two list adapters.
 */
public abstract class BindingFragment<VB extends ViewBinding> extends BaseBottomSheetFragment<VB>
        implements GeneratedComponentManagerHolder {
    /**
     * This is built once, from super's context and this fragment, and is reused after that.
     */
    public ContextWrapper contextWrapper;
    /**
     * This is set together with the wrapper; when true, getContext keeps returning the wrapper
     * even once super has no context.
     */
    public boolean contextReady;
    /**
     * The field is volatile so the double-checked creation below publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManagerHolder;
    public final Object componentLock = new Object();
    /**
     * This guards injection, because onAttach can run more than once but the members must be set
     * only once.
     */
    public boolean injected = false;

    public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

    /** Whether the sheet can be dragged down to close it. */
    public abstract boolean isDraggable();

    /** Whether the sheet fills the screen. */
    public abstract boolean isFullScreen();

    @Override
    public final VB createBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    /**
     * The sheet always skips the collapsed state, whatever the subclass.
     */
    @Override
    public boolean isSkipCollapsed() {
        return true;
    }

    /**
     * Full height follows the subclass's full-screen choice.
     */
    @Override
    public boolean isFullHeight() {
        return isFullScreen();
    }

    /** The binding, valid between onCreateView and onDestroyView. */
    public final VB requireBinding() {
        return getBinding();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet view is looked up in the dialog each start; with no dialog or no such view,
        // dragging is left as it is.
        View sheet = getDialog() == null ? null : getDialog().findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setDraggable(isDraggable());
        }
    }

    @Override
    public final Context getContext() {
        // This returns null only when super has no context and the fix flag was not set; otherwise
        // it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach to a different activity fails with an IllegalStateException, because the
        // wrapper and the injected members belong to the first one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * The casts require this to be a ChoosePlanFragment and the component a MainComponent. The
     * presenter comes from provider10, while both adapters are new instances for each fragment.
     */
    private void injectIfNeeded() {
        if (!injected) {
            injected = true;
            MainComponent component = (MainComponent) generatedComponent();
            ChoosePlanFragment fragment = (ChoosePlanFragment) this;
            fragment.presenter = (OnboardingChoosePlanPresenter) component.provider10.get();
            fragment.comparisonTableAdapter = new ComparisonTableAdapter();
            fragment.planAdapter = new PlanAdapter();
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // This uses the same locked lazy creation as generatedComponent, so whichever runs first
        // creates the one manager both return.
        if (componentManagerHolder == null) {
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerHolder;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManagerHolder == null) {
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerHolder.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a Hilt context wrapper, so views inflated with it can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the default factory lets this fragment create Hilt view models as well as plain
        // ones.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
