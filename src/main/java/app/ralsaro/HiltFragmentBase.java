package app.ralsaro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.settings.ralsaro.RalsaRoFragment;

import app.common.CustomerIoFactory;
import app.component.GeneratedComponentOwner;
import app.di4.MainComponent;
import app.hilt.HiltComponentManager;
import app.hilt.HiltContextWrapper;
import app.manifest.ManifestMetadata;
import app.response.ResponseUtils;
import app.ui.base.ViewBindingFragment;

/**
 * Custom fragment base that supports Dagger and ViewBinding.
 *
 * @param <VM> The type of {@link ViewModel} to use.
 * @param <VB> The type of {@link ViewBinding} to use.
 */
public abstract class HiltFragmentBase<VM extends ViewModel, VB extends ViewBinding> extends ViewBindingFragment<VM, VB> implements GeneratedComponentOwner {
  public HiltContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile HiltComponentManager componentManager;
  public final Object lock = new Object();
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
    HiltContextWrapper contextWrapper = this.contextWrapper;
    CustomerIoFactory.checkState(
            contextWrapper == null || HiltComponentManager.unwrapContext(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                    + " be retained."
    );
    createContextWrapper();
    injectIfNeeded();
  }

  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      SinkHolder sinkHolder = (SinkHolder) generatedComponent();
      RalsaRoFragment fragment = (RalsaRoFragment) this;
      MainComponent component = (MainComponent) sinkHolder;
      RalsaRoViewModelBinder viewModel = (RalsaRoViewModelBinder) component.ralsaRoBinderProvider.get();
      fragment.presenter  = viewModel;
      fragment.adapter = new StudyReminderAdapter();
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new HiltComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ManifestMetadata.createFactory(
            this,
            super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  public final void createContextWrapper() {
    // The wrapper is created once, from the context the fragment is attached to.
    if (contextWrapper == null) {
      Context superContext = super.getContext();
      contextWrapper = new HiltContextWrapper(superContext, this);
      disableGetContextFix = ResponseUtils.isDisabled(super.getContext());
    }
  }
}
