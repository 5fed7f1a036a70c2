/*
 * A fragment base that joins Dagger Hilt to its fragment. On each onAttach it first builds a
 * context wrapper once, then injects once. Injection sets presenter and adapter on the
 * RalsaRoFragment. One FragmentComponentManager is created lazily under lock and shared by
 * componentManager and generatedComponent. getContext and the layout inflater both hand out the
 * Hilt-aware wrapper instead of the raw context.
 */
package app.ralsaro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.settings.ralsaro.RalsaRoFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.di4.MainComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.base.ViewModelFragment;

/**
 * Custom fragment base that supports Dagger and ViewBinding.
 *
 * @param <VM> The type of {@link ViewModel} to use.
 * @param <VB> The type of {@link ViewBinding} to use.
 */
public abstract class HiltFragmentBase<VM extends ViewModel, VB extends ViewBinding> extends ViewModelFragment<VM, VB> implements GeneratedComponentManagerHolder {
  /**
   * Stays null until the first attach, then keeps the same wrapper for the life of the instance.
   */
  public ContextWrapper contextWrapper;

  /**
   * When true, getContext keeps returning the wrapper even after super.getContext() has become
   * null.
   */
  public boolean disableGetContextFix;

  /**
   * Volatile plus the double check under lock means at most one manager is built, even when two
   * threads race.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object lock = new Object();
  /**
   * Set before the injection work, so a second onAttach does not inject again.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    injectIfNeeded();
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not come back attached to a different activity.
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                    + " be retained."
    );
    createContextWrapper();
    injectIfNeeded();
  }

  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // Both casts assume this fragment is a RalsaRoFragment and its component a MainComponent;
      // any other pairing throws ClassCastException here.
      SinkHolder sinkHolder = (SinkHolder) generatedComponent();
      RalsaRoFragment fragment = (RalsaRoFragment) this;
      MainComponent component = (MainComponent) sinkHolder;
      RalsaRoViewModelBinder viewModel = (RalsaRoViewModelBinder) component.provider25.get();
      fragment.presenter  = viewModel;
      fragment.adapter = new StudyReminderAdapter();
    }
  }

    /** The component manager, created on first use (generatedComponent() shares it). */
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // For example, after detach super.getContext() is null. With the fix enabled this returns
    // null; with it disabled it returns the wrapper made at attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated for this fragment get a context wrapper tied to it, rather
    // than the plain activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void createContextWrapper() {
    // The wrapper is created once, from the context the fragment is attached to.
    if (contextWrapper == null) {
      Context superContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
      // The flag is read once, together with the wrapper, from the same attach context.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
