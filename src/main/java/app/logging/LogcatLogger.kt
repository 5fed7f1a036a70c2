/*
 * Filters messages against a configured threshold and writes those that pass to Android logcat
 * under the "[CIO]" tag, choosing error, info or debug output from the message level's rank.
 */
package app.logging

import android.util.Log

import levels.LevelRanks
import logconfig.LogDefaults

class LogcatLogger : Logger {

    // 0 means the default level from LogDefaults applies.
    @JvmField
    var level: Int = 0

    fun trace(message: String) {
        log(4, message)
    }

    fun debug(message: String) {
        log(2, message)
    }

    fun info(message: String) {
        log(3, message)
    }

    fun log(level: Int, message: String) {
        val configured = this.level
        val threshold = if (configured == 0) LogDefaults.defaultLevel else configured
        // A message passes when the threshold's rank is at least its own rank; a passing rank
        // other than 1 to 3 writes nothing.
        if (LevelRanks.rank(threshold) >= LevelRanks.rank(level)) {
            when (LevelRanks.rank(level)) {
                1 -> Log.e("[CIO]", message)
                2 -> Log.i("[CIO]", message)
                3 -> Log.d("[CIO]", message)
            }
        }
    }
}
