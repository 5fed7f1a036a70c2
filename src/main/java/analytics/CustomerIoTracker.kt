/*
 * Sends named Customer.io events with an empty JSON property object, using the
 * kotlinx.serialization serializer for JsonObject.
 */
package analytics

import com.segment.analytics.kotlin.core.emptyJsonObject

import io.customer.sdk.CustomerIO

import kotlin.reflect.typeOf

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

class CustomerIoTracker {

    fun trackEvent(eventName: String) {
        val customerIo = CustomerIO.instance()
        val properties = emptyJsonObject
        val serializer = Json.serializersModule.serializer(typeOf<JsonObject>())
        // Locking on the shared CustomerIO instance makes concurrent trackEvent calls issue track
        // one at a time.
        synchronized(customerIo) {
            customerIo.track(eventName, properties, serializer)
        }
    }
}
