/*
 * Maps a Callbacks argument to com.bumptech.glide.d_2.d called with its item and the stored value;
 * both kinds make the same call.
 */
package compose.layout

import kotlin.jvm.functions.Function1 as Consumer

class ImageRequestMapper(@JvmField val kind: Int, @JvmField val value: Int?) : kotlin.jvm.internal.n_2(1), Consumer<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when(kind) {
        0 -> com.bumptech.glide.d_2.d((p1 as Callbacks).item, value)
        else -> com.bumptech.glide.d_2.d((p1 as Callbacks).item, value)
    }
}
