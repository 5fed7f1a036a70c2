/*
 * Base for stores backed by one named SharedPreferences file: subclasses supply prefsName, and
 * every operation reopens that file through the application context.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

abstract class SharedPrefsStore(val context: Context) {
    abstract val prefsName: String

    open fun clear(key: String) {
        // apply updates memory at once but writes to disk asynchronously, and it reports no
        // failure.
        getPrefs().edit().remove(key).apply()
    }

    open fun clearAll() {
        getPrefs().edit().clear().apply()
    }

    fun getPrefs(): SharedPreferences {
        val context2 = context.getApplicationContext()
        return context2.getSharedPreferences(this.prefsName, 0)
    }
}
