/*
 * Wraps an Android Context so it can be passed around as one typed value.
 */
package app.common

import android.content.Context

class AppContext(val context: Context)
