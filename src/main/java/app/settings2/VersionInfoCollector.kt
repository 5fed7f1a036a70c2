package app.settings2

import app.prefs.PreferencesHolder
import app.stats.StatKey
import app.stats.StatsReporter
import app.store.PreferenceStore

/**
 * Waits until the preference store has loaded, then records the app version and build.
 */
class VersionInfoCollector(
    private val preferences: PreferencesHolder,
    private val statsReporter: StatsReporter,
    private val currentVersion: String,
    private val buildNumber: String
) {

    suspend fun collect() {
        (preferences.store as PreferenceStore).loaded.t()

        statsReporter.record(StatKey.APP_VERSION, currentVersion)
        statsReporter.record(StatKey.APP_BUILD, buildNumber)
    }
}
