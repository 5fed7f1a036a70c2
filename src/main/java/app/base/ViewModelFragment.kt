/*
 * Extends the binding fragment with a view model looked up in onCreate and a presenter driven by
 * the lifecycle. controller.bind runs after the views are bound, attach runs on resume and detach
 * on pause, and unbind runs before the binding is cleared.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import presenter.Presenter

abstract class ViewModelFragment<VM : ViewModel, VB : ViewBinding> : ViewBindingFragment<VB>() {
    lateinit var viewModel: VM

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelProvider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras,
        )
        val modelClass = viewModelClass.kotlin
        val qualifiedName = modelClass.qualifiedName
        if (qualifiedName != null) {
            // Uses the same key format as ViewModelProvider's default get, so any other default
            // lookup of this class in the same store returns this instance.
            this.viewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                modelClass,
            )
            return
        }
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }

    override fun onPause() {
        controller.detach(viewModel)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        controller.attach(viewModel)
    }

    final override fun onViewReady() {
        controller.bind(viewModel)
    }

    final override fun onViewDestroyed() {
        controller.unbind(viewModel)
    }

    abstract val controller: Presenter<VM>

    abstract val viewModelClass: Class<VM>
}
