/*
 * Base fragment that adds Hilt component handling to app.base.ViewModelFragment. Either onAttach
 * overload first sets up a context wrapper bound to this fragment. Then, once per instance, it
 * fetches the component and assigns the presenter, which requires the instance to be a
 * QuizResultsFragment. The component manager is created lazily under double-checked locking.
 * getContext and onGetLayoutInflater hand out wrappers tied to this fragment, and the default
 * ViewModel factory is wrapped by DefaultViewModelFactories.
 */
package quiz.results;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;

import com.cyriro.android.quizresults.QuizResultsFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends app.base.ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean componentInjected;
    /**
     * Volatile so that the unlocked first null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // Inject the fragment's dependencies only once.
        if (!this.injected) {
            this.injected = true;
            // The component is cast to MainComponent and provider14 supplies the presenter; a
            // different component type throws ClassCastException here.
            Object entryPoint = generatedComponent();
            ((QuizResultsFragment) this).presenter = (QuizResultsPresenter) ((MainComponent) entryPoint).provider14.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching passes only when no wrapper exists yet or the existing wrapper belongs to
        // this same activity. A different activity fails the check with the given message.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            Object entryPoint = generatedComponent();
            ((QuizResultsFragment) this).presenter = (QuizResultsPresenter) ((MainComponent) entryPoint).provider14.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips locking once a manager exists. The inner check, done under lock,
        // stops two racing threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is null and componentInjected is false.
        // componentInjected holds the result of isFragmentGetContextFixDisabled, and when it is
        // true the stored wrapper is returned even without a host context.
        if (super.getContext() == null && !this.componentInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initComponentContext() {
        // Its body runs once, and later calls keep the first wrapper and flag. Both onAttach
        // overloads call it right after super.onAttach.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
