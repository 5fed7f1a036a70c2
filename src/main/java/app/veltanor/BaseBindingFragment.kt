/*
 * Base sheet that gives Hilt its component and a wrapped context, and fills the subclass's fields.
 * On attach it creates the context wrapper once and injects once. getContext and
 * onGetLayoutInflater hand out that wrapper, so views and view models reach the fragment's
 * component. The component manager is built lazily under a lock. Full height follows usesToolbar,
 * and skip-collapsed is fixed at true.
 */
package app.veltanor

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.common.ExamSelectionResolver
import app.di4.MainComponent
import app.ralrotec.BaseQuizBottomSheet
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

/**
 * Hilt base of the assignments sheet: wraps the context and injects [AssignmentsFragment]'s router
 * and analytics once.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseQuizBottomSheet<VB>(), GeneratedComponentManagerHolder {
    /** A sheet with its own top bar opens at full height. */
    open val usesToolbar: Boolean = false

    /** Whether the host's bottom navigation stays shown under the sheet. */
    open fun hasBottomNav(): Boolean = true

    /**
     * A subclass turns full height on by overriding usesToolbar.
     */
    override val isFullHeight: Boolean get() = usesToolbar

    override val isSkipCollapsed: Boolean get() = true

    /**
     * Volatile so a thread that sees a non-null value in componentManager's first check also sees
     * it fully built.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var contextWrapper: ContextWrapper? = null
    private val componentLock = Any()
    private var injected = false
    private var getContextFixDisabled = false

    /**
     * The platform's onAttach(Context) also calls the Activity overload, so both run initContext
     * and inject; the null check on contextWrapper and the injected flag make the second run do
     * nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A Hilt fragment must not be attached again to a different activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper!!) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContext()
        inject()
    }

    override fun getContext(): Context? {
        // When the fragment has no host it reports no context, unless the fix is disabled, in
        // which case the wrapper made at attach is still returned.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initContext()
        return contextWrapper
    }

    /**
     * Lets Hilt supply view models, falling back to the default factory for the rest.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the wrapped context gives views inflated by this fragment
        // access to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun componentManager(): FragmentComponentManager {
        // Double-checked: the unlocked test skips the lock once the manager exists, and the locked
        // test keeps two threads from building two managers.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    private fun initContext() {
        if (contextWrapper == null) {
            // The fix flag is read from the host context at the same moment, only on the first
            // call.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /** Sets the sheet's fields once; any subclass other than AssignmentsFragment fails the cast. */
    private fun inject() {
        if (!injected) {
            // The flag is set before the casts, so even if one throws, later attaches do not try
            // again.
            injected = true
            val fragment = this as AssignmentsFragment
            val component = generatedComponent() as MainComponent
            // The router and analytics come from providers on the activity and application
            // components, each fetched once here.
            fragment.router = component.activityComponent.examSelectionResolver.get() as ExamSelectionResolver
            fragment.analytics = component.applicationComponent.getAnalyticsTracker().get() as AnalyticsTracker
        }
    }
}
