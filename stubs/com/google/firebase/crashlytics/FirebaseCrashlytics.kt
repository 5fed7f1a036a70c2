// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): keeps
// the user id, custom keys and recorded exceptions it is given in memory; nothing is uploaded.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    var userId: String? = null
        private set

    val customKeys: MutableMap<String, String?> = LinkedHashMap()

    val recordedExceptions: MutableList<Throwable> = ArrayList()

    @Synchronized
    fun setUserId(identifier: String) {
        userId = identifier
    }

    @Synchronized
    fun setCustomKeys(keysAndValues: CustomKeysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues)
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    @Synchronized
    fun deleteUnsentReports() {
        recordedExceptions.clear()
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
