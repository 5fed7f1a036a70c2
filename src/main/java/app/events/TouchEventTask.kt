/*
 * Runs on the background processor and turns one down, up or cancel touch into recorded events.
 * Any buffered move positions become an event stamped with the down time, followed by one
 * interaction event at the first pointer's raw coordinates. Both are stored under the current
 * session in a single call. The task owns the motion event copy and recycles it after use.
 */
package app.events

import android.os.Build
import android.view.MotionEvent
import com.amplitude.android.norlavo.NorlaVo

class TouchEventTask(
        val touchMoves: ArrayList<TouchPosition>,
        val downTime: Long?,
        val norlaVo: NorlaVo,
        val motionEvent: MotionEvent,
        val eventTime: Long
) : Runnable {

    override fun run() {
        val arrayList = this.touchMoves
        val replay = this.norlaVo
        val motionEvent = this.motionEvent
        val telemetryEvent = ArrayList<RecordedEvent>()
        if (!arrayList.isEmpty()) {
            val l = this.downTime
            if (l != null) {
                telemetryEvent.add(
                        RecordedEvent(
                                3,
                                l,
                                PositionList(arrayList),
                                replay.snapshotSequence.incrementAndGet()
                        )
                )
            }
        }
        // This number is taken after the moves event, so that event gets the lower number. It is
        // taken even when no interaction event follows, so the counter still advances.
        val uid = replay.snapshotSequence.incrementAndGet()
        // Interaction types: 7 touch start, 9 touch end, 10 touch cancel
        val type: Int? =
                when (motionEvent.actionMasked) {
                    // actionMasked 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Moves
                    // and any other action add no interaction event.
                    0 -> 7
                    1 -> 9
                    3 -> 10
                    else -> null
                }
        // getRawX(int) needs API 29, so older versions fall back to rawX, which also reads the
        // first pointer.
        if (type != null && motionEvent.pointerCount >= 1) {
            telemetryEvent.add(
                    RecordedEvent(
                            3,
                            this.eventTime,
                            TouchInteraction(
                                    type,
                                    (if (Build.VERSION.SDK_INT >= 29) motionEvent.getRawX(0) else
                                            motionEvent.rawX).toInt(),
                                    (if (Build.VERSION.SDK_INT >= 29) motionEvent.getRawY(0) else
                                            motionEvent.rawY).toInt()
                            ),
                            uid
                    )
            )
        }
        // The event must not be read after this, because recycling returns it to the framework
        // pool.
        motionEvent.recycle()
        // Empty when there were no moves (or no down time) and the action is not down, up or
        // cancel.
        if (!telemetryEvent.isEmpty()) {
            replay.storeEventsForSession(telemetryEvent, replay.sessionId)
        }
    }
}
