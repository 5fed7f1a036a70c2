/*
 * Collects standalone helpers for the UI layer: range and null checks, packing two Ints into one
 * Long, span styling for Spannable text, small Compose widgets, reflection over
 * java.lang.reflect.Type, protocol-name parsing, future waiting and logging. The reflection
 * helpers build on each other: rawClass and typesEqual recurse through class, parameterized,
 * array, wildcard and variable types. packIntPair and unpackIntPair split a Long into high and low
 * 32-bit halves. Most functions keep no state, but getCachedDensity reads and overwrites the
 * shared last instance in P.b_2.h, and logWithLevel reads the sink and debug flag from
 * LogSettings.
 */
package app.ui.util2

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import diagnostics.LogEntry
import diagnostics.LogKind
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.regex.Matcher
import kotlin.math.roundToInt
import logging.Logger
import okhttp3.Protocol
import theme.AppTheme

/**
 * Non-exclusive mode returns the first element of the set, skipping e3 when given. Exclusive mode
 * returns e3 if set, else whichever of e1 or e2 is present. Example: exclusive, set {e1}, e3 = e2
 * gives null; set {e2}, e3 = null gives e2.
 */
fun <T : Enum<T>> Set<T>.resolveEnumChoice(e1: T, e2: T, e3: T?, exclusive: Boolean): T? {
    // first() throws NoSuchElementException when nothing is left, for example a set of just {A}
    // with e3 = A.
    if (!exclusive) return (if (e3 != null) (this - e3).toSet() else this).first()

    // e1 wins when the set holds both e1 and e2.
    val present = if (contains(e1)) e1 else if (contains(e2)) e2 else null
    // Selecting the second value while the first one is present clears the choice.
    if (present == e1 && e3 == e2) return null

    return e3 ?: present
}

fun setForegroundColorSpan(spannable: Spannable, color: Color, start: Int, end: Int) {
    // An unspecified color adds no span, so any color already on the range stays.
    if (color != Color.Unspecified) spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, 33)
}

/**
 * Any unit type other than Sp or Em, such as Unspecified, matches no branch and adds no span.
 */
fun setTextSizeSpan(spannable: Spannable, fontSize: TextUnit, density: Density, start: Int, end: Int) {
    when (fontSize.type) {
        // Sp is converted to whole pixels using fontScale and density, so dip is false. Example:
        // 16.sp at density 2 and fontScale 1 gives a 32 px span.
        TextUnitType.Sp -> spannable.setSpan(
            /* what = */ AbsoluteSizeSpan(
                /* size = */ with(density) { fontSize.toPx() }.roundToInt(),
                /* dip = */ false
            ),
            /* start = */ start,
            /* end = */ end,
            /* flags = */ 33
        )

        // Em becomes a multiplier of the surrounding text size, so 1.5.em scales it by 1.5.
        TextUnitType.Em -> spannable.setSpan(
            /* what = */ RelativeSizeSpan(fontSize.value),
            /* start = */ start,
            /* end = */ end,
            /* flags = */ 33
        )
    }
}

fun Drawable.setDrawableTint(tint: Int) {
    setTint(tint)
}

fun dd.l0_2.getOrCreate(): dd.q_2 {
    // The second call runs only when the lookup through md.o_2.d yields null.
    return (md.o_2.d.get(this) as dd.q_2?) ?: dd.p_2.g(this)
}

fun Long.unpackIntPair(): Long {
    // Reverses packIntPair: the high 32 bits become the first Int and the low 32 bits the second.
    // Example: 0x0000000500000007 gives (5, 7).
    return K4.g_2.g((this shr 32).toInt(), (this and 0xffffffffL).toInt())
}

@Composable
fun PillButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors? = null,
    textColor: Color? = null,
    maxLines: Int = 1,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.clip(RoundedCornerShape(50)),
        enabled = enabled,
        // Without explicit colors the button uses the primary color and the app's disabled color.
        colors = colors ?: ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            disabledContainerColor = AppTheme.colors.disabledButton
        )
    ) {
        // A null textColor passes Unspecified, so Text falls back to its style and the button's
        // content color.
        Text(text = text, color = textColor ?: Color.Unspecified, maxLines = maxLines)
    }
}

fun packIntPair(x: Int, y: Int): Long {
    // Masking stops sign extension. Without it, y = -1 would fill all 64 bits and wipe out x when
    // the halves are combined with or. Example: packIntPair(1, -1) = 0x00000001FFFFFFFF.
    val xl = x.toLong() and 0xffffffffL
    val yl = y.toLong() and 0xffffffffL
    return xl.shl(32) or yl
}

