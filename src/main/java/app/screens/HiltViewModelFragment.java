/*
 * Adds Hilt wiring to a ViewModelFragment. When the fragment is attached, it first wraps the host
 * context and then injects the presenter once from the generated component. The component manager
 * is created lazily under componentLock, and getContext, the layout inflater and the default
 * ViewModel factory all go through Hilt's wrappers. ensureComponentContext must run before
 * getContext can return a wrapped context, which is why both onAttach overloads call it before
 * injecting.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;
import app.base.ViewModelFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends ViewModelFragment<VM, VB>
    implements GeneratedComponentManagerHolder {
  /**
   * The lock guards lazy creation of componentManager. Because that field is volatile, the
   * unlocked first check sees a fully built manager.
   */
  public final Object componentLock = new Object();
  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
  /**
   * Keeps injection to a single run even though both onAttach overloads may fire for one attach.
   */
  public boolean injected = false;
  /**
   * Taken from the get-context-fix flag. When it is true, getContext keeps returning the wrapper
   * after the base context is gone.
   */
  public boolean hasComponentContext;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // The cast requires this instance to be a MagicLinkSentFragment. For any other subclass, this
    // line throws ClassCastException.
    if (!injected) {
      injected = true;
      Object component = generatedComponent();
      ((MagicLinkSentFragment) this).presenter =
          (MagicLinkSentPresenter) ((MainComponent) component).provider3.get();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // A null componentContext means this is the first attach. Otherwise, the activity must be the
    // same one the existing wrapper was built from.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    ensureComponentContext();
    if (!injected) {
      injected = true;
      Object component = generatedComponent();
      ((MagicLinkSentFragment) this).presenter =
          (MagicLinkSentPresenter) ((MainComponent) component).provider3.get();
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked creation. The outer test skips locking once the manager exists, and the inner
    // test stops two threads from both building one.
    if (this.componentManager == null) {
      synchronized (componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return this.componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Creates the manager in the same lazy way as componentManager(), then asks it for the
    // component.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only when the fragment is detached and the fix flag was off. Otherwise, it
    // builds the wrapper if needed and returns it.
    if (super.getContext() == null && !hasComponentContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default factory so that ViewModels can be built from the fragment's
    // component.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a Hilt wrapper lets views inflated by this fragment reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void ensureComponentContext() {
    // The wrapper is built only once and later calls keep the first one. That is why
    // onAttach(Activity) rejects a different activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
