/*
 * Collects standalone UI and utility helpers: a search icon built once and cached, HTTP header and
 * status-line validation, overflow-aware Long arithmetic, color and TextView helpers, edits on
 * arrays that hold key/value pairs, and Compose functions for an option card, an answer choice and
 * a quiz pager. Most functions stand alone. getSearchIcon fills the cachedSearchIcon field on its
 * first call, headersOf validates each pair through checkHeaderName and checkHeaderValue,
 * countLines hands line splitting to addLineWidths, and wrapFailure builds the zc.m values that
 * throwOnFailure unwraps. Each composable builds a bit mask from its arguments, can skip its body
 * when every slot holds the unchanged pattern, reuses objects stored in composer slots, and
 * finally stores a restarter holding the same arguments.
 */
package app.ui.util4

import accessibility.ContentDescriptionSemantics
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.view.View
import android.view.inputmethod.ExtractedText
import android.widget.EdgeEffect
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.dp
import answerchoice.AnswerChoiceContent
import answerchoice.AnswerChoiceRestarter
import answers.AnswerCards
import answers.AnswerOption
import app.theme.ThemeColorSet
import app.theme.ThemeLocals
import borders.BorderStrokes
import com.google.android.gms.internal.measurement.u1_2
import com.cyriro.android.util.AccessibleText
import java.math.RoundingMode
import java.net.ProtocolException
import java.util.ArrayList
import java.util.Arrays
import kotlin.math.abs
import optioncard.OptionCardClickAction
import optioncard.OptionCardContent
import optioncard.OptionCardRestarter
import quizpager.QuizPagerContent
import quizpager.QuizPagerRestarter
import quizpager.ScrollToQuestionEffect
import semanticsblocks.ScreenSemantics
import takequiz.QuestionActions
import takequiz.TakeQuizViewState

/**
 * Sentinel id that resourceNameOf reports as "UNKNOWN" instead of looking it up.
 */
private const val defaultValue: Int = -1

/**
 * Holds the icon built by getSearchIcon, so the vector path is built only on the first call and
 * later calls return the same instance.
 */
private var cachedSearchIcon: ImageVector? = null

/**
 * Returns the cached 24 by 24 dp vector whose viewport matches its size one to one, so path
 * coordinates are in dp units.
 */
fun getSearchIcon(): ImageVector {
    if (cachedSearchIcon != null) return cachedSearchIcon!!
    cachedSearchIcon = ImageVector.Builder(
        name = "Filled.Search",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(15.5f, 14f)
            horizontalLineToRelative(-0.79f)
            lineToRelative(-0.28f, -0.27f)
            curveTo(15.41f, 12.59f, 16f, 11.11f, 16f, 9.5f)
            curveTo(16f, 5.91f, 13.09f, 3f, 9.5f, 3f)
            reflectiveCurveTo(3f, 5.91f, 3f, 9.5f)
            reflectiveCurveTo(5.91f, 16f, 9.5f, 16f)
            curveToRelative(1.61f, 0f, 3.09f, -0.59f, 4.23f, -1.57f)
            lineToRelative(0.27f, 0.28f)
            verticalLineToRelative(0.79f)
            lineToRelative(5f, 4.99f)
            lineTo(20.49f, 19f)
            lineToRelative(-4.99f, -5f)
            close()
            moveTo(9.5f, 14f)
            curveTo(7.01f, 14f, 5f, 11.99f, 5f, 9.5f)
            reflectiveCurveTo(7.01f, 5f, 9.5f, 5f)
            reflectiveCurveTo(14f, 7.01f, 14f, 9.5f)
            reflectiveCurveTo(11.99f, 14f, 9.5f, 14f)
            close()
        }
    }.build()
    // The field was assigned just above, so the non-null assertion cannot fail here.
    return cachedSearchIcon!!
}

/**
 * Reuses the I3.b_2 stored in refHolder.C only while its B equals the given database; for any
 * other database a new wrapper is built and replaces the stored one, so the holder keeps at most
 * one wrapper.
 */
fun getCachedDatabase(refHolder: b5.d_2, database: SQLiteDatabase): I3.b_2 {
    val cached = refHolder.C as I3.b_2?
    if (cached != null && cached.B == database) return cached
    val almostAndroid = I3.b_2(database)
    refHolder.C = almostAndroid
    return almostAndroid
}

/**
 * Keeps the five bits starting at shift, giving a value from 0 to 31; for example value 0x3E0 with
 * shift 5 gives 31.
 */
fun extractBits(value: Int, shift: Int): Int = (value shr shift) and 0x1F

fun isLightColor(color: Int): Boolean {
    // A color of 0 is treated as not light without calling F1.b_2.d.
    if (color == 0) return false
    return F1.b_2.d(color) > 0.5
}

/**
 * True only when both values read from e, f, g and h (through r0.a_2.b and r0.a_2.c) all equal
 * r0.a_2.b(corners.e).
 */
