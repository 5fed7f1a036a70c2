/*
 * Base fragment that wires Hilt injection into ExamSettingsFragment. On attach it wraps the base
 * context in a Hilt context wrapper and lazily builds one FragmentComponentManager under a lock.
 * On the first attach only, it takes the presenter from the component's provider23 and stores it
 * in the subclass. Afterwards getContext returns the wrapper, inflaters are cloned onto a wrapped
 * context, and the default ViewModel factory goes through Hilt. ensureComponentManager must run
 * while the fragment is attached, because it builds the wrapper from super.getContext() and then
 * keeps it.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.ViewModelFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import com.cyriro.android.settings.examsettings.ExamSettingsFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import app.di4.MainComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;

// Hilt injection
public abstract class HiltSettingsFragment<VM extends ViewModel, VB extends ViewBinding> extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {
    /**
     * Hilt context wrapper around the base context. It is built once by ensureComponentManager and
     * returned by getContext.
     */
    public ContextWrapper componentManager;
    /**
     * Caches whether the wrapped base context passed FragmentGetContextFix.isFragmentGetContextFixDisabled.
     */
    public boolean contextInjected;
    /**
     * It is volatile so that a thread which reads it as non-null outside the lock also sees a
     * fully built manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Both lazy getters lock on this object while creating the manager.
     */
    public final Object componentLock = new Object();
    /**
     * Makes injection happen only once per instance, even if both onAttach overloads run.
     */
    public boolean injectionDone = false;

    @Override
    public final void onAttach(Context context) {
        // super is called first so that super.getContext() already returns the attached context
        // that ensureComponentManager wraps.
        super.onAttach(context);
        this.ensureComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            HiltEntryPoint entryPoint = (HiltEntryPoint)this.generatedComponent();
            // This cast limits the class to ExamSettingsFragment. Any other subclass throws
            // ClassCastException here.
            ExamSettingsFragment fragment = (ExamSettingsFragment)this;
            fragment.presenter = (ExamSettingsBinder) ((MainComponent) entryPoint).provider23.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // A wrapper left from an earlier attach must resolve to this same activity. Otherwise
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            HiltEntryPoint entryPoint = (HiltEntryPoint)this.generatedComponent();
            ExamSettingsFragment fragment = (ExamSettingsFragment)this;
            fragment.presenter = (ExamSettingsBinder) ((MainComponent) entryPoint).provider23.get();
        }
    }

    /** The component manager, created on first use (generatedComponent() shares it). */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer read avoids the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }

        // Takes the component from the shared manager, so it matches what componentManager()
        // returns.
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached, super.getContext() is null and this returns null, unless contextInjected
        // was set at an earlier attach. When attached, it returns the Hilt wrapper instead of the
        // raw context.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes super's factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the cloned inflater get the Hilt fragment context as their
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentManager() {
        // Only the first wrapper is ever kept, which is why onAttach(Activity) checks the activity
        // before this call.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reads super.getContext() rather than the wrapper, so the flag describes the base
            // context.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
