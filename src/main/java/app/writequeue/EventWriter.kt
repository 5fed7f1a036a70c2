/*
 * Holds the state of an event writer built from one SessionData: a dispatcher, an event buffer, an
 * executor and scope from the config, and two channels, one for write-queue messages and one for
 * responses. enqueue bumps the event's enqueue count and posts it as an EVENT message. A shutdown
 * hook is registered at construction.
 */
package app.writequeue

import app.analytics.Event
import app.dispatch2.ActionDispatcher
import app.ui.util.ComposeHelpers
import base.QuizViewModel
import buffering.EventBuffer
import helpers.ResponseFactory
import session.SessionData
import kotlinx.coroutines.channels.Channel as ItemSink
import java.util.concurrent.atomic.AtomicInteger

class EventWriter(@JvmField val config: SessionData) {

    @JvmField
    val counter = AtomicInteger(0)

    @JvmField
    val writer = ActionDispatcher(13, config.options)

    @JvmField
    val buffer = EventBuffer(config.options.bufferSettings)

    @JvmField
    val executor = config.createExecutor()

    @JvmField
    val context = config.scope

    @JvmField
    val queue: ItemSink<WriteQueueMessage> = ResponseFactory.create(Int.MAX_VALUE, 6, null)

    @JvmField
    val responses: ItemSink<Any?> = ResponseFactory.create(Int.MAX_VALUE, 6, null)

    @JvmField
    val pending = AtomicInteger(1)

    @JvmField
    val lazyDelegate = ComposeHelpers.createSyncLazy(QuizViewModel(1, this))

    @JvmField
    var isRunning = false

    @JvmField
    var isShutDown = false

    init {
        try {
            Runtime.getRuntime().addShutdownHook(ReminderType(0, this))
        } catch (_: IllegalStateException) {
            // The VM is already shutting down, so no hook can be added.
        }
    }

    fun enqueue(event: Event) {
        event.enqueueCount++
        queue.offer(WriteQueueMessage(WriteQueueMessage.Type.EVENT, event))
    }
}
