/*
 * Collects unrelated helpers that share no state. The Compose functions are a labeled row, a
 * titled card with a count, an answer option with gesture and click handling, and a loading
 * skeleton. Each one folds its parameters into a dirty bit set and skips its body when x() allows
 * it. Otherwise it caches lambdas in composer slots and rebuilds them only when the parameters
 * they capture report a change. The rest are standalone utilities: JSON configuration building and
 * checking, rect and text-range arithmetic, span replacement, checked and clamped arithmetic,
 * navigation destination registration, TLS session parsing, font synthesis and a scrollable-node
 * search over the semantics tree.
 */
package app.ui.util

import Ac.L_2
import Ac.r
import B4.s_2
import E.x_2
import E.y0_2
import I0.e0_2
import Ia.ThemeColorSet
import V.N_2
import V.P_2
import Y.V_2
import Y.p_2
import Y0.y_2
import Y9.StudyTabCardContent
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.lifecycle.j0_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.u1_2
import com.cyriro.android.api.common.Choice
import java.io.IOException
import java.io.Serializable
import java.security.cert.Certificate
import java.util.Optional
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import l0.q_2
import r3.B_2
import r3.u_2
import s0.W_2
import ve.o_2
import zc.A_2

@JvmField
var defaultStyle: y0.f_2? = null

const val DEFAULT_FLAGS = 0

/**
 * Draws firstText, secondText and value through L_2.a inside a box. The box is padded by 45 and
 * carries semantics built from both strings. Its semantics lambda is cached and rebuilt only when
 * one of the two strings reports a change.
 */
fun DrawLabeledRow(firstText: String, secondText: String, value: Int, composer: Y.l, changed: Int) {
    val composerImpl = composer as p_2
    composerImpl.S(-588210024)
    // Compose change flags for each parameter
    val dirty = (if (composerImpl.f(firstText)) 4 else 2) or changed or
        (if (composerImpl.f(secondText)) 32 else 16) or
        (if (composerImpl.d(value)) 256 else 128)

    // The 0x93 mask keeps bit 0 plus bits 1, 4 and 7, one low bit from each parameter slot. For
    // example, with changed = 0 and all three checks returning false, dirty = 2 + 16 + 128 = 146,
    // so this branch is taken when x() also returns true.
    if ((dirty and 0x93) == 146 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val base = l0.n_2.B
        val paddedFill = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.d_2.c, 45f, 0.0f, 2)
        composerImpl.Q(-1633490746)
        // Only the string slots matter here because the cached lambda captures only the two
        // strings. A firstText change gives (dirty and 0xe) == 4, and a secondText change gives
        // (dirty and 0x70) == 32.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var semanticsBlock = composerImpl.G()
        // The cached value is rebuilt on the first composition, when the slot still holds Y.k_2.a,
        // or when a captured string changed. Otherwise the lambda stored earlier is reused.
        if (invalid || semanticsBlock == Y.k_2.a) {
            semanticsBlock = Ha.f_2(firstText, secondText, 1)
            composerImpl.a0(semanticsBlock)
        }
        val properties = semanticsBlock as (Any?) -> Unit
        composerImpl.p(false)
        val semanticsModifier = R0.m.c(paddedFill, true, properties)
        val measurePolicy = E.q_2.e(l0.b_2.B, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = l0.a_2.c(composerImpl, semanticsModifier)
        val constructor = K0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        Y.d_2.S(K0.i_2.f, composerImpl, measurePolicy)
        Y.d_2.S(K0.i_2.e, composerImpl, localMap)
        val setCompositeKeyHash = K0.i_2.g
        // The key hash is written when the node is new (O is true) or when the value already
        // stored differs from the current P. This keeps the write from repeating on every
        // recomposition.
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            kotlin.jvm.internal.j_2.x(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        Y.d_2.S(K0.i_2.d, composerImpl, materialized)

        L_2.a(
            androidx.compose.foundation.layout.c_2.m(
                androidx.compose.foundation.layout.a_2.a.a(base, l0.b_2.F),
                0.0f, 0.0f, 0.0f, 120f, 7
            ),
            firstText,
            secondText,
            value,
            composerImpl,
            (dirty shl 3) and 0x1ff0
        )

        composerImpl.p(true)
    }

    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = Fa.b_2(value, changed, firstText, secondText)
    }
}

/**
 * In defaults, bit 1 means use the default modifier and bit 4 means use the default onClick. The
 * card's text is taken from resources with count as its format argument, and the card also shows a
 * StudyTabCardContent built from count.
 */
