package app.dispatch

import android.media.AudioManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.function.IntConsumer

/**
 * Runnable that applies [arg] to [target]. The type of [target] and what
 * happens depend on [kind]:
 *
 * 0. [SideSheetBehavior] — call `z` on its current view with [arg], if the view is still there.
 * 1. `E1.b_2` — call `h` with [arg].
 * 2. A [RecyclerView] — move its [LinearLayoutManager] to position [arg] with offset 0.
 * 3. An [IntConsumer] — call accept with [arg].
 * 4.+. `u2.b_2` — handle [arg] as an audio focus change.
 */
class DeferredAction(val arg: Int, val kind: Int, val target: Any) : Runnable {
    /**
     * Each kind casts target to a different type, so a mismatched kind and target pair fails with
     * ClassCastException when the runnable executes, not when it is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val behavior = target as SideSheetBehavior<*>
                // The sheet view is read only at run time because it may have gone between posting
                // and running; a missing view makes this a no-op.
                val sheet = behavior.p.get()
                if (sheet != null) {
                    behavior.z(sheet, arg, false)
                }
            }
            1 -> (target as E1.b_2).h(arg)
            2 -> {
                val recycler = target as RecyclerView
                val layoutManager = recycler.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // Position and offset are written straight into the layout manager, then the
                    // pending saved state is cleared with -1 so it cannot override the new
                    // position on the next layout.
                    layoutManager.x = arg
                    layoutManager.y = 0
                    layoutManager.z?.B = -1
                    // Requests a relayout so the stored position takes effect.
                    layoutManager.o0()
                }
            }
            3 -> (target as IntConsumer).accept(arg)
            else -> {
                val holder = target as u2.b_2
                val manager = holder.b
                when (arg) {
                    // On gain the manager's state is set to 2 before playback is told to resume.
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        manager.b(2)
                        val playbackManager = manager.c?.B
                        if (playbackManager != null) {
                            playbackManager.B1(1, 1, playbackManager.k1())
                        }
                    }
                    // Permanent loss notifies the player first, then calls a() on the manager and
                    // moves it to state 1; the player is skipped when none is attached.
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        val player = manager.c?.B
                        if (player != null) {
                            player.B1(-1, 2, player.k1())
                        }
                        manager.a()
                        manager.b(1)
                    }
                    // Transient loss notifies the player with 0 and moves to state 3, without
                    // calling a().
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        val player = manager.c?.B
                        if (player != null) {
                            player.B1(0, 1, player.k1())
                        }
                        manager.b(3)
                    }
                    // Ducking only changes state to 4; the player is not notified.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> manager.b(4)
                    else -> kotlin.jvm.internal.j_2.y(arg, "Unknown focus change type: ", "AudioFocusManager")
                }
            }
        }
    }
}
