/*
 * Keeps the context it is given, unchanged, as appContext.
 */
package app.common

import android.content.Context

class ContextHolder(context: Context)
{
    val appContext: Context = context
}
