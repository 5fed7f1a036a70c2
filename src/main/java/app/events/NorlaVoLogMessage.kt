/*
 * Deferred log payload tied to a replay instance, with messageType picking what invoke returns.
 * Most types give an opt-out reason built from the session id. Type 1 calls captureSnapshot() and
 * type 2 fetches the WindowManager, so invoking those does work rather than only formatting text.
 */
package app.events

import android.content.Context
import android.view.WindowManager
import com.amplitude.android.sessionreplay.NorlaVo

class NorlaVoLogMessage(
    val replay: NorlaVo,
    val messageType: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (messageType) {
            0 -> "Opting session ${replay.sessionId} out of recording due to sample rate."
            1 -> replay.captureSnapshot()
            2 -> replay.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            3 -> "Opting session(${replay.sessionId}) out of recording due to recording being stopped"
            4 -> "Opting session(${replay.sessionId}) out of recording due to low memory"
            5 -> "Opting session(${replay.sessionId}) out of recording due to captureEnabled config."
            else -> "Opting session(${replay.sessionId}) out of recording due to optOut config."
        }
}