fun hasUniformCorners(corners: r0.e_2): Boolean {
    return r0.a_2.b(corners.e) == r0.a_2.c(corners.e) &&
            r0.a_2.b(corners.e) == r0.a_2.b(corners.f) &&
            r0.a_2.b(corners.e) == r0.a_2.c(corners.f) &&
            r0.a_2.b(corners.e) == r0.a_2.b(corners.g) &&
            r0.a_2.b(corners.e) == r0.a_2.c(corners.g) &&
            r0.a_2.b(corners.e) == r0.a_2.b(corners.h) &&
            r0.a_2.b(corners.e) == r0.a_2.c(corners.h)
}

fun blendWithAlpha(color: Int, alpha: Float, background: Int): Int {
    // alpha scales the background's own alpha channel and is rounded to the nearest integer; a
    // fully opaque background with alpha 0.5 gives Math.round(127.5) = 128.
    val foreground = F1.b_2.i(background, Math.round(android.graphics.Color.alpha(background) * alpha))
    return F1.b_2.f(foreground, color)
}

/**
 * Arguments alternate name, value, name, value; an odd count is rejected before anything else
 * runs.
 */
fun headersOf(vararg namesAndValues: String): ye.r {
    if (namesAndValues.size % 2 != 0) {
        throw IllegalArgumentException("Expected alternating header names and values")
    }

    // Make a defensive copy and check for nulls.
    val namesAndValues1 = namesAndValues.clone() as Array<String>
    // Every entry is trimmed in the copy, so surrounding whitespace never reaches validation or
    // the result; headersOf("Accept", " text ") stores "text".
    for (i in namesAndValues1.indices) {
        namesAndValues1[i] = namesAndValues1[i]?.trim()?:throw IllegalArgumentException("Headers cannot be null") // Trim the header.
    }

    // Validate the header names and values.
    for (i in 0 until namesAndValues1.size step 2) {
        // Even indices hold names and the following odd index holds the matching value; the even
        // count checked above keeps i + 1 in range.
        val name = namesAndValues1[i]
        val value = namesAndValues1[i + 1]
        checkHeaderName(name)
        checkHeaderValue(value, name)
    }

    return ye.r(namesAndValues1)
}

/**
 * Returns the value from Q1.c_2.c on Android 12 (S) and newer; on older versions it calls Q1.b_2.a
 * and returns deltaDistance unchanged.
 */
fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Q1.c_2.c(effect, deltaDistance, displacement)
    } else {
        Q1.b_2.a(effect, deltaDistance, displacement)
        deltaDistance
    }
}

/**
 * Accepts "HTTP/1.0", "HTTP/1.1" and "ICY" lines. For "HTTP/1.1 200 OK", index 7 is '1', index 8
 * is the required space, the code is read from indices 9 to 11, and the message is "OK".
 */
fun parseStatusLine(statusLine: String): B2.g0_2 {
    val codeStart: Int
    val protocol: ye.B_2

    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // The minor version is the single character after "HTTP/1."; anything other than 0 or 1 is
        // rejected below.
        val httpMinorVersion = statusLine[7] - '0'
        codeStart = 9
        protocol = when (httpMinorVersion) {
            0 -> ye.B_2.HTTP_1_0
            1 -> ye.B_2.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
    } else if (statusLine.startsWith("ICY ")) {
        // ICY lines carry no version and are mapped to HTTP/1.0, with the code starting right
        // after "ICY ".
        protocol = ye.B_2.HTTP_1_0
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // At least three characters must follow codeStart for the status code, so "HTTP/1.1 20" is
    // rejected.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    val code: Int
    try {
        // A code with non-digit characters such as "2x0" makes toInt throw, which is reported as a
        // ProtocolException.
        code = statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // The message is optional: "HTTP/1.1 204" gives an empty message, but any text after the code
    // must be separated from it by a space.
    val message = if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') {
             throw ProtocolException("Unexpected status line: $statusLine")
        }
        statusLine.substring(codeStart + 4)
    } else {
        ""
    }

    return B2.g0_2(protocol, code, message)
}

// Remembers a saveable navigation controller and registers the given navigators on it.
fun rememberImageLoader(navigators: Array<r3.T>, composer: Y.l): r3.D_2 {
    // The Context is read from the composition and drives both the saver and the factory below.
    val composerImpl = composer as Y.p_2
    val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
    // A copy of the navigators array is passed as the inputs.
    val inputs = Arrays.copyOf(navigators, navigators.size)
    val saver = e4.c_2(25, t3.o_2.B, A3.b_2(context, 1))
    val contextChanged = composerImpl.h(context)
    var factory = composerImpl.G()
    // The factory is rebuilt when composerImpl.h(context) is true or the slot still holds Y.k_2.a;
    // otherwise the stored one is reused.
    if (contextChanged || factory === Y.k_2.a) {
        factory = Eb.g_2(context, 2)
        composerImpl.a0(factory)
    }
    val navController = Q7.a_2.l0(inputs, saver, factory as Oc.a_2, composerImpl, 0, 4) as r3.D_2
    // Every navigator is added to navController.v_3 on each call, not just when the controller is
    // first created.
    for (navigator in navigators) {
        navController.v_3.a(navigator)
    }
    return navController
}

