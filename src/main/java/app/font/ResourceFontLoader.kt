package app.font

import D1.g_2
import E0.i_2
import E1.k_2
import X5.B_2
import X5.h_2
import X5.v_2
import Y0.A_2
import Y0.y_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import java.io.IOException
import java.io.InputStream

/**
 * Opens raw resources as input streams and loads font resources as typefaces.
 */
class ResourceFontLoader(
    @JvmField val context: Context,
    // 1 makes this class its own resource opener; any other value delegates to the factory registry.
    @JvmField val mode: Int,
) : h_2<InputStream>, v_2<Int, InputStream> {
    constructor(context: Context) : this(context.applicationContext, 3)

    override fun S(multiFactory: B_2) = when (mode) {
        1 -> X5.b_2(context, this)
        else -> X5.b_2(context, multiFactory.a(Int::class.javaObjectType, InputStream::class.java))
    }

    override fun a(): Class<InputStream> = InputStream::class.java

    /**
     * Loads the font resource of [request] and applies its variation settings, if it has any.
     * Returns null if [request] is null.
     */
    fun createTypeface(request: y_2?): Typeface? {
        if (request !is y_2) return null
        val baseTypeface = k_2.a(context, request.a)!!
        val variationSettings = request.c
        return if (baseTypeface != null && variationSettings.a.isNotEmpty()) {
            val paint = A_2.a.get() ?: Paint().also(A_2.a::set)
            paint.typeface = baseTypeface
            paint.fontVariationSettings = p5.a_2.o(
                variationSettings.a,
                null,
                i_2(1, g_2.a(context)),
                31,
            )
            paint.typeface
        } else {
            baseTypeface
        }
    }

    override fun c(
        data: Int,
        theme: Resources.Theme?,
        resources: Resources,
    ): InputStream = resources.openRawResource(data)

    @Throws(IOException::class)
    override fun d(data: InputStream?) = data!!.close()
}
