/*
 * Turns callback payloads into calls on the owning client, with kind choosing the branch: 0 wraps
 * a ReminderEvent in a ReminderMessage, 1 wraps a SessionEvent in a SessionMessage, and any other
 * value hands a DeviceTokenEvent's token to updateDeviceToken. Each branch calls the owner while
 * holding the owner's monitor.
 */
package app.analytics2

import app.messages.ReminderMessage
import app.messages.SessionMessage
import app.events.DeviceTokenEvent
import app.events.ReminderEvent
import app.events.SessionEvent

import kotlin.jvm.internal.Lambda

class CallbackHandler(private val owner: MessageClient, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = (p1 as ReminderEvent)
                val message = ReminderMessage(event.id, event.name, event.value)
                // Locking owner serializes this enqueue with any other code synchronized on the
                // same client; a payload of the wrong type throws ClassCastException at the cast
                // before the lock is taken.
                synchronized(owner) {
                    owner.enqueue(message)
                    return Unit
                }
            }
            1 -> {
                val event = (p1 as SessionEvent)
                val message = SessionMessage(event.id, event.name, event.properties)
                synchronized(owner) {
                    owner.enqueue(message)
                    return Unit
                }
            }
            else -> {
                val event = (p1 as DeviceTokenEvent)
                synchronized(owner) {
                    owner.updateDeviceToken(event.deviceToken)
                    return Unit
                }
            }
        }
    }
}
