package app.events

import android.content.Context
import app.di4.SwitchingCallbackHandler
import app.common.NetworkListener

/**
 * Holds the context and logger, together with components
 * that are assigned after construction.
 */
class ReplayEnvironment(
        val context: Context,
        val logger: Logger,
) {
    /**
     * Must be assigned before it is first read, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheStore: SwitchingCallbackHandler

    lateinit var uploader: NetworkListener
}