/**
 * Returns a * b, or Long.MAX_VALUE or Long.MIN_VALUE when the true product does not fit in a Long.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    // The number of leading zeros and ones bounds the bit length of the product.
    val leadingZerosA = java.lang.Long.numberOfLeadingZeros(a)
    // Leading zeros of a and of its complement count the redundant sign bits, so their sum is
    // larger when the value is small in magnitude.
    val leadingOnesA = java.lang.Long.numberOfLeadingZeros(a.inv())
    val leadingZerosB = java.lang.Long.numberOfLeadingZeros(b)
    val leadingOnesB = java.lang.Long.numberOfLeadingZeros(b.inv())
    // For a = 3 and b = 5 the sum is 62 + 0 + 61 + 0 = 123, which is above 65, so 15 is returned
    // directly.
    val magnitude = leadingZerosA + leadingOnesA + leadingZerosB + leadingOnesB
    if (magnitude > 65) {
        // The product always fits.
        return a * b
    }
    // Long.MAX_VALUE for a positive result, Long.MIN_VALUE for a negative one.
    val limit = Long.MAX_VALUE + ((a xor b) ushr 63)
    // A sum below 64 always means overflow. Long.MIN_VALUE times a negative a is also forced to
    // the limit, because for a = -1 the product wraps to Long.MIN_VALUE and the division check
    // below would wrongly accept it.
    val overflows = (magnitude < 64) or ((b == Long.MIN_VALUE) and (a < 0L))
    if (!overflows) {
        val product = a * b
        // Dividing the product back by a recovers b only when no overflow happened; a zero a
        // always gives an exact zero product.
        if (a == 0L || product / a == b) {
            return product
        }
    }
    return limit
}

fun setAccessibleText(view: TextView, accessibleText: AccessibleText) {
    view.text = accessibleText.text
    view.contentDescription = accessibleText.contentDescription
}

/**
 * Resolves the color resource through the view's context on every call.
 */
fun setTextColorRes(view: TextView, @ColorRes color: Int) {
    view.setTextColor(view.context.getColor(color))
}

/**
 * Same as setTextColorRes, but the color value comes from C1.a_2.c.
 */
fun setTextColorCompat(view: TextView, @ColorRes color: Int) {
    view.setTextColor(C1.a_2.c(view.context, color))
}

/**
 * Any result that is not a zc.m passes through silently; a zc.m built by wrapFailure rethrows the
 * Throwable held in its B.
 */
inline fun throwOnFailure(result: Any?) {
    if (result is zc.m) throw result.B
}

/**
 * Reports the whole text as a single snapshot with the selection taken from state.b.
 */
