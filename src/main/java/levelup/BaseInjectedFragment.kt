/*
 * Base for a bottom-sheet fragment that sets up its own dependency-injection plumbing. On attach
 * it wraps the host context, lazily builds one FragmentComponentManager, and then fills the
 * fragment's presenter, adapter and analytics exactly once. getContext, the layout inflater and
 * the view-model factory all go through the same component manager, so injected lookups and
 * inflated views share it.
 */
package levelup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import analytics.AnalyticsTracker
import app.chooseplan.ui.ChoosePlanDialogController
import app.di4.MainComponent
import app.ralrotec.BaseQuizBottomSheet

abstract class BaseInjectedFragment<VB : ViewBinding> : BaseQuizBottomSheet<VB>(), GeneratedComponentManagerHolder {
    private var contextWrapper: ContextWrapper? = null
    private var contextInitialized = false
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager another thread has
     * fully built.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()
    private var injected = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectOnce()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // A second attach must be to the same activity as the first. Attaching to a different one
        // fails here rather than reusing a context wrapper built for the old activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                    + " be retained.")

        initContextWrapper()
        injectOnce()
    }

    final override fun componentManager(): FragmentComponentManager {
        generatedComponent()
        return componentManager!!
    }

    /**
     * Double-checked locking: the lock is taken only while no manager exists, and the second check
     * stops two threads from each creating one.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // Returns null before any attach has created the wrapper. After that it returns the
        // wrapper, even when the platform context is null, if the fix flag was off at init.
        return if (super.getContext() == null && !contextInitialized) {
            null
        } else {
            initContextWrapper()
            contextWrapper
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    final override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val cachedLayoutInflater = super.onGetLayoutInflater(bundle)
        // Clones the inflater onto a wrapper context, so views inflated by this fragment resolve
        // their context through the component manager.
        return cachedLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(cachedLayoutInflater, this))
    }

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Records whether getContext may keep returning the wrapper after the platform context
            // is gone. The wrapper is created once and kept for later attaches.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun injectOnce() {
        // The flag is set before the work, so the second onAttach overload does not inject again.
        if (!injected) {
            injected = true
            // Assumes the instance is a LevelUpConfigFragment. Any other subclass fails this cast.
            val fragment = this as LevelUpConfigFragment
            val appComponent = generatedComponent() as MainComponent
            fragment.presenter = LevelUpPresenter(
                appComponent.fragment as LevelUpConfigFragment,
                appComponent.activityComponent.activity,
                appComponent.getChoosePlanDialogController().get() as ChoosePlanDialogController
            )
            fragment.adapter = LevelUpConfigAdapter()
            fragment.analytics = appComponent.applicationComponent.getAnalyticsTracker().get() as AnalyticsTracker
        }
    }
}
