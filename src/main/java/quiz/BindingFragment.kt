/*
 * Ties a quiz bottom sheet to Hilt. A FragmentComponentManager, built on first use, supplies the
 * component. Hilt's fragment factory wraps the sheet's default view model factory so that Hilt
 * view models resolve.
 */
package quiz

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.di4.MainComponent
import app.ralrotec.BaseQuizBottomSheet
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of the weakest-subject set-up sheet: on first attach, hands the fragment component
 * (MainComponent) to [inject] once.
 */
abstract class BindingFragment<VB : ViewBinding> : BaseQuizBottomSheet<VB>(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Stays true for the life of the instance, so attaching again after a detach does not inject a
     * second time.
     */
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            // The cast expects the generated component to be MainComponent; any other component
            // type throws.
            inject(generatedComponent() as MainComponent)
        }
    }

    /** Sets the fragment's injected members. */
    abstract fun inject(component: MainComponent)
}