fun toExtractedText(state: Z0.y_2): ExtractedText {
    return ExtractedText().apply {
        text = state.a.B
        startOffset = 0
        partialEndOffset = state.a.B.length
        // A partialStartOffset of -1 tells the input method that the text holds the full content,
        // not a changed range.
        partialStartOffset = -1
        selectionStart = T0.L_2.e(state.b)
        selectionEnd = T0.L_2.d(state.b)
        // Text without a newline is marked single-line; for example "abc" gets FLAG_SINGLE_LINE
        // and "a\nb" gets 0.
        flags = if (!state.a.B.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    }
}

/**
 * Always throws. The index picks the parameter and method named in the message; for example, 3
 * gives parameter 'memberDescriptor' of method hasJvmFieldAnnotation.
 */
fun reportNullArgument(index: Int) {
    val args = arrayOfNulls<Any>(3)
    // Indices 1 and 2 share the same parameter name; any index other than 1, 2 or 3 falls through
    // to 'propertyDescriptor'.
    args[0] = if (index == 1 || index == 2) {
        "companionObject"
    } else if (index == 3) {
        "memberDescriptor"
    } else {
        "propertyDescriptor"
    }
    args[1] = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil"
    args[2] = when (index) {
        1 -> "isClassCompanionObjectWithBackingFieldsInOuter"
        2 -> "isMappedIntrinsicCompanionObject"
        3 -> "hasJvmFieldAnnotation"
        else -> "isPropertyWithBackingFieldInOuterClass"
    }
    throw IllegalArgumentException(
        String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
    )
}

// Card showing an option; the border and description depend on whether it is selected.
fun OptionCard(
    title: String,
    subtitle: String,
    showBadge: Boolean,
    iconRes: Int,
    selected: Boolean,
    enabled: Boolean,
    onClick: Oc.a_2,
    composer: Y.l,
    changed: Int
) {
    // The card is always laid out from l0.n_2.B, so callers cannot pass in their own modifier.
    val modifier = l0.n_2.B
    val composerImpl = composer as Y.p_2
    composerImpl.S(-1993475917)
    // Each parameter adds one of two values into its own three-bit slot: title uses bits 4 and 5,
    // subtitle bits 7 and 8, and so on up to onClick at bits 22 and 23.
    val dirty = changed or
            (if (composerImpl.f(title)) 32 else 16) or
            (if (composerImpl.f(subtitle)) 256 else 128) or
            (if (composerImpl.g(showBadge)) 2048 else 1024) or
            (if (composerImpl.d(iconRes)) 16384 else 8192) or
            (if (composerImpl.g(selected)) 131072 else 65536) or
            (if (composerImpl.g(enabled)) 1048576 else 524288) or
            (if (composerImpl.h(onClick)) 8388608 else 4194304)
    // The mask keeps bit 0 plus the lower bit of each slot; the body is skipped only when bit 1
    // comes from changed, every argument took its smaller value, bit 0 is clear and
    // composerImpl.x() returns true.
    if ((0x492493 and dirty) == 4793490 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val labelRes: Int
        // The label resource depends on selected, so a selected card and an unselected card get
        // different content descriptions.
        if (selected) {
            composerImpl.Q(-174932940)
            labelRes = 2132018539
        } else {
            composerImpl.Q(-174931690)
            labelRes = 2132018798
        }
        val label = Vc.K_2.D(composerImpl, labelRes)
        composerImpl.p(false)
        val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
        composerImpl.Q(5004770)
        val labelChanged = composerImpl.f(label)
        var semantics = composerImpl.G()
        val empty = Y.k_2.a
        // The ContentDescriptionSemantics is rebuilt when composerImpl.f(label) is true or the
        // slot still holds Y.k_2.a; otherwise the stored instance is reused.
        if (labelChanged || semantics === empty) {
            semantics = ContentDescriptionSemantics(label, 9)
            composerImpl.a0(semantics)
        }
        composerImpl.p(false)
        val cardModifier = R0.m.c(fillWidth, false, semantics as Oc.l)
        val elevation = V.T0_2.o(4f, 0f, 0f, 0f, 0f, 0f, 62)
        // A selected card gets a 2 dp border in the color from V.P_2.a; an unselected one gets a
        // 0.3 dp border in the theme outline color.
        val borderWidth = if (selected) 2f else 0.3f
        val borderColor: Long
        if (selected) {
            composerImpl.Q(-174918886)
            borderColor = (composerImpl.k(V.P_2.a) as V.N_2).a
        } else {
            composerImpl.Q(-174917791)
            composerImpl.Q(296610741)
            val colors = composerImpl.k(ThemeLocals.localColorSet) as ThemeColorSet
            composerImpl.p(false)
            borderColor = colors.outline
        }
        composerImpl.p(false)
        val border = BorderStrokes.borderOf(borderColor, borderWidth)
        val shape = L.f_2.b(5f)
        composerImpl.Q(-1633490746)
        // Checks the enabled slot (bits 19 to 21) for value 1048576 and the onClick slot (bits 22
        // to 24) for 8388608, which are the larger values those parameters add above. The click
        // action is rebuilt when either slot holds its larger value.
        val clickChanged = ((0x380000 and dirty) == 1048576) or ((dirty and 0x1c00000) == 8388608)
        var clickAction = composerImpl.G()
        if (clickChanged || clickAction === empty) {
            clickAction = OptionCardClickAction(enabled, onClick)
            composerImpl.a0(clickAction)
        }
        composerImpl.p(false)
        V.T0_2.c(
            clickAction as Oc.a_2, cardModifier, false, shape, null, elevation, border, null,
            g0.b_2.b(-1655903256, OptionCardContent(title, subtitle, iconRes, showBadge), composerImpl),
            composerImpl, 100663296, 148
        )
    }
    // When composerImpl.r() returns a scope, an OptionCardRestarter holding the same arguments and
    // the original changed value is stored in its d field.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = OptionCardRestarter(title, subtitle, showBadge, iconRes, selected, enabled, onClick, changed)
    }
}

/**
 * Puts val1's raw bits in the high 32 bits and val2's in the low 32 bits. The mask stops sign
 * extension, so packFloats(1f, 0f) gives 0x3F80000000000000.
 */
fun packFloats(val1: Float, val2: Float): Long {
    val v1 = java.lang.Float.floatToRawIntBits(val1).toLong() and 0xFFFFFFFFL
    val v2 = java.lang.Float.floatToRawIntBits(val2).toLong() and 0xFFFFFFFFL
    return v1 shl 32 or v2
}

/**
 * Draws an AnswerCard from the answer's own fields and passes the reveal state and the three
 * callbacks into its inner content.
 */
fun AnswerChoice(
    answer: AnswerOption,
    onAnswerSelected: Oc.l,
    isRevealed: Boolean,
    onAnswerExpanded: Oc.l,
    onAnswerStruck: Oc.l,
    composer: Y.l,
    changed: Int
) {
    val composerImpl = composer as Y.p_2
    composerImpl.S(-827497740)
    // A slot is computed only when its three bits in changed are zero; otherwise the caller's bits
    // are kept as they are.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.h(answer)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onAnswerSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(isRevealed)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onAnswerExpanded)) 2048 else 1024)
    }
    val fullDirty = if ((changed and 0x6000) == 0) {
        dirty or (if (composerImpl.h(onAnswerStruck)) 16384 else 8192)
    } else {
        dirty
    }
    // 0x2493 keeps bit 0 and bits 1, 4, 7, 10 and 13. The body is skipped only when every slot
    // holds its smaller value, bit 0 is clear and composerImpl.x() returns true.
    if ((fullDirty and 0x2493) == 9362 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val content = g0.b_2.b(
            -628896672,
            AnswerChoiceContent(answer, isRevealed, onAnswerSelected, onAnswerExpanded, onAnswerStruck),
            composerImpl
        )
        // The 196608 argument is passed to AnswerCard as its changed value.
        AnswerCards.AnswerCard(
            answer.label, answer.id, answer.text, answer.selected, answer.icon, content, composerImpl, 196608
        )
    }
    // Stores an AnswerChoiceRestarter holding the same arguments when composerImpl.r() returns a
    // scope.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = AnswerChoiceRestarter(answer, onAnswerSelected, isRevealed, onAnswerExpanded, onAnswerStruck, changed)
    }
}

