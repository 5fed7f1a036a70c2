/*
 * Exposes the private "SessionPrefs" shared preferences and adds no logic.
 */
package app.sync

import android.content.Context

class SessionStore(
    context: Context
) {
    val preferences = context.getSharedPreferences("SessionPrefs", Context.MODE_PRIVATE)

}
