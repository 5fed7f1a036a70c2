package app.common

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.subjects.Subject

/** A screen whose collapsible cards follow the stored expanded state of their keys. */
interface CollapsibleCardOwner
{
    val expansionSubject: Subject<Boolean>
}

class CollapsibleCardStateUtil(context: Context) : SharedPreferences.OnSharedPreferenceChangeListener
{
    // SharedPreferences keeps change listeners weakly, so this registration lasts only while this
    // object is referenced.
    val prefs = context.getSharedPreferences("CollapsibleCardStates", Context.MODE_PRIVATE)
    val cardKeysByOwner = LinkedHashMap<CollapsibleCardOwner, List<String>>()

    /** The stored value is the expanded flag; a key never stored reads as collapsed. */
    fun isCollapsed(key: String) = !prefs.getBoolean(key, false)

    fun setCollapsed(key: String, collapsed: Boolean) = prefs.edit().putBoolean(key, !collapsed).apply()

    /** Stores the study progress card's expanded flag (the stats tab's compose card). */
    fun onExpandStateChanged(expanded: Boolean) = setCollapsed("StudyProgress", !expanded)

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
            cardKeysByOwner.filter { (_, keys) -> keys.contains(key) }
                .forEach { (fragment, _) -> fragment.expansionSubject.onNext(sharedPreferences.getBoolean(key, false)) }
        }
    }
}
