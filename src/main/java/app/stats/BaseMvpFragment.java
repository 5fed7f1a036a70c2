package app.stats;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di4.MainComponent;

import base.BindingFragment;

import binding.ViewBinding;

import component.GeneratedComponentOwner;

import hilt.HiltComponentManager;
import hilt.HiltContextWrapper;

import network.response.ContextFlags;

import util.CustomerIoFactory;

import viewmodel.ManifestMetadata;

public abstract class BaseMvpFragment<VM extends ViewModel, VB extends ViewBinding>
        extends BindingFragment<VM, VB> implements GeneratedComponentOwner {
    public HiltContextWrapper componentManager;
    public boolean contextCreated;
    public volatile HiltComponentManager componentHolder;
    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final HiltContextWrapper manager = this.componentManager;
        CustomerIoFactory.checkState(
                manager == null || HiltComponentManager.findActivity(manager) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    public final void inject() {
        if (!injected) {
            injected = true;

            final MainComponent component = (MainComponent) ((LocalDateTimeState) generatedComponent());
            final StatsTabFragment _this = (StatsTabFragment) this;

            _this.presenter = component.presenterProvider.get();
            _this.adapter = new StatsTabAdapter(
                    component.applicationComponent.collapsibleCardStateUtilProvider.get());
            _this.collapsibleCardStateUtil = component.applicationComponent.collapsibleCardStateUtilProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new HiltComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ManifestMetadata.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                new HiltContextWrapper(layoutInflater, this));
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager =
                    new HiltContextWrapper(
                            super.getContext(), this);
            this.contextCreated =
                    ContextFlags.isGetContextFixDisabled(super.getContext());
        }
    }
}
