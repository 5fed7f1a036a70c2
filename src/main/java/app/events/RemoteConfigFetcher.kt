/*
 * Fetches remote configuration for this app's package and session. When a result arrives, it marks
 * the config source as remote and merges the result into the ConfigManager, passing onConfigUpdate
 * along.
 */
package app.events

import android.content.Context
import com.amplitude.android.sessionreplay.config.ConfigManager

class RemoteConfigFetcher(
    private val configManager: ConfigManager,
    private val context: Context,
    private val sessionId: String,
    private val onConfigUpdate: (Any?, Any?) -> Any?,
) {

    /**
     * Synchronously fetches the remote configuration.
     */
    fun fetch() {
        try {
            val remoteConfig = configManager.remoteConfigServer.fetch(
                configManager.apiKey,
                context.packageName,
                sessionId,
                configManager.storage,
            )
            // An empty result returns early, so logConfig below is skipped on this path only.
            if (remoteConfig == null) {
                configManager.norlaVoLogger.logMessage {
                    "No remote config found"
                }
                return
            }

            val logger = configManager.norlaVoLogger
            val delegate = logger.delegate
            if (delegate != null && logger.isLevelEnabled(2)) {
                delegate.log("Fetched remote config")
            }
            // configSource is set before the merge, so it already reads "remote" while
            // updateConfigWithRemoteConfig runs.
            configManager.configSource = "remote"
            configManager.updateConfigWithRemoteConfig(remoteConfig, onConfigUpdate)
        } catch (e: Exception) {
            // Errors from the fetch or the merge are logged and swallowed, and execution then
            // falls through to logConfig.
            configManager.norlaVoLogger.logError(e) { e.toString() }
        }
        configManager.logConfig()
    }
}
