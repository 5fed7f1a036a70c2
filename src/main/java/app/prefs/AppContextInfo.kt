/*
 * Describes the running app as a NamedItem: the name comes from a DispatchFunction0 lookup, the
 * description is the package name, and the enabled flag reflects notification permission.
 */
package app.prefs

import android.content.Context
import androidx.core.app.NotificationManagerCompat as ActionSetLoading
import app.dispatch4.DispatchFunction0

class AppContextInfo(private val context: Context) : NamedItem {
    override fun getName(): String? {
        val lookup = DispatchFunction0(7, this)
        // Any failure while resolving the name yields null
        return try {
            // The cast also throws when the lookup returns a non-string, and the catch turns that
            // into null as well.
            lookup.invoke() as String?
        } catch (e: Exception) {
            null
        }
    }

    override fun getDescription(): String {
        return context.getPackageName()
    }

    override fun isEnabled(): Boolean {
        return ActionSetLoading(context).notificationManager.areNotificationsEnabled()
    }
}