fun DrawTitledSection(modifier: q_2?, count: Int, onClick: (() -> Unit)?, composer: Y.l, changed: Int, defaults: Int) {
    val composerImpl = composer as p_2
    composerImpl.S(-2112541198)

    val modifierDefault = defaults and 1
    // A defaulted modifier gets flag 6 without being checked. That value makes the mask test below
    // treat the slot as static.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    }
    // The count flag is computed here only when the caller left slot bits 0x30 empty. Otherwise
    // the flag already in changed is trusted.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.d(count)) 32 else 16)
    }

    val onClickDefault = defaults and 4
    dirty = if (onClickDefault != 0) {
        // A defaulted onClick gets 0x180 instead of being compared, just as the defaulted modifier
        // does.
        dirty or 0x180
    } else {
        dirty or (if (composerImpl.h(onClick)) 256 else 128)
    }

    val resolvedModifier: q_2?
    val resolvedOnClick: (() -> Unit)?

    if ((dirty and 0x93) == 146 && composerImpl.x()) {
        composerImpl.K()
        resolvedModifier = modifier
        resolvedOnClick = onClick
    } else {
        resolvedModifier = if (modifierDefault != 0) l0.n_2.B else modifier
        val empty = Y.k_2.a

        // The fallback click handler is created once with s_2(9) and kept in the slot. Its
        // identity therefore stays the same across recompositions.
        if (onClickDefault != 0) {
            composerImpl.Q(1849434622)
            var noOp = composerImpl.G()
            if (noOp == empty) {
                noOp = s_2(9)
                composerImpl.a0(noOp)
            }
            resolvedOnClick = noOp as () -> Unit
            composerImpl.p(false)
        } else {
            resolvedOnClick = onClick
        }

        val label = Vc.K_2.C(2132017255, arrayOf<Any>(count), composerImpl)
        composerImpl.Q(5004770)
        val labelChanged = composerImpl.f(label)
        var semanticsBlock = composerImpl.G()
        // The semantics lambda captures only the resolved label string, so a change in count
        // reaches it only through a changed label.
        if (labelChanged || semanticsBlock == empty) {
            semanticsBlock = Ea.d_2(label, 7)
            composerImpl.a0(semanticsBlock)
        }
        val properties = semanticsBlock as (Any?) -> Unit
        composerImpl.p(false)
        val semanticsModifier = R0.m.b(resolvedModifier, properties)

        ha.f_2.a
        u1_2.b(
            semanticsModifier,
            g0.b_2.b(-1517711587, StudyTabCardContent(count, 1), composerImpl),
            Vc.K_2.D(composerImpl, 2132017256),
            resolvedOnClick,
            composerImpl,
            (0xe000 and (dirty shl 6)) or 0x1b0
        )
    }

    val scope = composerImpl.r()
    if (scope != null) {
        // The stored object receives the resolved modifier and onClick, so the defaults filled in
        // above travel with it along with the raw changed and defaults bits.
        scope.d = ha.a_2(resolvedModifier, count, resolvedOnClick, changed, defaults)
    }
}

/**
 * Returns a size whose two components are both 1.
 */
fun unitSize(): f1.c_2 = f1.c_2(1.0f, 1.0f)

/**
 * Starts from the fields of ve.c_2.d, lets builderAction change the copy, then builds o_2 from the
 * resulting configuration and module. When the module is not xe.e_2.a, it checks every polymorphic
 * subclass serializer and throws IllegalArgumentException on the first one that fails.
 */
