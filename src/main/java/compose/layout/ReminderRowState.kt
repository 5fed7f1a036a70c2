/*
 * Dispatches a two-argument call to one of several behaviours chosen by kind, using the bound
 * receiver as the object acted on. Kind 0 fills per-lane item indices for a staggered grid and is
 * reached from MeasureBlock through position.fillIndices with a target index and the lane count.
 * The other kinds forward focus requests, apply a sample rate from settings, pass events and
 * settings to plugins, store properties, report config changes, or record nullability for a serial
 * descriptor. Each branch casts its arguments and receiver, so a call with the wrong kind or types
 * throws ClassCastException.
 */
package compose.layout

import androidx.compose.ui.platform.AndroidComposeView
import kotlin.coroutines.Continuation as Resumption
import kotlin.jvm.functions.Function1 as Consumer
import kotlin.jvm.functions.Function2 as DayOfWeekCallback
import com.amplitude.android.sessionreplay.NorlaVo
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.segment.analytics.kotlin.core.Settings
import concurrency.Launcher
import kotlinx.serialization.json.internal.JsonElementMarker as OptionalityTracker
import events.QueuedEvent
import androidx.compose.ui.focus.FocusDirection as Direction
import androidx.compose.ui.geometry.Rect
import json.JsonHelpers
import kotlinx.serialization.descriptors.SerialDescriptor
import plugins.EventProcessor
import properties.PropertyStore
import sampling.PipelineEvent
import sampling.SamplingPlugin
import sampling.SamplingTask
import sampling.SettingsUpdate
import session.SessionPlugin
import utils.ArrayUtils

class ReminderRowState(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), DayOfWeekCallback {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // p2 is the number of lanes; the result holds one item index per lane.
            val targetIndex = (p1 as Number).toInt()
            val itemCount = (p2 as Number).toInt()
            val lanes = this.receiver as ActionSetExam

            val resultArray = IntArray(itemCount)

            (lanes.layoutInfoState.value as MeasureResult).observer.onIndex(targetIndex)

