package prefs

import android.content.Context

/** The context whose shared preferences a namespaced value map reloads from. */
class PreferenceStore(val context: Context)