fun buildJsonConfig(builderAction: (ve.f_2) -> Unit): o_2 {
    val from = ve.c_2.d
    val configBuilder = ve.f_2()

    // Copy inherited settings from default
    val fromConfig = from.a
    // The builder fields do not line up one-to-one with the source fields. For example, b comes
    // from d and c comes from b, and ve.h_2 below takes them in a different order again.
    configBuilder.a = fromConfig.a
    configBuilder.b = fromConfig.d
    configBuilder.c = fromConfig.b
    configBuilder.d = fromConfig.c
    val indent = fromConfig.e
    configBuilder.e = indent
    configBuilder.f = fromConfig.f
    configBuilder.g = fromConfig.g
    configBuilder.h = fromConfig.i
    configBuilder.i = fromConfig.h
    configBuilder.j = from.b

    // Apply user customization
    builderAction.invoke(configBuilder)

    // Validate indent
    if (indent != "    ") {
        throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
    }

    // The discriminator is read after builderAction, so a custom name is the one checked against
    // subclass property names below.
    val classDiscriminator = configBuilder.g
    val configuration = ve.h_2(
        configBuilder.a,
        configBuilder.c,
        configBuilder.d,
        configBuilder.b,
        configBuilder.e,
        configBuilder.f,
        classDiscriminator,
        configBuilder.i,
        configBuilder.h
    )

    val module = configBuilder.j
    val json = o_2(configuration, module)

    if (module != xe.e_2.a) {
        for (entry in (module.E as Map<*, *>).entries) {
            val kClass = entry.key as KClass<*>?
            val provider = entry.value as xe.c_2?
            if (provider is xe.a_2) {
                kClass as KClass<Any>
                throw NullPointerException()
            }
            if (provider is xe.b_2) {
                val serializerProvider = provider.a
            }
        }

        for (entry in (module.C as Map<*, *>).entries) {
            val baseClass = entry.key as KClass<Any>
            for (subEntry in (entry.value as Map<*, *>).entries) {
                val subClass = subEntry.key as KClass<Any>
                val subSerializer = subEntry.value as KSerializer<Any>
                val descriptor = subSerializer.descriptor
                val kind = descriptor.kind

                // Kinds matched here are treated as not concrete, and the message asks for the
                // serializer to be registered as a base class instead.
                if (kind is se.d_2 || kind == se.h_2.d) {
                    val msg = "Serializer for " + subClass.simpleName +
                        " can't be registered as a subclass for polymorphic serialization because its kind " +
                        kind +
                        " is not concrete. To work with multiple hierarchies, register it as a base class."
                    throw IllegalArgumentException(msg)
                }
                // These kinds are rejected because a class discriminator property cannot be added
                // to their encoded form, as the message states.
                if (kind == se.j_2.e || kind == se.j_2.f || kind is se.f_2 || kind is se.i_2) {
                    val msg = "Serializer for " + subClass.simpleName + " of kind " + kind +
                        " cannot be serialized polymorphically with class discriminator."
                    throw IllegalArgumentException(msg)
                }

                val elementCount = descriptor.c()
                // Each element name of the subclass descriptor is compared with the discriminator.
                // A property named the same as the discriminator, such as the same name as
                // configBuilder.g, throws before any JSON is produced.
                for (index in 0 until elementCount) {
                    val elementName = descriptor.d(index)
                    if (elementName == classDiscriminator) {
                        val msg = "Polymorphic serializer for " + subClass + " has property '" + elementName +
                            "' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                        throw IllegalArgumentException(msg)
                    }
                }
            }
        }

        for (entry in (module.D as Map<*, *>).entries) {
            entry.key as KClass<Any>
            entry.value as (Any) -> Any?
        }

        for (entry in (module.G as Map<*, *>).entries) {
            entry.key as KClass<Any>
            entry.value as (String?) -> Any?
        }
    }

    return json
}

/**
 * Draw a single answer option with a selection indicator and text.
 */
