package app.dralelor

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.common.SimpleDialogUtil
import app.di4.MainComponent
import app.ralrotec.BaseQuizBottomSheet as BaseBindingFragment
import androidx.viewbinding.ViewBinding
import dagger.hilt.internal.GeneratedComponentManagerHolder as GeneratedComponentOwner
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as HiltComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix as ContextFixUtils
import dagger.hilt.internal.Preconditions

/**
 * A Fragment that provides an implementation of [GeneratedComponentOwner] and injects the
 * dependencies of [DraleLorOnboardingFragment] via Hilt.
 */
abstract class BaseHiltFragment<VB : ViewBinding> : BaseBindingFragment<VB>(), GeneratedComponentOwner {
  // Created lazily by generatedComponent().
  @Volatile
  @JvmField
  var componentManager: HiltComponentManager? = null
  // Hilt context wrapping the host context; created on first use.
  @JvmField
  var contextWrapper: ContextWrapper? = null
  /**
   * Guards lazy creation of componentManager so concurrent callers build only one.
   */
  @JvmField
  val componentManagerLock = Any()
  /**
   * Makes inject idempotent, since both onAttach overloads call it.
   */
  @JvmField
  var injected = false
  /**
   * When set, getContext() returns the Hilt context even while the fragment has no host context.
   */
  @JvmField
  var disableGetContextFix = false
  // Override to associate this Fragment with a Hilt-backed context.
  final override fun onAttach(context: Context) {
    super.onAttach(context)

    // The wrapper must exist before inject, because injection reads the generated component tied
    // to this fragment.
    initializeComponentContext()
    inject()
  }

  // Override to associate this Fragment with a Hilt-backed context.
  final override fun onAttach(activity: Activity) {
    super.onAttach(activity)

    // A Hilt fragment must not be attached again to a different activity.
    Preconditions.checkArgument(
      contextWrapper == null || HiltComponentManager.findActivity(contextWrapper!!) === activity,
      "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained."
    )

    initializeComponentContext()
    inject()
  }

  final override fun componentManager(): HiltComponentManager {
    generatedComponent()
    return componentManager!!
  }

  /**
   * Double-checked locking; the volatile field makes the second null check see writes from other
   * threads.
   */
  final override fun generatedComponent(): Any? {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = HiltComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  // Override getContext() to return an associated Hilt context prior to onAttach being called.
  final override fun getContext(): Context? {
    // With no host context, null is returned unless the fix is disabled, in which case the Hilt
    // wrapper is returned anyway.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return contextWrapper
  }

  final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  // Override to make LayoutInflater cloning work without requiring the onAttach(Context) callback
  // to be called.
  final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    // Inflated views get a Hilt-aware context even if onAttach(Context) never ran.
    return inflater.cloneInContext(HiltComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * Creates the Hilt context wrapper around the host context once.
   */
  fun initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = HiltComponentManager.createContextWrapper(super.getContext(), this)
      // The flag is read from the host context once, together with the wrapper, so later
      // getContext calls stay consistent.
      disableGetContextFix = ContextFixUtils.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  fun inject() {
    if (!injected) {
      // Set before the work so a re-entrant call cannot inject twice.
      injected = true

      val entryPoint = generatedComponent() as MainComponent
      // This cast throws for any subclass other than DraleLorOnboardingFragment.
      val onboardingFragment = this as DraleLorOnboardingFragment
      val component = entryPoint as MainComponent
      val fragment = component.fragment as DraleLorOnboardingFragment
      val dialogUtil = component.activityComponent.simpleDialogUtil.get() as SimpleDialogUtil
      val applicationComponent = component.applicationComponent
      val resources = applicationComponent.resources.get() as Resources
      onboardingFragment.presenter = DraleLorOnboardingPresenter(fragment, dialogUtil, resources)
      onboardingFragment.adapter = DraleLorOnboardingAdapter()
      onboardingFragment.analytics = applicationComponent.analyticsTrackerProvider.get() as AnalyticsTracker
    }
  }
}
