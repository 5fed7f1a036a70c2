package app.common

import android.content.Context

/** The application context the permission checks run against. */
class ContextCompatWrapper(val appContext: Context)