fun DrawAnswerOption(
    modifier: q_2,
    answer: ua.d_2,
    revealAnswers: Boolean,
    onClick: (ua.d_2) -> Unit,
    onPrimaryGesture: (ua.d_2) -> Unit,
    onSecondaryGesture: (ua.d_2) -> Unit,
    composer: Y.l,
    changed: Int
) {
    val composerImpl = composer as p_2
    composerImpl.S(1908790103)
    // Compose change flags for each parameter
    val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or
        (if (composerImpl.f(answer)) 32 else 16) or
        (if (composerImpl.g(revealAnswers)) 256 else 128) or
        (if (composerImpl.h(onClick)) 2048 else 1024) or
        (if (composerImpl.h(onPrimaryGesture)) 16384 else 8192) or
        (if (composerImpl.h(onSecondaryGesture)) 131072 else 65536)

    // The mask keeps bit 0 and the low bit of each of the six slots. 74898 equals 2 + 16 + 128 +
    // 1024 + 8192 + 65536, which is the sum of all six "unchanged" flags.
    if ((0x12493 and dirty) == 74898 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val empty = Y.k_2.a
        composerImpl.Q(1849434622)
        // A float state starting at 0 is created once and kept in the slot. It is passed into the
        // gesture handler, so the same state object survives recompositions.
        var offsetState = composerImpl.G()
        if (offsetState == empty) {
            offsetState = Y.d_2.J(0.0f)
            composerImpl.a0(offsetState)
        }
        val offset = offsetState as V_2
        composerImpl.p(false)

        val localColorScheme = P_2.a
        val background = (composerImpl.k(localColorScheme) as N_2).n
        val rectangleShape = W_2.a
        val containerModifier = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.a_2.b(modifier, background, rectangleShape),
            1.0f
        )
        val gestureKey = A_2.a

        composerImpl.Q(-1224400529)
        val answerBits = dirty and 0x70
        // The gesture handler captures onPrimaryGesture, answer, onSecondaryGesture and offset, so
        // only those three parameter slots can invalidate it. A new onClick does not rebuild it.
        val gestureInvalid = ((0x70000 and dirty) == 131072) or
            ((0xe000 and dirty) == 16384) or
            (answerBits == 32)
        var gestureHandler = composerImpl.G()
        if (gestureInvalid || gestureHandler == empty) {
            val handler = Aa.e_2(onPrimaryGesture, answer, onSecondaryGesture, offset, null)
            composerImpl.a0(handler)
            gestureHandler = handler
        }
        val pointerBlock = gestureHandler as Function2<Any?, Any?, Any?>
        composerImpl.p(false)

        val pointerModifier = E0.A_2.a(containerModifier, gestureKey, pointerBlock)
        val topStart = l0.b_2.B
        val boxPolicy = E.q_2.e(topStart, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = l0.a_2.c(composerImpl, pointerModifier)
        val constructor = K0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        val setMeasurePolicy = K0.i_2.f
        Y.d_2.S(setMeasurePolicy, composerImpl, boxPolicy)
        val setLocalMap = K0.i_2.e
        Y.d_2.S(setLocalMap, composerImpl, localMap)
        val setCompositeKeyHash = K0.i_2.g
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            kotlin.jvm.internal.j_2.x(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        val setModifier = K0.i_2.d
        Y.d_2.S(setModifier, composerImpl, materialized)

        // answer.b selects one of two resource strings as the state description. The same flag is
        // later passed to Ba.c_2.a.
        val isSelected = answer.b
        val stateDescription: String
        if (isSelected) {
            composerImpl.Q(-2026140974)
            stateDescription = Vc.K_2.D(composerImpl, 2132018539)
        } else {
            composerImpl.Q(-2026139724)
            stateDescription = Vc.K_2.D(composerImpl, 2132018798)
        }
        composerImpl.p(false)

        val choice: Choice = answer.a
        val isCorrect = choice.c
        val indicatorColor: Long
        // When answers are revealed, the indicator color comes from ThemeColorSet: colors.a for a
        // correct choice and colors.w otherwise. When they are hidden, it always uses the color
        // scheme's a value.
        if (revealAnswers) {
            composerImpl.Q(1614274253)
            if (isCorrect) {
                composerImpl.Q(1614318645)
                composerImpl.Q(296610741)
                val colors = composerImpl.k(ThemeColorSet.f) as Ia.b_2
                composerImpl.p(false)
                indicatorColor = colors.a
                composerImpl.p(false)
            } else {
                composerImpl.Q(1614382536)
                composerImpl.Q(296610741)
                val colors = composerImpl.k(ThemeColorSet.f) as Ia.b_2
                composerImpl.p(false)
                indicatorColor = colors.w
                composerImpl.p(false)
            }
            composerImpl.p(false)
        } else {
            composerImpl.Q(1614470328)
            indicatorColor = (composerImpl.k(localColorScheme) as N_2).a
            composerImpl.p(false)
        }

        val base = l0.n_2.B
        val rowBackground = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.d_2.c(base, 1.0f),
            (composerImpl.k(localColorScheme) as N_2).n,
            rectangleShape
        )

        composerImpl.Q(-1633490746)
        // The click lambda captures onClick and answer, so it is rebuilt when either slot reports
        // its changed flag, 32 or 2048.
        val clickInvalid = (answerBits == 32) or ((dirty and 0x1c00) == 2048)
        var clickHandler = composerImpl.G()
        if (clickInvalid || clickHandler == empty) {
            clickHandler = A4.e_2(1, onClick, answer)
            composerImpl.a0(clickHandler)
        }
        val onRowClick = clickHandler as () -> Unit
        composerImpl.p(false)

        // Padding goes on after the clickable background, so the padded area stays inside the
        // click target: 15 on the left, 10 on the right and 4 on top and bottom.
        val clickableModifier = androidx.compose.foundation.a_2.e(rowBackground, false, null, onRowClick, 7)
        val verticalPadding = 4f
        val paddedModifier = androidx.compose.foundation.layout.c_2.l(clickableModifier, 15f, verticalPadding, 10f, verticalPadding)

        composerImpl.Q(-1633490746)
        val answerChanged = answerBits == 32
        // The state description can change while answer does not, because it is read from
        // resources. Its own f() check therefore joins the answer flag.
        val semanticsInvalid = composerImpl.f(stateDescription) or answerChanged
        var semanticsBlock = composerImpl.G()
        if (semanticsInvalid || semanticsBlock == empty) {
            semanticsBlock = Aa.a_2(0, answer, stateDescription)
            composerImpl.a0(semanticsBlock)
        }
        val properties = semanticsBlock as (Any?) -> Unit
        composerImpl.p(false)
        val semanticsModifier = R0.m.b(paddedModifier, properties)

        val innerBoxPolicy = E.q_2.e(topStart, false)
        val innerKeyHash = composerImpl.P
        val innerLocalMap = composerImpl.m()
        val innerMaterialized = l0.a_2.c(composerImpl, semanticsModifier)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        Y.d_2.S(setMeasurePolicy, composerImpl, innerBoxPolicy)
        Y.d_2.S(setLocalMap, composerImpl, innerLocalMap)
        if (composerImpl.O || composerImpl.G() != innerKeyHash) {
            kotlin.jvm.internal.j_2.x(innerKeyHash, composerImpl, innerKeyHash, setCompositeKeyHash)
        }
        Y.d_2.S(setModifier, composerImpl, innerMaterialized)

        val rowModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
        val rowPolicy = y0_2.b(E.l.a, l0.b_2.K, composerImpl, 0)
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.m()
        val rowMaterialized = l0.a_2.c(composerImpl, rowModifier)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        Y.d_2.S(setMeasurePolicy, composerImpl, rowPolicy)
        Y.d_2.S(setLocalMap, composerImpl, rowLocalMap)
        if (composerImpl.O || composerImpl.G() != rowKeyHash) {
            kotlin.jvm.internal.j_2.x(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
        }
        Y.d_2.S(setModifier, composerImpl, rowMaterialized)

        // Marks the correct answer when it was not the one selected
        val showCorrectMarker = !isSelected && revealAnswers && isCorrect
        val centerVertically = l0.b_2.L
        val alignElement = VerticalAlignElement(centerVertically)
        Ba.c_2.a(answer.b, showCorrectMarker, alignElement, false, indicatorColor, null, composerImpl, 384)

        val transformText = answer.c
        val choiceText = choice.b
        // The shown text goes through B9.d_2.b only when answer.c is set. plainText is always
        // derived from the raw choice text, whatever answer.c holds.
        val displayText = if (transformText) B9.d_2.b(choiceText) else choiceText
        val textModifier = androidx.compose.foundation.layout.c_2.m(base, 12f, 0.0f, 0.0f, 0.0f, 14)
            .d(VerticalAlignElement(centerVertically))
        val plainText = B9.d_2.c(choiceText)
        val textStyle = ThemeColorSet.e.t
        W3.s_2.b(textModifier, displayText, answer.d, textStyle, null, false, null, plainText, null, null, composerImpl, 3072, 880)
        j0_2.y(composerImpl, true, true, true)
    }

    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = Aa.b_2(modifier, answer, revealAnswers, onClick, onPrimaryGesture, onSecondaryGesture, changed)
    }
}

