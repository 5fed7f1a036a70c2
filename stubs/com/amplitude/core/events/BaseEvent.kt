// Stand-in for Amplitude's BaseEvent (com.amplitude:analytics-core, not served here).
package com.amplitude.core.events

open class BaseEvent(var userId: String? = null) {

    lateinit var eventType: String

    var eventProperties: Map<String, Any?>? = null

    override fun toString(): String = "BaseEvent(eventType=$eventType, userId=$userId, eventProperties=$eventProperties)"
}
