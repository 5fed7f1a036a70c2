/*
 * Wraps an Android Context in a single holder object for passing around.
 */
package app.common

import android.content.Context

class AppContextHolder(val context: Context)
