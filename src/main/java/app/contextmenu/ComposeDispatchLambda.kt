/*
 * Holds up to three captured arguments plus the caller's changed flags, and replays one of
 * thirteen composable calls when Compose invokes it with a Composer and an Int. The kind field,
 * fixed at construction, picks the branch in invoke. The first two secondary constructors pin kind
 * to 0 and 1 for the context menu state and handle; the third lets callers choose kind and give
 * the arguments in another order. Each branch casts the stored fields back to the types its target
 * expects, so a field of the wrong type fails with a ClassCastException only when invoke runs.
 */
package app.contextmenu

import G.f0_2
import I0.e0_2
import I0.h0
import M.N0_2
import V.T0_2
import V.e2_2
import V.p0_2
import android.view.View
import androidx.compose.runtime.Composer
import com.google.android.gms.internal.measurement.B1_2
import io.intercom.android.sdk.models.Part
import java.util.Arrays
import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables; kind selects which call is repeated.
class ComposeDispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Fixes kind 0, so invoke replays C0.c_2.b with this state.
     */
    constructor(
        owner: ContextMenuState,
        second: Oc.a_2,
        third: Ae.c_2,
        changedFlags: Int,
    ) : this(owner, second, third, changedFlags, 0)

    /**
     * Fixes kind 1, so invoke replays NoPermissionRow.d with this handle.
     */
    constructor(
        owner: ContextMenuHandle,
        second: Oc.a_2,
        third: Ae.c_2,
        changedFlags: Int,
    ) : this(owner, second, third, changedFlags, 1)

    /**
     * Parameters are declared first, third, second, so positional callers pass the third field
     * before the second; they are put back into the primary constructor's field order.
     */
    constructor(
        first: Any?,
        third: Any?,
        second: Oc.a_2,
        changedFlags: Int,
        kind: Int,
    ) : this(first, second, third, changedFlags, kind)

    /**
     * p1 is the Composer to replay with; p2 is cast to Number and converted, but its value is
     * unused, so a non-numeric p2 throws. Every branch passes Y.d_2.W a value built from
     * changedFlags with its lowest bit set.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Composer
                (p2 as Number).toInt()
                // Also passes l0.n_2.B as a fixed third argument that no field stores.
                C0.c_2.b(
                    first as ContextMenuState,
                    second as Oc.a_2,
                    l0.n_2.B,
                    third as Ae.c_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            1 -> {
                p1 as Composer
                (p2 as Number).toInt()
                NoPermissionRow.d(
                    first as ContextMenuHandle,
                    second as Oc.a_2,
                    third as Ae.c_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            2 -> {
                p1 as Composer
                (p2 as Number).toInt()
                (first as f0_2).a(
                    second,
                    third as g0.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            3 -> {
                p1 as Composer
                (p2 as Number).toInt()
                e0_2.c(
                    first as h0,
                    second as l0.q_2,
                    third as Function2<*, *, *>,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            // second must be an Array; Arrays.copyOf hands the callee a fresh array of the same
            // length, so the captured array itself is not passed on.
            4 -> {
                p1 as Composer
                (p2 as Number).toInt()
                (first as N0_2).b(
                    Arrays.copyOf(
                        second as Array<Any?>,
                        second.size,
                    ),
                    third as Oc.l,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            5 -> {
                p1 as Composer
                (p2 as Number).toInt()
                B1_2.b(
                    first as Q.k_2,
                    second as l0.d_2,
                    third as g0.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            6 -> {
                p1 as Composer
                (p2 as Number).toInt()
                V.q_2.b(
                    first as g0.a_2,
                    second as l0.q_2,
                    third as g0.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            7 -> {
                p1 as Composer
                (p2 as Number).toInt()
                // third is passed before second here, unlike the field order.
                p0_2.b(
                    first as View,
                    third as f1.b_2,
                    second as Oc.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            8 -> {
                p1 as Composer
                (p2 as Number).toInt()
                T0_2.e(
                    first as e2_2,
                    second as l0.q_2,
                    third as Oc.q_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            // Here 1 is ORed onto the result of Y.d_2.W rather than onto changedFlags before the
            // call; second and third pass uncast.
            9 -> {
                p1 as Composer
                (p2 as Number).toInt()
                (first as g0.a_2).c(
                    second,
                    third,
                    p1,
                    Y.d_2.W(changedFlags) or 1,
                )
            }
            // Same flag handling as kind 9; third must be a Part and goes ahead of second.
            10 -> {
                p1 as Composer
                (p2 as Number).toInt()
                (first as g0.a_2).a(
                    third as Part,
                    second as Oc.a_2,
                    p1,
                    Y.d_2.W(changedFlags) or 1,
                )
            }
            // second passes uncast; only third is cast.
            11 -> {
                p1 as Composer
                (p2 as Number).toInt()
                (first as i0.g_2).a(
                    second,
                    third as g0.a_2,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
            else -> {
                // Reached for kind 12 and for any other value not matched above.
                p1 as Composer
                (p2 as Number).toInt()
                androidx.compose.ui.viewinterop.a_2.a(
                    first as Oc.l,
                    second as l0.q_2,
                    third as Oc.l,
                    p1,
                    Y.d_2.W(changedFlags or 1),
                )
            }
        }
        // Always returns Unit, since each call's result is discarded.
        return Unit
    }
}
