package util

import android.content.Context

/** Wrapper around the device's advertising id client; the account store holds it, nothing reads an id yet. */
class AdvertisingIdClientWrapper(val context: Context)
