/*
 * Maps device facts onto ItemMetadata: the model is the key, the manufacturer is the value, the
 * API level is the count and the default locale tag is the unit.
 */
package app.prefs

import android.os.Build
import java.util.Locale

class DeviceInfo : ItemMetadata {
    override fun getKey(): String {
        return Build.MODEL
    }

    override fun getValue(): String {
        return Build.MANUFACTURER
    }

    override fun getCount(): Int {
        return Build.VERSION.SDK_INT
    }

    override fun getUnit(): String {
        return Locale.getDefault().toLanguageTag()
    }
}
