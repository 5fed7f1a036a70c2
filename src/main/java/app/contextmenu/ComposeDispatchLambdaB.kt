/*
 * Uses the same replay pattern as ComposeDispatchLambda, but with four captured arguments: the
 * second is always an Oc.a_2 and the fourth is typed zc.e_2. Each of the four constructors assigns
 * a fixed kind, which is 1, 0, 3 and 2 in declaration order. Each constructor fills first through
 * fourth from parameters whose positions differ, so which argument lands in which field depends on
 * the overload chosen. invoke casts the fields back and calls the matching composable with the
 * Composer and changedFlags with bit 1 set.
 */
package app.contextmenu

import V.T0_2
import V.y1_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables; kind selects which call is repeated.
class ComposeDispatchLambdaB : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Oc.a_2
    @JvmField val third: Any?
    @JvmField val fourth: zc.e_2
    @JvmField val changedFlags: Int

    /**
     * Kind 1: replayed through NoPermissionRow.c with the colors as the third argument.
     */
    constructor(
        owner: ContextMenuHandle,
        second: Oc.a_2,
        third: ContextMenuColors,
        fourth: Ae.c_2,
        changedFlags: Int,
    ) : super(2) {
        kind = 1
        first = owner
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * Kind 0: replayed through C0.c_2.b, with the l0.q_2 third argument stored here rather than
     * fixed.
     */
    constructor(
        owner: ContextMenuState,
        second: Oc.a_2,
        third: l0.q_2,
        fourth: Ae.c_2,
        changedFlags: Int,
    ) : super(2) {
        kind = 0
        first = owner
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * The second value comes first in this signature; kind 3 is served by the else branch in
     * invoke.
     */
    constructor(
        second: Oc.a_2,
        first: y1_2,
        third: y.d_2,
        fourth: g0.a_2,
        changedFlags: Int,
    ) : super(2) {
        kind = 3
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    /**
     * Kind 2: the j1.n_2 that becomes first is the third parameter.
     */
    constructor(
        second: Oc.a_2,
        third: l0.q_2,
        first: j1.n_2,
        fourth: g0.a_2,
        changedFlags: Int,
    ) : super(2) {
        kind = 2
        this.second = second
        this.third = third
        this.first = first
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Composer
                (p2 as Number).toInt()
                C0.c_2.b(
                    first as ContextMenuState,
                    second,
                    third as l0.q_2,
                    fourth as Ae.c_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            1 -> {
                p1 as Composer
                (p2 as Number).toInt()
                NoPermissionRow.c(
                    first as ContextMenuHandle,
                    second,
                    third as ContextMenuColors,
                    fourth as Ae.c_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            2 -> {
                p1 as Composer
                (p2 as Number).toInt()
                // second goes first, then third, then first, matching V.h_2.d's order rather than
                // field order.
                V.h_2.d(
                    second,
                    third as l0.q_2,
                    first as j1.n_2,
                    fourth as g0.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            else -> {
                // Serves kind 3, the only other value a constructor sets.
                p1 as Composer
                (p2 as Number).toInt()
                T0_2.i(
                    second,
                    first as y1_2,
                    third as y.d_2,
                    fourth as g0.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
        }
        return Unit
    }
}
