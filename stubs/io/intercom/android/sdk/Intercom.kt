// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk; its served 17.4.7 needs the
// Compose BOM 2025.11.01, which is not served): keeps the logged-in user and attributes in memory;
// the messenger is not shown.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor(val apiKey: String, val appId: String) {

    var registration: Registration? = null
        private set

    var userAttributes: UserAttributes? = null
        private set

    var presentCount: Int = 0
        private set

    fun loginIdentifiedUser(registration: Registration) {
        this.registration = registration
    }

    fun updateUser(userAttributes: UserAttributes) {
        this.userAttributes = userAttributes
    }

    fun logout() {
        registration = null
        userAttributes = null
    }

    fun present() {
        presentCount++
    }

    companion object {
        private var client: Intercom? = null

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            client = Intercom(apiKey, appId)
        }

        @JvmStatic
        fun client(): Intercom = client ?: throw IllegalStateException("Intercom.initialize() must be called first")
    }
}