// Pager of quiz questions laid out in a constraint layout; scrolls to the current question when it changes.
fun QuizPager(
    pagerState: I.e_2,
    viewState: TakeQuizViewState?,
    onAnswerSelected: Oc.l,
    onAnswerExpanded: Oc.l,
    onAnswerStruck: Oc.l,
    onQuestionFlagged: Oc.l,
    onExplanationToggled: Oc.l,
    onImageClicked: Oc.l,
    onReferenceClicked: Oc.l,
    onPreviousClicked: Oc.a_2,
    onNextClicked: Oc.a_2,
    onSubmitClicked: Oc.a_2,
    questionActions: QuestionActions,
    onCloseClicked: Oc.a_2,
    onRetryClicked: Oc.a_2,
    onKeywordTapped: Oc.l,
    composer: Y.l,
    changed: Int
) {
    val composerImpl = composer as Y.p_2
    composerImpl.S(1709550701)
    // Sixteen parameters do not fit in one 32-bit mask, so the first ten are spread over dirty and
    // dirty1 and the last six go in dirty2.
    val dirty = changed or
            (if (composerImpl.f(pagerState)) 4 else 2) or
            (if (composerImpl.h(viewState)) 32 else 16) or
            (if (composerImpl.h(onAnswerSelected)) 256 else 128) or
            (if (composerImpl.h(onAnswerExpanded)) 2048 else 1024) or
            (if (composerImpl.h(onAnswerStruck)) 16384 else 8192)
    val dirty1 = dirty or
            (if (composerImpl.h(onQuestionFlagged)) 131072 else 65536) or
            (if (composerImpl.h(onExplanationToggled)) 1048576 else 524288) or
            (if (composerImpl.h(onImageClicked)) 8388608 else 4194304) or
            (if (composerImpl.h(onReferenceClicked)) 67108864 else 33554432) or
            (if (composerImpl.h(onPreviousClicked)) 536870912 else 268435456)
    // Unlike dirty1, dirty2 starts from zero and does not merge any bits from changed.
    val dirty2 = (if (composerImpl.h(onNextClicked)) 4 else 2) or
            (if (composerImpl.h(onSubmitClicked)) 32 else 16) or
            (if (composerImpl.h(questionActions)) 256 else 128) or
            (if (composerImpl.h(onCloseClicked)) 2048 else 1024) or
            (if (composerImpl.h(onRetryClicked)) 16384 else 8192) or
            (if (composerImpl.h(onKeywordTapped)) 131072 else 65536)
    // The body is skipped only when both masks show every slot holding its smaller value and
    // composerImpl.x() returns true.
    if ((dirty1 and 0x12492493) == 306783378 && (dirty2 and 0x12493) == 74898 && composerImpl.x()) {
        composerImpl.K()
    } else {
        composerImpl.M()
        val empty = Y.k_2.a
        // When bit 0 of changed is set and composerImpl.w() returns false, composerImpl.K() is
        // called before layout continues.
        if ((changed and 1) != 0 && !composerImpl.w()) {
            composerImpl.K()
        }
        composerImpl.q()
        val questions = viewState?.questions
        val currentIndex = viewState?.currentIndex
        composerImpl.Q(-1633490746)
        // The pagerState slot (bits 1 to 3) equals 4 when pagerState took its larger value; that,
        // or a true composerImpl.f(currentIndex), rebuilds the scroll effect.
        val indexChanged = ((dirty1 and 0xe) == 4) or composerImpl.f(currentIndex)
        var scrollEffect = composerImpl.G()
        if (indexChanged || scrollEffect === empty) {
            scrollEffect = ScrollToQuestionEffect(null, pagerState, currentIndex)
            composerImpl.a0(scrollEffect)
        }
        composerImpl.p(false)
        // currentIndex is passed as the key, so the effect is tied to the current question index;
        // a null viewState passes a null index.
        Y.d_2.f(scrollEffect as Oc.p_2, composerImpl, currentIndex)
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        composerImpl.Q(1849434622)
        var screenSemantics = composerImpl.G()
        // The screen semantics object is built once and then reused for as long as the slot holds
        // it.
        if (screenSemantics === empty) {
            screenSemantics = ScreenSemantics(10)
            composerImpl.a0(screenSemantics)
        }
        composerImpl.p(false)
        val layoutModifier = R0.m.c(fillMaxSize, false, screenSemantics as Oc.l)
        composerImpl.Q(-1003410150)
        composerImpl.Q(212064437)
        composerImpl.p(false)
        val density = composerImpl.k(L0.n0_2.f) as f1.b_2
        // The measurer, layout scope, remeasure state, constraint set and content tracker are each
        // built once and shared by the measure policy and the content below.
        var rememberedMeasurer = composerImpl.G()
        if (rememberedMeasurer === empty) {
            rememberedMeasurer = l1.k_2(density)
            composerImpl.a0(rememberedMeasurer)
        }
        val measurer = rememberedMeasurer as l1.k_2
        var rememberedScope = composerImpl.G()
        if (rememberedScope === empty) {
            rememberedScope = l1.g_2()
            composerImpl.a0(rememberedScope)
        }
        val layoutScope = rememberedScope as l1.g_2
        var rememberedRemeasure = composerImpl.G()
        if (rememberedRemeasure === empty) {
            rememberedRemeasure = Y.d_2.L(false, Y.Q_2.G)
            composerImpl.a0(rememberedRemeasure)
        }
        val remeasureRequester = rememberedRemeasure as Y.Z_2
        var rememberedConstraintSet = composerImpl.G()
        if (rememberedConstraintSet === empty) {
            rememberedConstraintSet = l1.i_2(layoutScope)
            composerImpl.a0(rememberedConstraintSet)
        }
        val constraintSet = rememberedConstraintSet as l1.i_2
        var rememberedTracker = composerImpl.G()
        if (rememberedTracker === empty) {
            rememberedTracker = Y.d_2.L(zc.A_2.a, Y.Q_2.D)
            composerImpl.a0(rememberedTracker)
        }
        val contentTracker = rememberedTracker as Y.Z_2
        val measurerChanged = composerImpl.h(measurer)
        // The measure policy is rebuilt when composerImpl.d(257) or composerImpl.h(measurer)
        // returns true; the helpers callback is built only once.
        val policyChanged = composerImpl.d(257) or measurerChanged
        var rememberedPolicy = composerImpl.G()
        if (policyChanged || rememberedPolicy === empty) {
            rememberedPolicy = Ca.e_2(contentTracker, measurer, constraintSet, remeasureRequester, 3)
            composerImpl.a0(rememberedPolicy)
        }
        val measurePolicy = rememberedPolicy as I0.K_2
        var rememberedHelpersChanged = composerImpl.G()
        if (rememberedHelpersChanged === empty) {
            rememberedHelpersChanged = Ca.f_2(remeasureRequester, constraintSet, 3)
            composerImpl.a0(rememberedHelpersChanged)
        }
        val onHelpersChanged = rememberedHelpersChanged as Oc.a_2
        val measurerChangedAgain = composerImpl.h(measurer)
        var designInfo = composerImpl.G()
        if (measurerChangedAgain || designInfo === empty) {
            designInfo = Ca.g_2(measurer, 3)
            composerImpl.a0(designInfo)
        }
        // The content receives the same tracker, scope and helpers callback that the measure
        // policy uses, so both work on the same remembered objects.
        I0.e0_2.a(
            R0.m.c(layoutModifier, false, designInfo as Oc.l),
            g0.b_2.b(
                1200550679,
                QuizPagerContent(
                    contentTracker, layoutScope, onHelpersChanged, pagerState, questions, onAnswerSelected,
                    onAnswerExpanded, onAnswerStruck, onQuestionFlagged, onExplanationToggled, onImageClicked,
                    onReferenceClicked, onPreviousClicked, onNextClicked, onSubmitClicked, questionActions,
                    onCloseClicked, onKeywordTapped, viewState, onRetryClicked
                ),
                composerImpl
            ),
            measurePolicy, composerImpl, 48
        )
        composerImpl.p(false)
    }
    // Stores a QuizPagerRestarter holding all sixteen arguments and the original changed value
    // when composerImpl.r() returns a scope.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = QuizPagerRestarter(
            pagerState, viewState, onAnswerSelected, onAnswerExpanded, onAnswerStruck, onQuestionFlagged,
            onExplanationToggled, onImageClicked, onReferenceClicked, onPreviousClicked, onNextClicked,
            onSubmitClicked, questionActions, onCloseClicked, onRetryClicked, onKeywordTapped, changed
        )
    }
}

