package levelup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.o0_2
import analytics.AnalyticsTracker
import app.chooseplan.ui.ChoosePlanDialogController
import app.di4.MainComponent
import app.ralrotec.BaseQuizBottomSheet

/**
 * Hilt-style base that wraps the context and injects its dependencies the first time it attaches.
 */
abstract class BaseInjectedFragment<VB : Q3.a_2> : BaseQuizBottomSheet<VB>(), gb.b_2 {
    private var contextWrapper: eb.j_2? = null
    private var contextInitialized = false
    @Volatile
    private var componentManager: eb.f_2? = null

    private val componentLock = Any()
    private var injected = false

    /**
     * Both onAttach overloads wrap the context first, because injection needs a component built
     * from it.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectOnce()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // A retained fragment re-attached to a different activity would keep a wrapper holding the
        // old one, so this check fails.
        e4.f_2.d(
            contextWrapper == null || eb.f_2.d(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                    + " be retained.")

        initContextWrapper()
        injectOnce()
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the lock
     * makes sure only one component manager is built.
     */
    final override fun a(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = eb.f_2(this)
                }
            }
        }
        return componentManager!!.a()
    }

    final override fun getContext(): Context? {
        // Before attach, and without a wrapped context, this answers null as a plain fragment
        // would.
        return if (super.getContext() == null && !contextInitialized) {
            null
        } else {
            initContextWrapper()
            contextWrapper
        }
    }

    final override fun getDefaultViewModelProviderFactory(): o0_2 {
        return O5.a_2.s(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    final override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val cachedLayoutInflater = super.onGetLayoutInflater(bundle)
        // The inflater is cloned so that views inflated here use the wrapped context.
        return cachedLayoutInflater.cloneInContext(eb.j_2(cachedLayoutInflater, this))
    }

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = eb.j_2(super.getContext(), this)
            contextInitialized = K4.g_2.t(super.getContext())
        }
    }

    /**
     * The flag makes a second onAttach call skip injection, so the presenter, adapter and
     * analytics are set only once.
     */
    private fun injectOnce() {
        if (!injected) {
            injected = true
            val component = a() as RalsaRoResult
            val fragment = this as LevelUpConfigFragment
            val appComponent = component as MainComponent
            fragment.presenter = LevelUpPresenter(
                appComponent.fragment as LevelUpConfigFragment,
                appComponent.navigatorFactory.instance as LocalDateTimeState,
                appComponent.choosePlanSheetUtilProvider.get() as ChoosePlanDialogController
            )
            fragment.adapter = LevelUpConfigAdapter()
            fragment.analytics = appComponent.singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }
}
