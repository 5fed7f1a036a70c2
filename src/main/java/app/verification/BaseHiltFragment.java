/*
 * Hilt-injecting base for a bottom-sheet fragment. It wraps the host context in a component-aware
 * ContextWrapper and lazily creates one FragmentComponentManager under a lock. On first attach it
 * pulls a VerificationFailedPresenter from that component into the fragment. The injected flag
 * limits injection to once per instance, and the layout inflater and default ViewModel factory
 * also go through Hilt helpers.
 */
package app.verification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import app.di4.MainComponent;
import app.studyview.BaseBottomSheetFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.viewbinding.ViewBinding;

public abstract class BaseHiltFragment<VB extends ViewBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentManagerHolder {
  /**
   * Created on first attach or first getContext, then reused.
   */
  public ContextWrapper contextWrapper;

  /**
   * Read from FragmentGetContextFix; when true, getContext still returns the wrapper after the
   * base context is gone.
   */
  public boolean contextReady;

  /**
   * volatile, so the unlocked first check of double-checked locking sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManagerHolder;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Returns null before attach, unless the fix flag was captured as true.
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
    ContextWrapper contextWrapper = this.contextWrapper;
    // Attaching again to an activity other than the one the wrapper was built for fails this
    // check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
   * Precondition: the concrete instance must be a VerificationFailedFragment and the component a
   * MainComponent, otherwise the casts throw ClassCastException.
   */
  private void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the lookup, so a lookup that throws is not retried on a later
      // attach.
      injected = true;
      Object component = generatedComponent();
      VerificationFailedFragment fragment = (VerificationFailedFragment) this;
      MainComponent hiltComponent = (MainComponent) component;
      fragment.presenter = (VerificationFailedPresenter) hiltComponent.provider12.get();
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the manager is created at most once, even with concurrent callers.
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
    // Same lazy creation as componentManager, so either method can be called first.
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
    // Clones the inflater with a wrapped context, so views inflated by this fragment get a
    // component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
