package app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;
import base.BaseViewModelFragment;
import binding.ViewBinding;
import checks.Preconditions;
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment;
import components.GeneratedComponentOwner;
import hilt.HiltComponentManager;
import hilt.HiltContextWrapper;
import network.response.FragmentGetContextFix;
import viewmodel.DefaultViewModelFactories;

public abstract class HiltViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM, VB>
    implements GeneratedComponentOwner {
  public final Object componentLock = new Object();
  public HiltContextWrapper componentContext;
  public volatile HiltComponentManager componentManager;
  public boolean injected = false;
  public boolean hasComponentContext;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      MagicLinkSentFragmentInjector component = (MagicLinkSentFragmentInjector) generatedComponent();
      ((MagicLinkSentFragment) this).presenter =
          (MagicLinkSentPresenter) ((MainComponent) component).magicLinkSentPresenterProvider.get();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    Preconditions.checkState(
        componentContext == null || HiltComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    ensureComponentContext();
    if (!injected) {
      injected = true;
      MagicLinkSentFragmentInjector component = (MagicLinkSentFragmentInjector) generatedComponent();
      ((MagicLinkSentFragment) this).presenter =
          (MagicLinkSentPresenter) ((MainComponent) component).magicLinkSentPresenterProvider.get();
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new HiltComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !hasComponentContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = new HiltContextWrapper(super.getContext(), this);
      hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
