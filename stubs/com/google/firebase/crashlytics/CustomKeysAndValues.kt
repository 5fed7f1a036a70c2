// Stand-in for Firebase Crashlytics' CustomKeysAndValues (com.google.firebase:firebase-crashlytics).
package com.google.firebase.crashlytics

class CustomKeysAndValues private constructor(val keysAndValues: Map<String, String?>) {

    class Builder {
        private val keysAndValues = LinkedHashMap<String, String?>()

        fun putString(key: String, value: String?): Builder = apply { keysAndValues[key] = value }

        fun build(): CustomKeysAndValues = CustomKeysAndValues(LinkedHashMap(keysAndValues))
    }
}
