/*
 * Resolves a serializer for each requested Type from the adapter's target and wraps it, with the
 * adapter, in a converter object; both overrides look up the serializer the same way.
 */
package api.serialization

import app.coroutine.SectionBinding
import app.license.DispatchAdapter
import e4.e_2
import e4.f_2
import ff.P_2
import ff.j_2
import ff.k_2
import java.lang.reflect.Type
import ve.o_2
import ye.w_2

class SerializationConverterFactory(
    @JvmField val json: w_2,
    @JvmField val adapter: DispatchAdapter
) : j_2() {
    override fun a(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: P_2
    ): k_2 {
        // The cast throws ClassCastException if adapter.target is not an o_2.
        val serializer = f_2.y((adapter.target as o_2).b, type)
        // The json instance is passed only on this path; b() builds its result without it.
        return SectionBinding(json, serializer, adapter, 28)
    }

    override fun b(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: P_2
    ): k_2 {
        val serializer = f_2.y((adapter.target as o_2).b, type)
        return e_2(15, serializer, adapter)
    }
}
