package app.sdk.di

import android.app.Application
import android.content.Context
import container.DependencyContainer
import core.ClientInfo
import core.TrackerClient
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ManifestMetadata
import java.util.concurrent.ConcurrentHashMap

/**
 * Service locator class responsible for holding all dependencies of the SDK
 */
class CustomerIoComponent(
    val context: Context,
) : DependencyContainer(6) {

    /**
     * Activity lifecycle tracking is registered on construction. An Application registered in the
     * overrides takes precedence over the one derived from the context.
     */
    init {
        val lifecycleCallbacks = ActivityTracker.instance.lifecycleCallbacks()
        val application = (overrides as ConcurrentHashMap<String, Any>)[Application::class.java.name] as? Application
            ?: (context.applicationContext as Application)
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    val applicationContext: Context
        get() = (overrides as ConcurrentHashMap<String, Any>)[Context::class.java.name] as? Context
            ?: context.applicationContext

    val sdkInfo: ClientInfo
        get() = (overrides as ConcurrentHashMap<String, Any>)[ClientInfo::class.java.name] as? ClientInfo
            ?: synchronized(singletons) {
                val key = ClientInfo::class.java.name
                (singletons as ConcurrentHashMap<String, Any>).getOrPut(key) {
                    val meta = ManifestMetadata.read(context)
                    val (source, version) = meta?.getString(
                        "io.customer.sdk.android.core.SDK_SOURCE"
                    ) to meta?.getString("io.customer.sdk.android.core.SDK_VERSION")
                    // Manifest values are used only if both the source and the version are
                    // non-blank. Otherwise the built-in defaults apply.
                    if (source != null && !source.isBlank() && !version.isNullOrBlank())
                        ClientInfo(source, version) else ClientInfo("Android", "4.5.5")
                } as ClientInfo
            }

    val trackerClient: TrackerClient
        get() = (overrides as ConcurrentHashMap<String, Any>)[TrackerClient::class.java.name] as? TrackerClient
            ?: synchronized(singletons) {
                (singletons as ConcurrentHashMap<String, Any>).getOrPut(TrackerClient::class.java.name) {
                    // The tracker client is built from applicationContext, so a Context override
                    // also affects the client.
                    TrackerClient(applicationContext)
                } as TrackerClient
            }
}
