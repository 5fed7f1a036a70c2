// Stand-in for the Customer.io Android SDK (io.customer.android:datapipelines, not served here):
// keeps the identified user and the tracked events (name and JSON properties) in memory; nothing is sent.
package io.customer.sdk

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class CustomerIO internal constructor(val cdpApiKey: String) {

    class TrackedEvent(val name: String, val properties: JsonElement)

    var userId: String? = null
        private set

    val trackedEvents: MutableList<TrackedEvent> = ArrayList()

    fun identify(userId: String) {
        this.userId = userId
    }

    fun clearIdentify() {
        userId = null
    }

    fun <T> track(name: String, properties: T, serializationStrategy: SerializationStrategy<T>) {
        trackedEvents.add(TrackedEvent(name, Json.encodeToJsonElement(serializationStrategy, properties)))
    }

    companion object {
        internal var current: CustomerIO? = null

        @JvmStatic
        fun instance(): CustomerIO = current
            ?: throw IllegalStateException("CustomerIO is not initialized. CustomerIOBuilder::build() must be called before obtaining SDK instance.")
    }
}
