/*
 * Creates ViewModels in one of three modes chosen by kind, with payload typed to match: a
 * MultiHandler for Hilt-injected models looked up by class name, an activity for the
 * retained-component holder, or an array of initializers matched by class. ViewModelProvider calls
 * create with the requested class and its CreationExtras. In Hilt mode a fresh ServiceComponent is
 * assembled per call from the MultiHandler's two components and a SavedStateHandle, and its
 * providers are gathered into a name-keyed map. Each created Hilt model gets a closeable attached,
 * so cleanup runs when the model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

import androidx.activity.ComponentActivity as BaseActivity
import com.google.common.collect.CollectPreconditions as CollectionChecks
import com.google.common.collect.ImmutableMap as StaticMaps
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint as RetainedComponentEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel as RetainedComponentViewModel
import app.di4.AppComponent
import app.di4.ApplicationComponent
import app.di4.ComponentCallback
import app.di4.ServiceComponent
import com.google.common.collect.ImmutableMap.Builder as MapBuilder
import app.multi.MultiHandler
import dagger.hilt.android.internal.Contexts as NavControllerFinder
import javax.inject.Provider as ValueProvider

import java.io.Closeable

class ViewModelFactory : ViewModelProvider.Factory
{
    // 0 and 1 select the special branches; every other value, including the 2 set by the array
    // constructor, means initializer lookup.
    val kind: Int
    // Its runtime type must suit kind, otherwise the cast inside create fails with
    // ClassCastException.
    val payload: Any

    constructor(
        kind: Int,
        payload: Any
    ) { this.kind = kind
        this.payload = payload
    }

    // Passing initializers stores them with kind 2, so create always takes the else branch for
    // this instance.
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(2, initializers)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T
    {
        // kind 0: Hilt view models, kind 1: retained component holder, otherwise: registered initializers
        return (when (this.kind)
        {
            0 -> run {
                val closer = ViewModelCloser()
                val entryPointClass = ViewModelEntryPoint::class.java
                // The lifecycle library throws IllegalArgumentException here if extras lack the
                // owner keys that a SavedStateHandle needs.
                val vm0: SavedStateHandle = extras.createSavedStateHandle()
                val multi = this.payload as MultiHandler
                val service = ServiceComponent((multi.first as ApplicationComponent), (multi.second as AppComponent), vm0)
                val entryPoint = com.bumptech.glide.d_2.j(entryPointClass, service) as ServiceComponent
                // 31 matches the number of entries put below; a negative size would throw
                // IllegalArgumentException.
                CollectionChecks.checkNonNegative(31, "expectedSize")
                val initializers = MapBuilder(31, 9)
                // Keys are compared with modelClass.name at the lookup, so a key only works if it
                // equals the class's runtime name exactly; a duplicate key would make build throw.
                initializers.put("K9.w", entryPoint.k9wViewModelProvider)
                initializers.put("L9.m", entryPoint.l9mViewModelProvider)
                initializers.put("ja.D", entryPoint.jaDViewModelProvider)
                initializers.put("v9.v", entryPoint.v9vViewModelProvider)
                initializers.put("la.A", entryPoint.laAViewModelProvider)
                initializers.put("oa.g", entryPoint.oagViewModelProvider)
                initializers.put("qa.j", entryPoint.qajViewModelProvider)
                initializers.put("l9.r", entryPoint.l9rViewModelProvider)
                initializers.put("N9.E", entryPoint.n9EViewModelProvider)
                initializers.put("com.cyriro.android.review.filtersheet.c", entryPoint.filterSheetViewModelProvider)
                initializers.put("m9.o", entryPoint.m9oViewModelProvider)
                initializers.put("ma.G", entryPoint.maGViewModelProvider)
                initializers.put("na.h", entryPoint.nahViewModelProvider)
                initializers.put("Q9.u", entryPoint.q9uViewModelProvider)
                initializers.put("n9.A", entryPoint.n9AViewModelProvider)
                initializers.put("o9.w", entryPoint.o9wViewModelProvider)
                initializers.put("pa.K", entryPoint.paKViewModelProvider)
                initializers.put("p9.r", entryPoint.p9rViewModelProvider)
                initializers.put("D9.e0", entryPoint.d9e0ViewModelProvider)
                initializers.put("R9.u", entryPoint.r9uViewModelProvider)
                initializers.put("F9.G", entryPoint.f9GViewModelProvider)
                initializers.put("r9.H", entryPoint.r9HViewModelProvider)
                initializers.put("q9.D", entryPoint.q9DViewModelProvider)
                initializers.put("I9.l0", entryPoint.i9l0ViewModelProvider)
                initializers.put("ba.e0", entryPoint.bae0ViewModelProvider)
                initializers.put("U9.P", entryPoint.u9PViewModelProvider)
                initializers.put("ga.S", entryPoint.gaSViewModelProvider)
                initializers.put("V9.z", entryPoint.v9zViewModelProvider)
                initializers.put("ra.H0", entryPoint.raH0ViewModelProvider)
                initializers.put("X9.z", entryPoint.x9zViewModelProvider)
                initializers.put("x9.k", entryPoint.x9kViewModelProvider)
                // Null when the requested class has no entry, which the checks below turn into an
                // error unless an assisted factory exists.
                val provider = initializers.build().get(modelClass.name) as ValueProvider?

                val creationCallback = extras[CreationCallbackKeys.creationCallback] as ((Any?) -> Any?)?

                com.bumptech.glide.d_2.j(ViewModelEntryPoint::class.java, service)

                // A non-null entry marks modelClass as assisted; the checks below require exactly
                // one of provider and factory, and a creation callback only in the assisted case.
                // For example, no factory, no callback and a found provider gives provider.get(),
                // while no factory but a callback throws.
                val factory = StaticMaps.DEFAULT.get(modelClass)
                val viewModel: ViewModel
                if (factory == null)
                {
                    if (creationCallback != null) throw IllegalStateException("Found creation callback but class ".plus(modelClass.name).plus(" does not have an assisted factory specified in @HiltViewModel."))

                    if (provider == null) throw IllegalStateException("Expected the @HiltViewModel-annotated class ".plus(modelClass.name).plus(" to be available in the multi-binding of @HiltViewModelMap but none was found."))

                    viewModel = provider.get() as ViewModel
                }
                else
                {
                    if (provider != null) throw AssertionError("Found the @HiltViewModel-annotated class ".plus(modelClass.name).plus(" in both the multi-bindings of") + " @HiltViewModelMap and @HiltViewModelAssistedMap.")

                    if (creationCallback == null) throw IllegalStateException("Found @HiltViewModel-annotated class ".plus(modelClass.name).plus(" using @AssistedInject but no creation callback was provided in CreationExtras."))

                    viewModel = creationCallback.invoke(factory) as ViewModel
                }
                // Ties closer to the model's lifetime, so it is closed when the ViewModel is
                // cleared.
                viewModel.addCloseable(Closeable { closer.close() })


                viewModel
            }
            1 -> run {

                // The request's extras are kept on result, which is wrapped into the returned
                // holder.
                val result = ComponentCallback(2)
                result.extras = extras

                // The application context is resolved from the activity, so the entry point below
                // comes from application scope rather than the activity.
                val appContextHolder = NavControllerFinder.resolveContext((payload as BaseActivity).applicationContext)

                val appComponent = com.bumptech.glide.d_2.j(RetainedComponentEntryPoint::class.java, appContextHolder) as RetainedComponentEntryPoint
                val params = appComponent as ApplicationComponent

                val origClass = params.applicationComponent
                // modelClass is not consulted in this branch, so this mode always yields a
                // RetainedComponentViewModel.
                RetainedComponentViewModel(AppComponent(origClass), result)
            }
            else ->
            {
                val viewModelClass = modelClass.kotlin

                // KClass equality picks the match, and with duplicates the first in the array
                // wins.
                val initializer = (payload as Array<ViewModelInitializer<*>>).firstOrNull { it.clazz == viewModelClass }

                var factory: ViewModel? = null
                if (initializer != null) factory = initializer.initializer.invoke(extras)

                // Thrown both when no initializer matches and when the matching one returns null;
                // for a class without a qualified name the message shows null.
                if (factory == null) throw IllegalArgumentException("No initializer set for given class ".plus(viewModelClass.qualifiedName).toString())

                factory
            }
        }) as T
    }
}