            with(lanes.laneInfo) {
                // Capacity covers targetIndex plus one slot per lane so lookups in that range are
                // backed.
                ensureCapacity(targetIndex + itemCount)
                var endSpanIndex = getLane(targetIndex)

                // An unknown lane (-1 or -2) puts the target in lane 0; otherwise lanes before the
                // target's lane are filled backwards.
                val initialFillCount =
                    if (endSpanIndex == -2 || endSpanIndex == -1) 0
                    else {
                        // Any other negative lane value fails with IllegalArgumentException.
                        require(endSpanIndex >= 0) {
                            "Expected positive lane number, got $endSpanIndex instead."
                        }
                        minOf(endSpanIndex, itemCount)
                    }

                // Each earlier lane gets the nearest index before the one found for the lane after
                // it, for example target 10 in lane 2 may give lane 1 index 8 and lane 0 index 7.
                var previousIndex = targetIndex
                for (i in initialFillCount - 1 downTo 0) {
                    previousIndex = findPreviousInLane(previousIndex, i)
                    resultArray[i] = previousIndex
                    if (previousIndex == -1) {
                        // Mark remaining slots as unassigned.
                        ArrayUtils.fillFrom(resultArray, -1, i, 2)
                        break
                    }
                }

                resultArray[initialFillCount] = targetIndex

                // Each later lane gets the first index after the target assigned to that lane,
                // scanning forward only to the end of laneArray past anchor.
                var spanIndex = targetIndex
                for (spanSize in initialFillCount + 1 until itemCount) {
                    spanIndex++
                    val spanEnd = anchor + (laneArray as IntArray).size
                    while (spanIndex < spanEnd && !assignedToLane(spanIndex, spanSize)) {
                        spanIndex++
                    }
                    // When no such index exists, the lane gets the end bound, one past the last
                    // tracked index.
                    if (spanIndex >= spanEnd) {
                        spanIndex = anchor + (laneArray as IntArray).size
                    }

                    resultArray[spanSize] = spanIndex
                }

            }
            resultArray
        }

        1 -> {
            val focus = p1 as Direction
            val direction = p2 as Rect
            val rootView = this.receiver as AndroidComposeView
            AndroidComposeView.`_access$onRequestFocusForOwner_7o62pno`(rootView, focus, direction)
        }

        2 -> {
            val toplevelJsonElement = p1 as SettingsUpdate
            val builder = p2 as Resumption
            val settings: Settings? = toplevelJsonElement.settings
            if (settings != null) {
                val previousElement = settings.e.get("sampleRate") as kotlinx.serialization.json.b_2?
                if (previousElement != null) {
                    SamplingPlugin.sampleRate = JsonHelpers.asPrimitive(previousElement).content().toDouble()
                    val previouslySampled = SamplingPlugin.sampleRate

                    // Only the first non-zero sample rate starts the sampling.
                    if (!SamplingPlugin.sampleChecked && previouslySampled != 0.0) {
                        SamplingPlugin.sampleChecked = true

                        val r = Math.random()
                        if (r > SamplingPlugin.sampleRate) {
                            SamplingPlugin.pendingEvents.clear()
                            SamplingPlugin.eventCount = 0
                        }

                        Launcher.launch(SamplingPlugin.scope, SamplingPlugin.dispatcher, null, SamplingTask(2, null), 2)
                    }
                }
            }
            Unit
        }

        3 -> {
            val roomEntry = p1 as PipelineEvent
            val updatedRow = p2 as Resumption
            val ctx = this.receiver as EventProcessor
            ctx.processEvent(roomEntry, updatedRow)
        }

        4 -> {
            val hvacReservationRoom = p1 as SettingsUpdate
            val updatedRow = p2 as Resumption
            val ctx = this.receiver as EventProcessor
            ctx.processSettings(hvacReservationRoom, updatedRow)
        }

        5 -> {
            val k = p1 as String
            val v = p2 as String
            val amplitude = this.receiver as PropertyStore
            val cache = amplitude.cache
            // A repeated key replaces the earlier value.
            cache.map.put(k, v)
            Unit
        }

        6 -> {
            val updated = p1 as SessionReplayConfig
            val new = p2 as SessionReplayConfig
            val norlaVo = this.receiver as NorlaVo
            // Kinds 6 and 7 make the same call with the old and new config.
            norlaVo.onConfigChangedHandler(updated, new)
            Unit
        }

        7 -> {
            val updated = p1 as SessionReplayConfig
            val new = p2 as SessionReplayConfig
            val norlaVo = this.receiver as NorlaVo
            norlaVo.onConfigChangedHandler(updated, new)
            Unit
        }

        8 -> {
            val hvacReservationRoom = p1 as SettingsUpdate
            val updatedRow = p2 as Resumption
            SessionPlugin.applySettings(this.receiver as SessionPlugin, hvacReservationRoom, updatedRow)
        }

        9 -> {
            val it = p1 as QueuedEvent
            p2 as Resumption
            // Kinds 9 to 11 pass the event to the receiver function and ignore the continuation.
            val onEventAdded = this.receiver as Consumer
            onEventAdded.invoke(it)
            Unit
        }

        10 -> {
            val it = p1 as QueuedEvent
            p2 as Resumption
            val onEventSkipped = this.receiver as Consumer
            onEventSkipped.invoke(it)
            Unit
        }

        11 -> {
            val it = p1 as QueuedEvent
            p2 as Resumption
            val checkPipelineStatus = this.receiver as Consumer
            checkPipelineStatus.invoke(it)
            Unit
        }

        else -> {
            val desc = p1 as SerialDescriptor
            val i = (p2 as Number).toInt()
            val strictOutput = this.receiver as OptionalityTracker
            // lastNullable is false whenever desc.i(i) holds, otherwise desc.h(i).f(); the same
            // value is returned.
            strictOutput.lastNullable =
                if (!desc.i(i)) {
                    desc.h(i).f()
                } else false
            strictOutput.lastNullable
        }
    }
}
