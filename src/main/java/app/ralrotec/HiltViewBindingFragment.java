/*
 * Base bottom sheet that connects a fragment to Hilt. On attach it wraps the fragment's context in
 * a Hilt context wrapper. It then injects once, reading the analytics tracker from the lazily
 * built component into the TimedRalroTecSheet subclass. getContext, the layout inflater and the
 * default ViewModel factory are all routed through Hilt. The component manager is created on first
 * use by whichever method needs it first.
 */
package app.ralrotec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;
import app.di4.MainComponent;

public abstract class HiltViewBindingFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseQuizBottomSheet<VB> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked locking in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;
    public android.content.ContextWrapper hiltContext;
    /**
     * Whether getContext keeps returning hiltContext after the fragment has lost its own context.
     */
    public boolean contextRetained;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Both onAttach overloads call inject; the injected flag makes any second call do nothing.
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity, since hiltContext is built
        // only once and would still point at the old one.
        dagger.hilt.internal.Preconditions.checkState(hiltContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Ensures the manager exists before it is returned.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null once the fragment has no context, unless contextRetained keeps the wrapper
        // available.
        if (super.getContext() == null && !contextRetained) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater inflates views with a Hilt-aware context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContext() {
        if (hiltContext == null) {
            hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built, so the value stays fixed for the life of
            // the instance.
            contextRetained = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Runs once per instance; the cast means every subclass used here must be a
     * TimedRalroTecSheet.
     */
    public final void inject() {
        if (!injected) {
            injected = true;

            TimedRalroTecSheet timedRalroTecSheet = (TimedRalroTecSheet) this;
            MainComponent mainComponent = (MainComponent) generatedComponent();

            AnalyticsTracker tracker = (AnalyticsTracker) mainComponent.applicationComponent.getAnalyticsTracker().get();
            timedRalroTecSheet.analytics = tracker;
        }
    }
}