/**
 * Registers three navigators on the new controller's v_3; the first one is built from that same
 * v_3 object.
 */
fun createNavController(context: Context): r3.D_2 {
    val navController = r3.D_2(context)
    val provider = navController.v_3
    provider.a(t3.g_2(provider))
    navController.v_3.a(t3.i_2())
    navController.v_3.a(t3.n_2())
    return navController
}

/**
 * The buffer holds flat key/value pairs and index is where the pair starts; inserting at 2 into
 * [k0, v0, k1, v1] gives [k0, v0, key, value, k1, v1]. The input array is left untouched.
 */
fun insertEntryAtIndex(buffer: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size + 2)
    buffer.copyInto(newBuffer, 0, 0, index)
    buffer.copyInto(newBuffer, index + 2, index, buffer.size)
    newBuffer[index] = key
    newBuffer[index + 1] = value
    return newBuffer
}

/**
 * Removes the pair starting at index, so removing at 2 from [k0, v0, k1, v1] gives [k0, v0]; the
 * result is always two slots shorter.
 */
fun removeEntryAtIndex(index: Int, buffer: Array<Any?>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 2)
    buffer.copyInto(newBuffer, 0, 0, index)
    buffer.copyInto(newBuffer, index, index + 2, buffer.size)
    return newBuffer
}

