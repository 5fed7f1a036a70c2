package analytics

import Pa.p_2

import e4.f_2

import kotlin.reflect.typeOf

import kotlinx.serialization.json.c_2

class CustomerIoTracker {

    /**
     * Throws IllegalStateException if CustomerIO was not built first. The event is sent with the
     * same property object and serializer every time.
     */
    fun trackEvent(eventName: String) {
        val customerIo = wb.c_2.i
            ?: throw IllegalStateException("CustomerIO is not initialized. CustomerIOBuilder::build() must be called before obtaining SDK instance.")
        val properties = p_2.a
        val serializer = f_2.x(Ua.c_2.a.b, typeOf<c_2>())
        // Locks on the SDK instance so that concurrent callers reach it one at a time.
        synchronized(customerIo) {
            customerIo.f(eventName, properties, serializer)
        }
    }
}