/**
 * Lays out a column of five full-width blocks, each 50 high, each passed through K4.g_2.B. The
 * first block is followed by a 24 spacer and each of the other four by a 9 spacer.
 */
fun DrawLoadingSkeleton(modifier: q_2, composer: Y.l, changed: Int) {
    val composerImpl = composer as p_2
    composerImpl.S(-1102581687)

    // With only one parameter slot, the skip test needs just bits 0 and 1 of changed to equal 2.
    if ((changed and 3) == 2 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val columnPolicy = x_2.a(E.l.c, l0.b_2.N, composerImpl, 0)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = l0.a_2.c(composerImpl, modifier)
        val constructor = K0.i_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        Y.d_2.S(K0.i_2.f, composerImpl, columnPolicy)
        Y.d_2.S(K0.i_2.e, composerImpl, localMap)
        val setCompositeKeyHash = K0.i_2.g
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            kotlin.jvm.internal.j_2.x(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        Y.d_2.S(K0.i_2.d, composerImpl, materialized)

        val base = l0.n_2.B
        val fullWidth = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
        val rowHeight = 50f

        E.q_2.a(K4.g_2.B(androidx.compose.foundation.layout.d_2.d(fullWidth, rowHeight)), composerImpl, 0)
        E.c_2.b(composerImpl, androidx.compose.foundation.layout.d_2.d(base, 24f))

        composerImpl.Q(122305810)
        // The range 1 until 5 runs four times, so this loop adds four blocks after the first one,
        // five blocks in all.
        for (row in 1 until 5) {
            E.q_2.a(
                K4.g_2.B(
                    androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.d_2.c(base, 1.0f),
                        rowHeight
                    )
                ),
                composerImpl,
                0
            )
            E.c_2.b(composerImpl, androidx.compose.foundation.layout.d_2.d(base, 9f))
        }
        composerImpl.p(false)

        composerImpl.p(true)
    }

    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = Fa.d_2(modifier, changed, 1)
    }
}

/**
 * Builds a rect from a packed offset and a packed size.
 */
fun toRect(offset: Long, size: Long): r0.d_2 {
    // right and bottom add the size to the offset. For example, offset (10, 20) with size (30, 40)
    // gives a rect from (10, 20) to (40, 60).
    val left = r0.c_2.d(offset)
    val top = r0.c_2.e(offset)
    val width = r0.f_2.d(size)
    val right = r0.c_2.d(offset) + width

    val height = r0.f_2.b(size)
    val bottom = r0.c_2.e(offset) + height

    return r0.d_2(left, top, right, bottom)
}

/**
 * Replaces a span of the same class only when an existing one covers exactly start to end and has
 * flags 33. Spans that merely overlap the range, or that use other flags, are kept alongside the
 * new one.
 */
fun setUniqueSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    val spans = builder.getSpans(start, end, span.javaClass)
    for (existing in spans) {
        if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end) {
            if (builder.getSpanFlags(existing) == 33) { // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                builder.removeSpan(existing)
            }
        }
    }
    builder.setSpan(span, start, end, 33)
}

/**
 * The sum is taken in Long so it cannot wrap. For example, Int.MAX_VALUE + 1 gives 2147483648,
 * which narrows to -2147483648; the two differ, so the call throws.
 */
fun checkedAdd2(first: Int, second: Int): Int {
    val result = first.toLong() + second
    val narrowed = result.toInt()
    if (result != narrowed.toLong()) {
        throw ArithmeticException("overflow: checkedAdd($first, $second)")
    }
    return narrowed
}

