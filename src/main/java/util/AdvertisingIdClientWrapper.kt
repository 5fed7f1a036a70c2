package util

import android.content.Context

/** Wrapper around the device's advertising id client; the account store holds it and IdentifierTask reads the id. */
class AdvertisingIdClientWrapper(val context: Context) {
    /** The device's advertising id; no advertising id service is served here (an ad service stand-in), so none. */
    fun advertisingId(): String? = null
}
