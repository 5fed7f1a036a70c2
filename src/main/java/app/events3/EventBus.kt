package app.events3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import sdk.SdkComponent
import kotlin.reflect.KClass

/**
 * EventBus - A lightweight, thread-safe event bus using Kotlin Coroutines.
 *
 * Events are emitted through a shared flow that replays up to 100 events
 * to late subscribers. Subscription jobs are tracked by the bus.
 */
internal class EventBus : CoroutineScoped {

    /**
     * Late subscribers still get up to the last 100 events posted before they subscribed.
     */
    private val eventChannel: MutableSharedFlow<AnalyticsEvent> = MutableSharedFlow(
        replay = 100,
    )

    private val jobs = mutableListOf<Job>()

    init {
        SdkComponent.ensureInitialized()
    }

    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Each post runs in its own coroutine on Dispatchers.Default, so order across posts isn't
     * guaranteed.
     */
    fun post(event: AnalyticsEvent) {
        coroutineScope.launch {
            eventChannel.emit(event)
        }
    }

    fun <T : AnalyticsEvent> subscribe(type: KClass<T>, onEvent: suspend (T) -> Unit): Job {
        val job = coroutineScope.launch {
            eventChannel
                .filterIsInstance(type)
                .collect { event ->
                    onEvent(event)
                }
        }
        // Guarded because subscribe may be called from several threads at once.
        synchronized(jobs) {
            jobs.add(job)
        }
        return job
    }
}