/**
 * If min is greater than max, a value below min returns min without checking max. A NaN value
 * fails both comparisons and is returned unchanged.
 */
fun clampFloat(value: Float, min: Float, max: Float): Float {
    if (value < min) return min
    if (value > max) return max
    return value
}

/**
 * The lower bound is checked first, so with min > max every value below min returns min and every
 * value above max returns max.
 */
fun clampInt(value: Int, min: Int, max: Int): Int {
    if (value < min) return min
    if (value > max) return max
    return value
}

/**
 * In defaults, bit 2 gives an empty argument list, 8 clears enter, 0x10 clears exit, 0x20 copies
 * enter into popEnter and 0x40 copies exit into popExit. The built destination is appended to h.
 */
fun B_2.addComposeDestination(
    route: String,
    arguments: List<r3.f_2>?,
    enterTransition: ((Any?) -> Any?)?,
    exitTransition: ((Any?) -> Any?)?,
    popEnterTransition: ((Any?) -> Any?)?,
    popExitTransition: ((Any?) -> Any?)?,
    content: g0.a_2,
    defaults: Int
) {
    var routeArguments = arguments
    var enter = enterTransition
    var exit = exitTransition
    var popEnter = popEnterTransition
    var popExit = popExitTransition

    // Apply default arguments
    if ((defaults and 2) != 0) {
        routeArguments = emptyList()
    }
    if ((defaults and 8) != 0) {
        enter = null
    }
    if ((defaults and 0x10) != 0) {
        exit = null
    }
    // This runs after the enter default above, so with bits 8 and 0x20 both set, popEnter ends up
    // null rather than the passed enterTransition.
    if ((defaults and 0x20) != 0) {
        popEnter = enter
    }
    if ((defaults and 0x40) != 0) {
        popExit = exit
    }

    val provider = this.f
    val navigator = provider.b(V3.z_2.t(t3.i_2::class.java)) as t3.i_2
    val builder = t3.j_2(navigator, route, content)

    // A null arguments list without bit 2 set fails at this cast. Arguments are keyed by their a
    // field, so a later argument with the same key replaces an earlier one.
    for (argument in routeArguments as List<r3.f_2>) {
        (builder.c as LinkedHashMap<String, r3.h_2>).put(argument.a, argument.b)
    }

    for (deepLink in emptyList<u_2>()) {
        (builder.d as ArrayList<u_2>).add(deepLink)
    }

    builder.h = enter
    builder.i = exit
    builder.j = popEnter
    builder.k = popExit

    this.h.add(builder.a())
}

/**
 * Collects the TLS version, cipher suite and certificate lists from a finished session. Null
 * fields throw IllegalStateException, while the null cipher suites or a NONE protocol throw
 * IOException.
 */
@Throws(IOException::class)
fun SSLSession.parseHandshake(): ye.q_2 {
    val noCertificates = emptyList<Certificate>()
    val cipherSuite = this.cipherSuite ?: throw IllegalStateException("cipherSuite == null")

    // Both names describe a session with no negotiated cipher, so they are rejected before the
    // suite lookup.
    if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
        throw IOException("cipherSuite == $cipherSuite")
    }

    val suite = ye.m.b.c(cipherSuite)
    val protocol = this.protocol ?: throw IllegalStateException("tlsVersion == null")
    if ("NONE" == protocol) {
        throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = Q7.b_2.Z(protocol)
    // An unverified peer is not treated as a failure here. SSLPeerUnverifiedException and a null
    // array both yield an empty peer list.
    val peerList = try {
        val peers = this.peerCertificates
        if (peers != null) {
            ze.b_2.l(*peers)
        } else {
            noCertificates
        }
    } catch (e: SSLPeerUnverifiedException) {
        noCertificates
    }
    val locals = this.localCertificates
    val localList = if (locals != null) {
        ze.b_2.l(*locals)
    } else {
        noCertificates
    }
    return ye.q_2(tlsVersion, suite, localList, I.c_2(peerList, 5))
}

/**
 * Returns the Firebase Messaging shared preferences.
 */