@Composable
fun BulletPointText(
    text: String,
    style: TextStyle = AppTheme.typography.bulletText,
    color: Color = AppTheme.colors.bulletText
) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The bullet itself is hidden from accessibility services.
        Text(text = "\u2022", modifier = Modifier.clearAndSetSemantics {}, color = color, style = style)
        Text(text = text, color = color, style = style)
    }
}

@Composable
fun DueInLabel(modifier: Modifier = Modifier, dueInText: String, showWarning: Boolean) {
    Row(modifier = modifier) {
        // The warning both shows the icon and switches the text to the error color.
        if (showWarning) {
            Icon(
                painter = painterResource(2131230850),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 1.5.dp, end = 3.dp),
                tint = MaterialTheme.colorScheme.error
            )
        }
        Text(
            text = dueInText,
            color = if (showWarning) MaterialTheme.colorScheme.error else AppTheme.colors.dueDate,
            style = AppTheme.typography.dueDate
        )
    }
}

/**
 * Returns the first match found from [startIndex], or null if there is none.
 */
fun Matcher.findMatchFrom(startIndex: Int, sequence: CharSequence): de.e_2? {
    // Matcher.find(int) resets the matcher and searches from startIndex. It throws
    // IndexOutOfBoundsException when the index is outside the input.
    if (!find(startIndex)) return null
    return de.e_2(this, sequence)
}

fun Array<out Any?>.regionEqualsList(offset: Int, length: Int, other: List<*>): Boolean {
    // The sizes are checked first, so a list of a different length never reaches the loop. The
    // caller must keep offset + length inside the array.
    if (other.size != length) return false

    for (i in 0.until(length)) {
        // Elements are compared with equals, so two distinct but equal objects match.
        if (this[offset + i] != other[i]
        ) return false
    }

    return true
}

fun Array<out Any?>.arrayRegionToString(offset: Int, length: Int, self: Ac.i_2<*>): String {
    // The capacity allows for the brackets plus about three characters per element.
    val buf = StringBuilder(2 + length * 3)
    buf.append("[")
    var i = 0
    while (i < length) {
        if (i > 0) {
            buf.append(", ")
        }
        val element = this[offset + i]
        // The identity check prints an element that is the self collection as a marker instead of
        // calling its own toString. Example: elements 1 and self give "[1, (this Collection)]".
        if (element === self) {
            buf.append("(this Collection)")
        } else {
            buf.append(element)
        }
        i++
    }
    buf.append("]")
    return buf.toString()
}

fun checkArgument(s: String, condition: Boolean) {
    if (!condition) throw IllegalArgumentException(s)
}

fun checkNonNegative(value: Int) {
    // Zero passes; only negative values throw.
    if (value < 0) throw IllegalArgumentException()
}

fun checkNotNull(value: Any?, s: String) {
    if (value == null) throw NullPointerException(s)
}

/**
 * Returns the element type of [type] seen as a [Collection], or [Object] if it cannot be determined.
 */
fun getCollectionElementType(type: Type): Type {
    if (!Collection::class.java.isAssignableFrom(Collection::class.java)) {
        throw IllegalArgumentException()
    }

    var actualType = Xa.e_2.h(type, Collection::class.java, Xa.e_2.c(type, Collection::class.java, Collection::class.java), LinkedHashSet())
    // A wildcard such as ? extends Number is reduced to its first upper bound, Number.
    if (actualType is WildcardType) {
        val wildcardType: WildcardType = actualType
        actualType = wildcardType.upperBounds[0]
    }
    // For a resolved type Collection<String> this returns String; a raw type falls through to
    // Object.
    if (actualType is ParameterizedType) {
        val parameterizedType: ParameterizedType = actualType
        return parameterizedType.actualTypeArguments[0]
    }
    return Object::class.java
}

