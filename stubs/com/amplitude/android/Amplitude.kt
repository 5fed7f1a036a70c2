// Stand-in for Amplitude analytics (com.amplitude:analytics-android, not served here): keeps the
// user id and the tracked events in memory; nothing is uploaded.
package com.amplitude.android

import android.content.Context
import com.amplitude.core.events.BaseEvent

class Amplitude(val configuration: Configuration) {

    class Configuration(val apiKey: String, val context: Context)

    var userId: String? = null
        private set

    val sessionId: Long = System.currentTimeMillis()

    val events: MutableList<BaseEvent> = ArrayList()

    @Synchronized
    fun track(event: BaseEvent): Amplitude = apply {
        if (event.userId == null) event.userId = userId
        events.add(event)
    }

    fun track(eventType: String, eventProperties: Map<String, Any?>?): Amplitude =
        track(BaseEvent().also { it.eventType = eventType; it.eventProperties = eventProperties })

    /** Forgets the user (on logout). */
    @Synchronized
    fun reset() {
        userId = null
    }

    @Synchronized
    fun identify(userId: String, options: BaseEvent): Amplitude = apply {
        this.userId = userId
        events.add(options.also { it.eventType = "\$identify" })
    }
}