/**
 * Like removeEntryAtIndex, but drops a single slot rather than a pair.
 */
fun removeNodeAtIndex(index: Int, buffer: Array<Any?>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
    buffer.copyInto(newBuffer, 0, 0, index)
    buffer.copyInto(newBuffer, index, index + 1, buffer.size)
    return newBuffer
}

/**
 * Header names must be non-empty and made only of visible ASCII from 0x21 to 0x7E, so spaces, tabs
 * and control characters are rejected.
 */
fun checkHeaderName(name: String) {
    require(name.isNotEmpty()) { "name is empty" }
    for (i in name.indices) {
        val c = name[i]
        // The message reports the bad character in hex and its position, for example a space at
        // index 2.
        require(c in '\u0021'..'\u007e') {
            ze.b_2.i("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
        }
    }
}

/**
 * Throws a NullPointerException for a null value and does nothing otherwise.
 */
fun checkNotNullFromProvides(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Header values may be empty and, unlike names, may contain spaces and tabs; any other control
 * character or any non-ASCII character is rejected.
 */
fun checkHeaderValue(value: String, name: String) {
    for (i in value.indices) {
        val c = value[i]
        require(c == '\t' || c in '\u0020'..'\u007e') {
            // The value is left out of the message when ze.b_2.q(name) returns true.
            ze.b_2.i("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                if (ze.b_2.q(name)) "" else ": $value"
        }
    }
}

/**
 * Returns a + b or throws when the true sum does not fit in a Long.
 */
fun checkedAdd3(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is only possible when a and b share a sign and the result's sign differs from a's;
    // Long.MAX_VALUE + 1 wraps negative and throws.
    if (!(((a xor b) < 0L) or ((a xor result) >= 0L))) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

/**
 * factor works on a 0 to 255 scale with integer division: alpha 200 and factor 128 give 25600 /
 * 255 = 100.
 */
fun scaleAlpha(color: Int, factor: Int): Int {
    return F1.b_2.i(color, android.graphics.Color.alpha(color) * factor / 255)
}

/**
 * Wraps the exception in a zc.m, which throwOnFailure later rethrows.
 */
fun wrapFailure(exception: Throwable): zc.m {
    return zc.m(exception)
}

/**
 * Divides p by q using the given rounding mode; a zero q makes the division throw an
 * ArithmeticException.
 */
fun divideRounded(p: Long, q: Long, mode: RoundingMode): Long {
    val div = p / q
    val rem = p - q * div

    if (rem == 0L) return div
    // The shift spreads the sign bit of p xor q, so signum is 1 when p and q share a sign and -1
    // when they differ.
    val signum = 1 or ((p xor q) shr Long.SIZE_BITS - 1).toInt()
    val increment = when (mode) {
        // This branch runs only when the division leaves a remainder, so UNNECESSARY always throws
        // here.
        RoundingMode.UNNECESSARY -> {
            if (rem != 0L) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            return div
        }
        RoundingMode.DOWN -> return div
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        RoundingMode.CEILING -> signum > 0
        // For -7 / 2 under HALF_EVEN: div is -3, rem is -1 and signum is -1. The remainder is
        // exactly half of |q| and div is odd, so the result is -4.
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRem = abs(rem)
            // Compares twice the absolute remainder with |q| without computing 2 * rem: zero means
            // an exact half and a positive value means more than half.
            val cmpRemToHalfDivisor = absRem - (abs(q) - absRem)
            if (cmpRemToHalfDivisor == 0L) {
                mode == RoundingMode.HALF_UP ||
                        (mode == RoundingMode.HALF_EVEN && (div and 1L) != 0L)
            } else {
                cmpRemToHalfDivisor > 0
            }
        }
    }
    // Moving one step in signum's direction rounds away from zero, which matches UP, FLOOR on
    // negative results and CEILING on positive ones.
    return if (increment) div + signum else div
}

/**
 * Returns the other argument when one is zero, so gcd(0, 0) is 0.
 */
fun gcd(a: Long, b: Long): Long {
    K4.g_2.i(a, "a")
    K4.g_2.i(b, "b")
    if (a == 0L) return b
    if (b == 0L) return a

    // Binary GCD: divide out the factors of two, then repeatedly subtract the odd values.
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var x = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var y = b shr bTwos
    // For gcd(12, 18), x becomes 3 and y becomes 9. Then y takes the smaller value 3, and x
    // becomes 6 with its factor of two shifted out, giving 3. The loop ends and 3 shl 1 returns 6.
    while (x != y) {
        val delta = x - y
        // minDeltaOrZero is delta when delta is negative and 0 otherwise, so absDelta is |x - y|
        // and y becomes min(x, y) without branching.
        val minDeltaOrZero = (delta shr 63) and delta
        val absDelta = delta - minDeltaOrZero - minDeltaOrZero
        y += minDeltaOrZero
        x = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
    }
    // The shared power of two is the smaller of the two trailing-zero counts.
    return x shl minOf(aTwos, bTwos)
}

/**
 * When the resolved attribute points to a resource, that color is loaded; otherwise the raw data
 * value of the attribute is returned.
 */
fun resolveColor(@AttrRes i: Int, view: View): Int {
    val context = view.context
    val value = u1_2.t(view.context, i, view.javaClass.canonicalName)
    val resourceId = value.resourceId
    if (resourceId != 0) {
        return context.getColor(resourceId)
    }
    return value.data
}

/**
 * Returns fallback when u1_2.r returns null; otherwise it follows the same resource-or-data rule
 * as resolveColor.
 */
fun Context.resolveColorOr(@AttrRes i: Int, @ColorInt fallback: Int): Int {
    return u1_2.r(this, i)?.run {
        if (resourceId != 0) {
            getColor(resourceId)
        } else {
            data
        }
    } ?: fallback
}

/**
 * Before Android 12 (S) this always returns 0.
 */
fun getEdgeDistance(effect: EdgeEffect): Float {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Q1.c_2.b(effect)
    } else {
        return 0f
    }
}

/**
 * Estimates the line count by wrapping words greedily and measuring each one with the view's
 * paint.
 */
fun countLines(view: TextView, sequence: CharSequence): Int {
    // A view that has not been laid out yet reports zero lines.
    if (view.width == 0) return 0
    val availableWidth = view.width - (view.paddingStart + view.paddingEnd)
    val charWidths = FloatArray(1)
    view.paint.getTextWidths(" ", charWidths)
    val spaceWidth = charWidths[0]
    val lineWidths = ArrayList<Float>()
    // The text is split on single spaces only. An empty sequence gives one empty word of width 0,
    // which adds no lines, so the result is 0.
    val words = sequence.split(' ')
    for (word in words) {
        val widths = FloatArray(word.length)
        view.paint.getTextWidths(word, widths)
        var width = 0f
        for (j in word.indices) {
            width += widths[j]
        }
        // The first word starts the list; a word wider than the line is cut into full-width
        // pieces.
        if (lineWidths.isEmpty()) {
            addLineWidths(availableWidth, lineWidths, width)
            continue
        }
        val widthToCheck = lineWidths.last() + spaceWidth + width
        // With an available width of 100, a space of 5 and words 60 then 50, the check is 60 + 5 +
        // 50 = 115, so 50 starts a second line.
        if (widthToCheck > availableWidth) {
            val widthForLine = width
            // When the word alone is wider than the line, the last line is taken out and its width
            // plus the word is split again into full-width pieces.
            if (widthForLine > availableWidth) {
                lineWidths.removeAt(lineWidths.lastIndex)
                addLineWidths(availableWidth, lineWidths, widthToCheck)
            } else {
                addLineWidths(availableWidth, lineWidths, widthForLine)
            }
        } else {
            // The word fits, so its width and a space are added to the current last line.
            lineWidths[lineWidths.lastIndex] = width + spaceWidth + lineWidths.last()
        }
    }
    return lineWidths.size
}

/**
 * Adds full lines of width i until less than i remains, then the remainder: i = 100 and f = 250
 * give [100, 100, 50]. Zero or negative f adds nothing.
 */
fun addLineWidths(i: Int, list: ArrayList<Float>, f: Float) {
    var availableWidth = f
    while (availableWidth > 0) {
        if (availableWidth > i) {
            list.add(i.toFloat())
            availableWidth -= i
        } else {
            list.add(availableWidth)
            availableWidth = 0f
        }
    }
}

/**
 * Produces a tag such as ".(Main.kt:42) onCreate()" that points at the function that called this
 * one.
 */
fun getCallerMethodTag(): String {
    // Index 0 is this function itself, so index 1 is its caller; calling it through another helper
    // would name that helper instead.
    val element = Throwable().stackTrace[1];
    return ".(${element.fileName}:${element.lineNumber}) ${element.methodName}()"
}

fun getCallerFileTag(): String {
    val element = Throwable().stackTrace[1];
    return ".(${element.fileName}:${element.lineNumber})"
}

/**
 * Returns "UNKNOWN" for defaultValue and "?" followed by the id, such as "?123", when the lookup
 * throws.
 */
fun resourceNameOf(context: Context, id: Int): String {
    return try {
        if (id != defaultValue) {
            context.resources.getResourceEntryName(id)
        } else {
            "UNKNOWN"
        }
    } catch (e: Exception) {
        "?" + id
    }
}

/**
 * Falls back to "UNKNOWN" whenever the entry-name lookup throws.
 */
fun viewResourceName(view: View): String {
    return try {
        view.context.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        "UNKNOWN"
    }
}
