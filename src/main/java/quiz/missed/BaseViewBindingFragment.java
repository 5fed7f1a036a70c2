/*
 * Adds Hilt wiring to a quiz bottom sheet. Each onAttach overload wraps the host context first and
 * then calls injectDependencies, which fills the analytics, presenter and plan-dialog fields of a
 * ConfigureMissedQuestionsQuizFragment from the generated MainComponent. The component manager is
 * created lazily under componentLock. getContext, the inflater and the default ViewModel factory
 * are all routed through Hilt's wrappers, so the context must be wrapped before it is handed out.
 */
package quiz.missed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;
import app.di4.MainComponent;
import app.ralrotec.BaseQuizBottomSheet;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.chooseplan.ui.ChoosePlanDialogController;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends BaseQuizBottomSheet<VB>
    implements GeneratedComponentManagerHolder {
  /**
   * The lock guards lazy creation of componentManager. The field is volatile so that the unlocked
   * first check sees a complete object.
   */
  public final Object componentLock = new Object();
  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
  /**
   * Records the get-context-fix flag. When it is true, getContext keeps returning the wrapper even
   * after super.getContext() becomes null.
   */
  public boolean contextInjected;
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectDependencies();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Allows a repeat attach only to the same activity the existing wrapper came from. A null
    // wrapper means this is the first attach.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentContext();
    injectDependencies();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Called for its side effect of creating componentManager, so the field is set before it is
    // returned below.
    generatedComponent();
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked creation. The outer test avoids locking on later calls, and the inner test
    // keeps two threads from building two managers.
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
    // Returns null only when detached with the fix flag off. Otherwise it ensures the wrapper
    // exists and returns it.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory in Hilt's factory so that ViewModels can be built from this
    // fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a Hilt context wrapper tied to this fragment, so they can reach its
    // component.
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, /* fragment= */ this));
  }

  public final void ensureComponentContext() {
    // Only the first call builds the wrapper. Later calls reuse it even if the base context has
    // changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final void injectDependencies() {
    // Because of the injected flag, the fields are filled once, even across both onAttach paths or
    // repeated attaches.
    if (!injected) {
      injected = true;
      MainComponent component = (MainComponent) generatedComponent();
      // Requires this instance to be a ConfigureMissedQuestionsQuizFragment. Any other subclass
      // throws ClassCastException here.
      ConfigureMissedQuestionsQuizFragment fragment = ((ConfigureMissedQuestionsQuizFragment) this);
      // The analytics tracker comes through applicationComponent, while the presenter and
      // plan-dialog controller come straight from MainComponent providers.
      fragment.analytics = (AnalyticsTracker) component.applicationComponent.getAnalyticsTracker().get();
      fragment.presenter = (ConfigureMissedQuestionsQuizPresenter) component.provider31.get();
      fragment.ratings = (ChoosePlanDialogController) component.getChoosePlanDialogController().get();
    }
  }
}
