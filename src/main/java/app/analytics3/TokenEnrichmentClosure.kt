/*
 * A callable that takes a nullable a_2, passes it to Z1_2.w once with a "token" value from the
 * stamped source and once with "type" set to "android", and returns that same object.
 */
package app.analytics3

import app.exam.cache.Stamped
import app.exam.cache.StampedDeviceToken
import app.exam.cache.StampedToken
import com.google.android.gms.internal.measurement.Z1_2
import com.segment.analytics.kotlin.core.a_2
import e4.f_2
import ve.c_2
import kotlin.reflect.typeOf

internal class TokenEnrichmentClosure(
    private val kind: Int,
    private val source: Stamped
) : (a_2?) -> a_2? {

    override fun invoke(p1: a_2?): a_2? {
        // Kind 0 requires source to be a StampedToken; any other kind requires a
        // StampedDeviceToken, or the cast throws.
        return when (kind) {
            0 -> {
                // Null input skips both calls and yields null.
                p1?.apply {
                    Z1_2.w(this, "token", (source as StampedToken).token, f_2.x(c_2.d.b, typeOf<String>()))
                }?.apply {
                    Z1_2.w(this, "type", "android", f_2.x(c_2.d.b, typeOf<String>()))
                }
            }

            else -> {
                p1?.apply {
                    Z1_2.w(this, "token", (source as StampedDeviceToken).token, f_2.x(c_2.d.b, typeOf<String>()))
                }?.apply {
                    Z1_2.w(this, "type", "android", f_2.x(c_2.d.b, typeOf<String>()))
                }
            }
        }
    }
}