fun getMessagingPrefs(context: Context): SharedPreferences {
    // Falls back to the given context when applicationContext is null. The file is opened with
    // MODE_PRIVATE.
    val prefsContext = context.applicationContext ?: context
    return prefsContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

/**
 * Whether the member is a special builtin member or overrides one.
 */
fun isBuiltinOverride(callableMemberDescriptor: dd.c_2): Boolean {
    // A name outside md.g_2.d returns false at once. A name inside it returns true directly when
    // Id.e_2.c of the member is in md.g_2.c and p0() is empty.
    if (md.g_2.d.contains(callableMemberDescriptor.name)) {
        if (!r.R0(md.g_2.c as Iterable<*>, Id.e_2.c(callableMemberDescriptor)) ||
            !callableMemberDescriptor.p0().isEmpty()
        ) {
            // Otherwise the member qualifies only when ad.h_2.y holds and at least one member it
            // overrides qualifies by the same test, checked recursively. An empty overridden
            // collection yields false.
            if (!ad.h_2.y(callableMemberDescriptor)) {
                return false
            }
            val overridden = callableMemberDescriptor.i() as Collection<*>
            if (overridden.isEmpty()) {
                return false
            }
            for (overriddenDescriptor in overridden) {
                if (isBuiltinOverride(overriddenDescriptor as dd.c_2)) {
                    return true
                }
            }
            return false
        }
        return true
    }
    return false
}

/**
 * Maps the mode's ordinal to an implementation. Ordinal 0 passes the initializer to p_2's
 * constructor, while 1 and 2 set B to the initializer and C to zc.x_2.a on o_2 or B_2. Any other
 * ordinal throws NoWhenBranchMatchedException.
 */
fun createLazy(mode: zc.i_2, initializer: () -> Any?): zc.h_2 {
    return when (mode.ordinal) {
        0 -> zc.p_2(initializer)
        1 -> {
            val lazy = zc.o_2()
            lazy.B = initializer
            lazy.C = zc.x_2.a
            lazy
        }
        2 -> {
            val lazy = zc.B_2()
            lazy.B = initializer
            lazy.C = zc.x_2.a
            lazy
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Builds the same p_2 type that createLazy returns for ordinal 0.
 */
fun createSyncLazy(initializer: () -> Any?): zc.p_2 {
    return zc.p_2(initializer)
}

/**
 * Instances of o_2 or n_2 are returned as they are, so a second call never wraps twice. A
 * Serializable delegate goes into n_2 and any other delegate into o_2 through its B field.
 */
fun wrapSerializable(delegate: L7.m): L7.m {
    if (delegate is L7.o_2)
        return delegate
    else if (delegate is L7.n_2)
        return delegate
    else if (delegate is Serializable) {
        return L7.n_2(delegate)
    } else {
        val wrapper = L7.o_2()
        wrapper.B = delegate
        return wrapper
    }
}

/**
 * The comparison is exact and case-sensitive, so "get" or "Head" returns true. Every method other
 * than "GET" and "HEAD", including "POST", returns true.
 */
fun isMethodWithBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}

fun createOptionalHolder(receiver: Yb.e_2, optional: Optional<*>?): V8.a_2 {
    // A null optional uses the shared V8.b_2.b, and a present one is wrapped in a new V8.b_2.
    // Either way, only its a field goes on.
    val value = (if (optional != null) {
        V8.b_2(optional)
    } else {
        V8.b_2.b
    }).a
    val holder = T5.m(value)
    val valueHandler = f7.b_2(10, holder)
    val errorHandler = ba.q_2(13, holder)
    val completeHandler = d9.a_2(12, holder)
    // All three handlers wrap the same holder. The result of p() and that holder are returned
    // together, so the caller keeps both.
    val subscription = jc.o_2(receiver, valueHandler, errorHandler, completeHandler).p()
    return V8.a_2(0, subscription, holder)
}

/**
 * Any typeface that is not a platform Typeface is returned unchanged. fontSynthesis values 1 and 2
 * allow weight synthesis, and values 1 and 3 allow style synthesis.
 */
fun applyFontWeight(fontSynthesis: Int, typeface: Any?, font: y_2, fontWeight: Y0.s_2, fontStyle: Int): Any? {
    if (typeface !is Typeface) {
        return typeface
    }
    var platformStyle = 2

    // Weight is synthesized only for heavy requests the font itself does not provide
    val synthesizeWeight = if ((fontSynthesis == 1 || fontSynthesis == 2) && font.b != fontWeight) {
        val minSyntheticWeight = Y0.s_2.E
        fontWeight.a(minSyntheticWeight) >= 0 && font.b.B < minSyntheticWeight.B
    } else {
        false
    }

    val synthesizeStyle = (fontSynthesis == 1 || fontSynthesis == 3) && fontStyle != 0

    if (!synthesizeStyle && !synthesizeWeight) {
        return typeface
    }

    // Below API 28 only the four platform styles are available. platformStyle starts at 2 (ITALIC)
    // and stays there only when italic is synthesized without weight.
    if (Build.VERSION.SDK_INT < 28) {
        val italic = synthesizeStyle && fontStyle == 1
        if (italic && synthesizeWeight) {
            platformStyle = Typeface.BOLD_ITALIC
        } else if (synthesizeWeight) {
            platformStyle = Typeface.BOLD
        } else if (!italic) {
            // Synthesized style with a fontStyle other than 1 is not italic, so it falls through
            // to NORMAL.
            platformStyle = Typeface.NORMAL
        }
        return Typeface.create(typeface, platformStyle)
    }

    val weight = if (synthesizeWeight) fontWeight.B else font.b.B
    // When style is not synthesized, the typeface's own italic flag is kept, so only weight
    // changes on this path.
    val italic = if (synthesizeStyle) fontStyle == 1 else typeface.isItalic
    return Y0.B_2.a.a(typeface, weight, italic)
}

/**
 * Moves a packed text range so it stays valid after the removed range is deleted.
 */
fun adjustRangeAfterRemoval(range: Long, removed: Long): Long {
    // Start and end are read with e and d, and c(removed) is the amount subtracted. For example,
    // range 5 to 5 with removed 5 to 8 fails the overlap test and is not after the removal, so it
    // comes back unchanged.
    var start = T0.L_2.e(range)
    var end = T0.L_2.d(range)
    // The two ranges overlap when each one starts before the other ends; ranges that only touch do
    // not count. For example, range 8 to 10 with removed 5 to 8 does not overlap and is shifted
    // down by c(removed) instead.
    if (T0.L_2.e(removed) < T0.L_2.d(range) && T0.L_2.e(range) < T0.L_2.d(removed)) {
        // A range lying wholly inside the removed one collapses to an empty range at the removed
        // start.
        if (T0.L_2.e(removed) <= T0.L_2.e(range) && T0.L_2.d(range) <= T0.L_2.d(removed)) {
            start = T0.L_2.e(removed)
            end = start
        } else if (T0.L_2.e(range) <= T0.L_2.e(removed) && T0.L_2.d(removed) <= T0.L_2.d(range)) {
            end -= T0.L_2.c(removed)
        } else {
            val removedStart = T0.L_2.e(removed)
            // With a partial overlap where the removal starts after this range's start, the range
            // is cut off at the removed start. Otherwise the removal covers the head of the range,
            // so the start moves to the removed start and the end drops by c(removed).
            if (start >= T0.L_2.d(removed) || removedStart > start) {
                end = T0.L_2.e(removed)
            } else {
                start = T0.L_2.e(removed)
                end -= T0.L_2.c(removed)
            }
        }
    } else if (end > T0.L_2.e(removed)) {
        start -= T0.L_2.c(removed)
        end -= T0.L_2.c(removed)
    }
    return V3.z_2.f(start, end)
}

/**
 * Walks the semantics tree below the node and reports every visible scrollable node with its depth.
 */
fun collectScrollableNodes(node: R0.o_2, depth: Int, consumer: Q0.j_2) {
    // Uses the vector as a stack with room for 16 entries at first. Children are added at position
    // D, and the entry at D - 1 is taken next, so the search runs depth-first.
    val stack = a0.d_2(arrayOfNulls<R0.o_2>(16))
    var children = node.g(false, false)
    outer@ while (true) {
        stack.e(stack.D, children)
        while (stack.m()) {
            val child = stack.o(stack.D - 1) as R0.o_2
            // Nodes that fail L0.P_2.n, that carry R0.r.i, or that have empty bounds are dropped
            // together with all their descendants.
            if (L0.P_2.n(child)) {
                val config = child.d
                val properties = config.B
                if (properties.containsKey(R0.r.i)) {
                    continue
                }
                val coordinator = child.c()
                if (coordinator == null) {
                    Z1_2.E("Expected semantics node to have a coordinator.")
                    throw NullPointerException()
                }
                val bounds = P6.e_2.K(e0_2.f(coordinator))
                // Bounds count as visible only when they have positive width and height. A
                // zero-sized node is skipped like a hidden one.
                if (bounds.a < bounds.c && bounds.b < bounds.d) {
                    val scrollAction = config.B[R0.j_2.e] as Function2<*, *, *>?
                    val scrollAxisRange = properties[R0.r.p] as R0.i_2?
                    if (scrollAction != null && scrollAxisRange != null &&
                        ((scrollAxisRange.b as () -> Any?).invoke() as Number).toFloat() > 0.0f
                    ) {
                        val childDepth = depth + 1
                        consumer.invoke(Q0.l(child, childDepth, bounds, coordinator))
                        // The descendants of a reported node are handled by this recursive call at
                        // depth + 1, so the continue keeps this loop from visiting them a second
                        // time.
                        collectScrollableNodes(child, childDepth, consumer)
                        continue
                    }
                    // A node that is visible but not reported passes its children to the outer
                    // loop, which pushes them onto the same stack. They are then searched at the
                    // unchanged depth, ahead of the siblings still waiting on the stack.
                    children = child.g(false, false)
                    continue@outer
                }
            }
        }
        return
    }
}

/**
 * Builds an onStart handler and an onFinish handler around the same idling resource, wraps the
 * receiver first with kc.d_2 and then with kc.b_2, and returns the outer wrapper.
 */
fun Yb.k_2.withIdlingResource(idlingResource: L3.a_2): kc.b_2 {
    val onStart = b5.d_2(2, idlingResource)
    val tracked = kc.d_2(this, onStart, 1)
    val onFinish = B2.U_2(1, idlingResource)
    return kc.b_2(tracked, onFinish, 3)
}