fun checkToIndex(toIndex: Int, size: Int) {
    // toIndex equal to size is allowed because the end index is exclusive.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

fun typesEqual(a: Type?, b: Type?): Boolean {
    // Identity also covers both arguments being null.
    if (a === b) {
        return true
    } else if (a is Class<*>) {
        // A Class can equal a generic array type: String[].class matches a generic array whose
        // component is String, compared recursively.
        if (b !is GenericArrayType) return a == b

        return typesEqual((a as Class<*>).getComponentType(), (b as GenericArrayType).getGenericComponentType())
    } else if (a is ParameterizedType) {
        if (b !is ParameterizedType) return false

        // For an Xa.c_2, its D array is read directly rather than through getActualTypeArguments.
        val aTypeArguments: Array<Type> = if (a is Xa.c_2) {
            (a as Xa.c_2).D
        } else {
            (a as ParameterizedType).getActualTypeArguments()
        }
        val bTypeArguments: Array<Type> = if (b is Xa.c_2) {
            (b as Xa.c_2).D
        } else {
            (b as ParameterizedType).getActualTypeArguments()
        }

        // Owner types are compared recursively, so two null owners are equal. Type arguments are
        // compared with Arrays.equals, which uses each element's equals, not typesEqual.
        return (
            typesEqual((a as ParameterizedType).getOwnerType(), (b as ParameterizedType).getOwnerType()) &&
                (a as ParameterizedType).getRawType() == (b as ParameterizedType).getRawType() &&
                Arrays.equals(aTypeArguments, bTypeArguments)
            )
    } else if (a is GenericArrayType) {
        // Mirrors the Class-versus-generic-array case so the comparison does not depend on
        // argument order.
        if (b is Class<*>) return typesEqual((b as Class<*>).getComponentType(), (a as GenericArrayType).getGenericComponentType())

        if (b !is GenericArrayType) return false

        return typesEqual((a as GenericArrayType).getGenericComponentType(), (b as GenericArrayType).getGenericComponentType())
    } else if (a is WildcardType) {
        if (b !is WildcardType) return false

        return Arrays.equals((a as WildcardType).getUpperBounds(), (b as WildcardType).getUpperBounds()) &&
            Arrays.equals((a as WildcardType).getLowerBounds(), (b as WildcardType).getLowerBounds())
    } else if (a is TypeVariable<*>) {
        if (b !is TypeVariable<*>) return false

        // Type variables are equal only when they come from the same declaration object and have
        // the same name.
        if ((a as TypeVariable<*>).getGenericDeclaration() === (b as TypeVariable<*>).getGenericDeclaration() && (a as TypeVariable<*>).getName().equals((b as TypeVariable<*>).getName())) {
            return true
        }
    }

    // Every other pairing, including a null a with a non-null b, is unequal.
    return false
}

fun getCachedDensity(
    entry: P.b_2?,
    layoutDirection: LayoutDirection,
    style: TextStyle,
    density: Density,
    fontFamilyResolver: Y0.h_2
): P.b_2 {
    // The given entry is reused only when layout direction, style, density value and the very same
    // resolver object all match.
    if (entry != null && layoutDirection == entry.a && style == entry.b &&
        density.density == entry.c.B && fontFamilyResolver === entry.d
    ) {
        return entry
    }
    // Fall back to the most recently created instance before building a new one.
    val last = P.b_2.h
    if (last != null && layoutDirection == last.a && style == last.b &&
        density.density == last.c.B && fontFamilyResolver === last.d
    ) {
        return last
    }
    val resolvedStyle = Vc.K_2.B(style, layoutDirection)
    val f0 = density.density
    val f1 = density.fontScale
    val densityCopy = f1.c_2(f0, f1)
    // The new instance is stored in P.b_2.h, so a later call whose own entry does not match can
    // still reuse it.
    return P.b_2(layoutDirection, resolvedStyle, densityCopy, fontFamilyResolver).also { P.b_2.h = it }
}

@Throws(IOException::class)
fun parseProtocol(s: String): Protocol {
    // Matching is exact and case-sensitive, so "HTTP/1.1" throws IOException.
    return when {
        s == "http/1.0" -> Protocol.HTTP_1_0
        s == "http/1.1" -> Protocol.HTTP_1_1
        s == "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
        s == "h2" -> Protocol.HTTP_2
        s == "spdy/3.1" -> Protocol.SPDY_3
        s == "quic" -> Protocol.QUIC
        else -> throw IOException("Unexpected protocol: $s")
    }
}

/**
 * Waits for the already completed [future], ignoring interrupts while waiting and
 * restoring the thread's interrupt flag afterwards.
 *
 * @throws ExecutionException if the computation threw an exception
 * @throws IllegalStateException if the future is not done yet
 */
@Throws(ExecutionException::class)
fun getUninterruptibly(future: Q7.e_2<*>) {
    // Requiring a finished future means get() only returns a stored result, so the loop does not
    // wait for the computation.
    if (!future.isDone) {
        throw IllegalStateException(He.d_2.F("Future was expected to be done: %s", future))
    }
    var interrupted = false
    try {
        while (true) {
            try {
                // The result itself is discarded; only success or the thrown ExecutionException
                // matters.
                future.get()
                return
            } catch (e: InterruptedException) {
                // The interrupt is recorded and get() is retried. The finally block sets the flag
                // again so callers still see it, even when ExecutionException escapes.
                interrupted = true
            }
        }
    } finally {
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}

fun createViewModelProvider(viewModelStore: ViewModelStore): r3.q_2 {
    val factory = r3.q_2.b
    val defaultCreationExtras = j2.a_2.b

    val provider = f9.y_2(viewModelStore, factory, defaultCreationExtras)

    val type = r3.q_2::class
    // qualifiedName is null for local and anonymous classes, so no key string can be built for
    // them.
    val canonicalName = type.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

    // The key joins the androidx default-key prefix with the qualified class name.
    return provider.D(type, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
}

fun Type?.rawClass(): Class<*> {
    if (this is Class<*>) {
        // type is a normal class.
        return this as Class<*>
    }

    if (this is ParameterizedType) {
        val parameterizedType = this as ParameterizedType
        val rawType = parameterizedType.getRawType()
        return rawType as Class<*>
    }

    if (this is GenericArrayType) {
        val componentType = (this as GenericArrayType).getGenericComponentType()
        // A generic array such as List<String>[] is resolved by making a zero-length array of the
        // raw component, List, and taking its class, List[].
        return java.lang.reflect.Array.newInstance(componentType.rawClass(), 0).javaClass
    }

    if (this is TypeVariable<*>) {
        // Type variables are treated as Object.
        return Any::class.java
    }

    if (this is WildcardType) {
        // A wildcard uses its first upper bound, so ? super Integer resolves to Object.
        val upperBounds: Array<Type> = (this as WildcardType).getUpperBounds()
        return upperBounds[0].rawClass()
    }

    // A null receiver reaches this point and is reported as "null".
    val className = if (this == null) "null" else this.javaClass.name
    throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$this> is of type $className")
}

@Suppress("UNCHECKED_CAST")
fun <Original, Saveable> listSaver(
    save: SaverScope.(value: Original) -> List<Saveable>,
    restore: (list: List<Saveable>) -> Original?
): Saver<Original, Any> =
    Saver(
        save = { value -> save(value) },
        restore = restore as (Any) -> Original?
    )

fun logException(e: Exception, logger: Logger, tag: String) {
    val errorMessage = e.message
    // When the message is null, the tag line is skipped and only the stack trace is logged.
    errorMessage?.let { message ->
        logger.log("$tag: $message")
    }
    e.stackTrace?.let { traceElements ->
        val stackTraceString = He.d_2.S(e)
        logger.log("Stack trace: $stackTraceString")
    }
}

fun <K, V> Map<K, V>?.toConcurrentHashMap(): ConcurrentHashMap<K, V>? {
    if (this == null) return null
    val result = ConcurrentHashMap<K, V>()
    for ((key, value) in this) {
        // Entries with a null key or value are dropped, since ConcurrentHashMap rejects nulls. The
        // result keeps no iteration order.
        if (key != null && value != null) {
            result.put(key, value)
        }
    }
    return result
}

/**
 * Returns a new parameterized type, applying [type_args] to [type].
 */
fun newParameterizedType(type: Class<*>, vararg type_args: Type): Xa.c_2 {
    // At least one type argument is required; the owner type is passed as null.
    if (type_args.isEmpty()) throw IllegalArgumentException("Missing type arguments for $type")
    return Xa.c_2(null, type, *type_args)
}

/**
 * start is inclusive and end exclusive; when start >= end, nothing is cleared.
 */
fun <T> Array<T?>.clearArrayRange(start: Int, end: Int) { for (i in start until end) { this[i] = null } }

fun convertTextUnitToPx(lineHeight: TextUnit, fontSize: Float, density: Density): Float {
    when (lineHeight.type) {
        // Above a font scale of 1.05, the line height keeps its ratio to the font size. Example:
        // lineHeight 30.sp, fontSize 24 px, density 1, fontScale 1.2: fontSize is 20.sp, so 30 /
        // 20 * 24 = 36 px.
        TextUnitType.Sp -> return if (density.fontScale > 1.05) {
            val fontSizeSp = with(density) { fontSize.toSp() }
            lineHeight.value / fontSizeSp.value * fontSize
        } else {
            with(density) { lineHeight.toPx() }
        }

        // Em multiplies the font size in pixels: 1.5.em at 16 px gives 24 px.
        TextUnitType.Em -> return lineHeight.value * fontSize
    }

    // Reached only for unit types with no branch, such as Unspecified.
    return Float.NaN
}

suspend fun K0.l.awaitNodeAction(rect: r0.d_2?) {
    // A detached node does nothing. Otherwise its coordinates and a lambda returning rect go to
    // the first non-null of the two parent lookups.
    if (node.isAttached) {
        val coordinates = K0.e_2.s(this)
        val parent: J.a_2? = if (!node.isAttached) {
            null
        } else {
            K0.e_2.j(this, J.j_2.D) as J.a_2? ?: J.k_2(this)
        }

        parent?.h(coordinates) { rect }
    }
}

fun LogOwner.logWithLevel(message: String, kind: LogKind) {
    val sink = LogSettings.sink
    // The entry is built before the level check, so a dropped debug message still creates a
    // LogEntry.
    val entry = LogEntry(kind, message)
    when (kind) {
        // Debug entries are only emitted while debug logging is enabled.
        LogKind.DEBUG -> if (LogSettings.debugEnabled) sink.emit(entry)
        else -> sink.emit(entry)
    }
}
