/*
 * Replays one of two composable calls, each taking five captured values plus a Boolean. The first
 * constructor sets kind 0 and stores the context menu state as first. The second sets kind 1,
 * takes its parameters in the callee's argument order, and stores an O0_2 as first and a t0_2 as
 * third. invoke casts only first and third back per kind; second, fourth, flag and fifth are
 * already typed and pass uncast.
 */
package app.contextmenu

import E.t0_2
import V.O0_2
import V.R0_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Restart lambda shared by two composables; kind selects which call is repeated.
class ComposeDispatchLambdaC : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Oc.a_2
    @JvmField val third: Any?
    @JvmField val fourth: l0.n_2
    @JvmField val flag: Boolean
    @JvmField val fifth: g0.a_2
    @JvmField val changedFlags: Int

    constructor(
        owner: ContextMenuState,
        second: Oc.a_2,
        third: Ae.c_2,
        fourth: l0.n_2,
        flag: Boolean,
        fifth: g0.a_2,
        changedFlags: Int,
    ) : super(2) {
        kind = 0
        first = owner
        this.second = second
        this.third = third
        this.fourth = fourth
        this.flag = flag
        this.fifth = fifth
        this.changedFlags = changedFlags
    }

    /**
     * Parameter order matches R0_2.b's argument order, starting with fifth.
     */
    constructor(
        fifth: g0.a_2,
        second: Oc.a_2,
        fourth: l0.n_2,
        flag: Boolean,
        owner: O0_2,
        third: t0_2,
        changedFlags: Int,
    ) : super(2) {
        kind = 1
        this.fifth = fifth
        this.second = second
        this.fourth = fourth
        this.flag = flag
        first = owner
        this.third = third
        this.changedFlags = changedFlags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Composer
                (p2 as Number).toInt()
                // Arguments follow field order, with flag ahead of fifth.
                C0.c_2.c(
                    first as ContextMenuState,
                    second,
                    third as Ae.c_2,
                    fourth,
                    flag,
                    fifth,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            else -> {
                // Handles kind 1, which only the second constructor sets.
                p1 as Composer
                (p2 as Number).toInt()
                R0_2.b(
                    fifth,
                    second,
                    fourth,
                    flag,
                    first as O0_2,
                    third as t0_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
        }
        return Unit
    }
}
