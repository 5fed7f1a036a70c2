// Stand-in for the Intercom Android SDK's UserAttributes (io.intercom.android:intercom-sdk).
package io.intercom.android.sdk

class UserAttributes private constructor(val email: String?, val name: String?, val customAttributes: Map<String, Any?>) {

    class Builder {
        private var email: String? = null
        private var name: String? = null
        private var customAttributes: Map<String, Any?> = emptyMap()

        fun withEmail(email: String?): Builder = apply { this.email = email }

        fun withName(name: String?): Builder = apply { this.name = name }

        fun withCustomAttributes(customAttributes: Map<String, Any?>): Builder = apply { this.customAttributes = LinkedHashMap(customAttributes) }

        fun build(): UserAttributes = UserAttributes(email, name, customAttributes)
    }
}
