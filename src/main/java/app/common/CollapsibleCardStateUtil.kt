package app.common

import android.content.Context
import android.content.SharedPreferences
import app.stats.StatsTabFragment

class CollapsibleCardStateUtil(context: Context) : SharedPreferences.OnSharedPreferenceChangeListener
{
    // SharedPreferences keeps change listeners weakly, so this registration lasts only while this
    // object is referenced.
    val prefs = context.getSharedPreferences("CollapsibleCardStates", Context.MODE_PRIVATE)
    val keysByPreference = LinkedHashMap<StatsTabFragment, List<String>>()

    init
    {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?)
    {
        // A null key, sent when preferences are cleared, is ignored.
        if (key != null)
        {
            // Every fragment whose key list holds the key gets the new value. A missing value
            // reads as false.
            keysByPreference.filter { (_, keys) -> keys.contains(key) }
                .forEach { (fragment, _) -> fragment.expansionRelay.accept(sharedPreferences.getBoolean(key, false)) }
        }
    }
}
