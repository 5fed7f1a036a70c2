/*
 * Watches touches on a window while recording is on. It buffers move positions in the shared
 * replay state and hands them to a background task on each down, up or cancel. Every event is
 * passed on to dispatch exactly once, whether or not it is recorded.
 */
package app.events

import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import com.amplitude.android.norlavo.NorlaVo
import curtains.DispatchState
import curtains.TouchEventInterceptor

class TouchInterceptor(val norlaVo: NorlaVo) : TouchEventInterceptor {

    override fun intercept(
            motionEvent: MotionEvent,
            dispatch: (MotionEvent) -> DispatchState
    ): DispatchState {
        val a = this.norlaVo
        val shouldRecord = a.shouldRecord()
        if (shouldRecord) {
            val actionMasked = motionEvent.actionMasked
            // Down and up skip this block and go straight to the flush below. Cancel reaches the
            // flush as well, because it fails the later check.
            if (actionMasked != 0 && actionMasked != 1) {
                if (actionMasked == 2) {
                    if (a.replayState.downTime == null) {
                        // Converts uptime to wall clock. With currentTimeMillis 1,000,000,
                        // uptimeMillis 5,000 and downTime 4,000, the stored time is 996,000. It is
                        // set only on the first move after a flush.
                        a.replayState.downTime =
                                (System.currentTimeMillis() - SystemClock.uptimeMillis()) +
                                        motionEvent.downTime
                    }
                    val touchMove: TouchPosition?
                    val pointerCount = motionEvent.pointerCount
                    val i = Build.VERSION.SDK_INT
                    if (pointerCount >= 1) {
                        // Time is stored relative to the gesture's down, so a move at eventTime
                        // 4,250 with downTime 4,000 records 250.
                        touchMove = TouchPosition(motionEvent.eventTime - motionEvent.downTime,
                                (if (i >= 29) motionEvent.getRawX(0) else
                                        motionEvent.rawX).toInt(),
                                (if (i >= 29) motionEvent.getRawY(0) else
                                        motionEvent.rawY).toInt())
                    } else {
                        touchMove = null
                    }
                    if (touchMove != null) {
                        a.replayState.touchMoves.add(touchMove)
                    }
                    return dispatch(motionEvent)
                }
                if (actionMasked != 3) {
                    return dispatch(motionEvent)
                }
            }
            // Uses the same uptime-to-wall-clock conversion as the down time above.
            val eventTime = (System.currentTimeMillis() - SystemClock.uptimeMillis()) +
                    motionEvent.eventTime
            val arrayList = a.replayState.touchMoves
            val l = a.replayState.downTime
            // The task takes the old list and the state gets a fresh one, so later moves are never
            // added to a list the task is reading.
            a.replayState.touchMoves = ArrayList()
            a.replayState.downTime = null
            // MotionEvent.obtain makes a copy for the task to read and recycle, because the
            // original is still handed to dispatch.
            a.backgroundProcessor.submit(
                    TouchEventTask(arrayList, l, a, MotionEvent.obtain(motionEvent), eventTime))
        }
        return dispatch(motionEvent)
    }
}
