/*
 * Renders one of two composable bodies chosen by variant: a quiz answer row, or content wrapped in
 * a Material theme. For the answer row, it builds a full-width clickable box whose semantics
 * collapse to one description. Inside that box it emits a layout node whose children come from
 * QuizContentLambda variant 0. A remembered measurer, constraint scope, constraint set and two
 * state objects are shared by the measure policy, the toggle action, the semantics block and the
 * child lambda, so the child's composition and the parent's measurement work on the same objects.
 * Every remember step reads composer slots by position, so the order of these steps must stay the
 * same across compositions.
 */
package app.constraints

import answers.AnswerSemantics
import constraints.ConstraintScope
import constraints.InlineConstraintSet
import constraints.LayoutMeasurer
import androidx.compose.ui.unit.Density as ScreenDensity
import graphics.Shapes
import kotlin.jvm.internal.j_2
import kotlin.jvm.functions.Function2 as ComposableContent
import lambdas.ComposableLambdas
import layout.BoxPolicies
import androidx.compose.material3.ColorScheme as ColorPalette
import material.ColorPalettes
import material.MaterialThemes
import measure.LayoutComposables
import androidx.compose.ui.layout.MeasurePolicy as LayoutPolicy
import app.question.ui.AnchoredBadgeMeasurePolicy
import app.question.ui.SemanticsBlock
import app.question.ui.ToggleAction
import node.NodeUpdaters
import platform.CompositionLocals
import quiz.AnswerChoiceState
import runtime.ComposeSingletons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import runtime.RuntimeHelpers
import semantics.SemanticsModifiers
import strings.StringResources
import theme.ThemeTypography
import androidx.compose.ui.Alignment as Alignments
import androidx.compose.ui.Modifier as BaseModifier
import ui.ModifierMaterializer

/**
 * Invocable composable body whose fields are read differently by variant. For variant 0, value is
 * the answer state and content is the selection callback. For every other variant, value is an
 * optional color palette and content is the composable content to theme.
 */
class QuizAnswerLambda(
    @JvmField val value: Any?,
    @JvmField val content: Function<*>?,
    @JvmField val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * p1 is the composer and p2 the changed-flags integer, and every path returns Unit. Any
     * variant other than 0 falls to the theme branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // Clickable answer row laid out with constraints
            0 -> {
                val composer = p1 as Composer
                // Only the low two bits of the flags are examined. When they equal 2 and the
                // composer reports skipping, the whole body is skipped and the previous output is
                // kept.
                val flags = (p2 as Number).toInt() and 3
                val unit = Unit
                if (flags == 2) {
                    val skipCheck = composer as ComposerImpl
                    if (skipCheck.skipping) {
                        skipCheck.skipToGroupEnd()
                        return unit
                    }
                }
                val answer = value as AnswerChoiceState
                val impl: ComposerImpl
                val descriptionRes: Int
                // Each branch opens a replaceable group with its own key, so correct and incorrect
                // answers keep separate slot state. The single end(false) after the string lookup
                // closes whichever group was opened, so each branch must open exactly one.
                if (answer.isCorrect) {
                    impl = composer as ComposerImpl
                    impl.startReplaceGroup(-690813449)
                    descriptionRes = 2132018539
                } else {
                    impl = composer as ComposerImpl
                    impl.startReplaceGroup(-690812199)
                    descriptionRes = 2132018798
                }
                val description = StringResources.stringResource(impl, descriptionRes)
                impl.end(false)
                val modifier = BaseModifier
                val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val paletteLocal = ColorPalettes.LocalColorPalette
                val current = composer as ComposerImpl
                // The background color is read from the palette in the current composition, so a
                // palette change recomposes this row.
                val background = androidx.compose.foundation.a_2.b(fullWidth, (current.consume(paletteLocal) as ColorPalette).backgroundColor, Shapes.rectangle)
                current.startReplaceGroup(-1633490746)
                // The click handler is rebuilt only when the selection callback or the answer
                // changes. Otherwise the remembered instance is reused, so the clickable modifier
                // does not get a new lambda on every recomposition.
                val onSelect = content as ((Any?) -> Any?)?
                val clickChanged = current.changed(onSelect) or current.changed(answer)
                var clickHandler = current.rememberedValue()
                val empty = Composer.Empty
                if (clickChanged || clickHandler === empty) {
                    clickHandler = ClickAction(onSelect, answer, 2)
                    current.updateRememberedValue(clickHandler)
                }
                val onClick = clickHandler as () -> Any?
                current.end(false)
                val clickable = androidx.compose.foundation.a_2.e(background, false, null, onClick, 7)
                val verticalPadding = 4f
                // The row is tagged with the answer choice id. The verticalPadding value 4f is
                // passed in two of the four padding positions, next to 15f and 10f.
                val tagged = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.c_2.l(clickable, 15f, verticalPadding, 10f, verticalPadding), answer.choice.id
                )
                // The semantics lambda is built from both the answer and its resolved description.
                // Flipping isCorrect changes the description string, which rebuilds the lambda.
                current.startReplaceGroup(-1633490746)
                val semanticsChanged = current.changed(answer) or current.changed(description)
                var answerSemantics = current.rememberedValue()
                if (semanticsChanged || answerSemantics === empty) {
                    answerSemantics = AnswerSemantics(2, answer, description)
                    current.updateRememberedValue(answerSemantics)
                }
                val semanticsLambda = answerSemantics as (Any?) -> Any?
                current.end(false)
                // The remembered answer semantics replace whatever the children inside the row
                // would expose.
                val cleared = SemanticsModifiers.clearAndSetSemantics(tagged, semanticsLambda)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = current.compoundKeyHash
                val localMap = current.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(current, cleared)
                val factory = NodeUpdaters.nodeFactory
                // A new node is created only while inserting. On recomposition the existing node
                // is reused and only its properties are set again.
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                RuntimeHelpers.set(NodeUpdaters.setMeasurePolicy, current, boxPolicy)
                RuntimeHelpers.set(NodeUpdaters.setResolvedLocals, current, localMap)
                val setKeyHash = NodeUpdaters.setCompositeKeyHash
                // The key hash is written on insert or when the stored slot value differs from it,
                // so an unchanged hash is not set again.
                if (current.inserting || current.rememberedValue() != keyHash) {
                    j_2.x(keyHash, current, keyHash, setKeyHash)
                }
                RuntimeHelpers.set(NodeUpdaters.setModifier, current, materialized)
                val layoutModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                current.startReplaceGroup(-1003410150)
                // This inner group is opened and closed at once and holds no slots, but it keeps
                // the group layout the same on every pass.
                current.startReplaceGroup(212064437)
                current.end(false)
                val density = current.consume(CompositionLocals.localDensity) as ScreenDensity
                // The measurer is remembered with no keys. It keeps the density seen on first
                // composition even if the local density changes later.
                var measurerValue = current.rememberedValue()
                if (measurerValue === empty) {
                    measurerValue = LayoutMeasurer(density)
                    current.updateRememberedValue(measurerValue)
                }
                val measurer = measurerValue as LayoutMeasurer
                var scopeValue = current.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = ConstraintScope()
                    current.updateRememberedValue(scopeValue)
                }
                val layoutScope = scopeValue as ConstraintScope
                var remeasureValue = current.rememberedValue()
                if (remeasureValue === empty) {
                    // Starts as false with structural equality, so writing an equal value does not
                    // invalidate its readers.
                    remeasureValue = RuntimeHelpers.mutableStateOf(false, ComposeSingletons.structuralEquality)
                    current.updateRememberedValue(remeasureValue)
                }
                val remeasureState = remeasureValue as MutableState<Boolean>
                var constraintSetValue = current.rememberedValue()
                if (constraintSetValue === empty) {
                    constraintSetValue = InlineConstraintSet(layoutScope)
                    current.updateRememberedValue(constraintSetValue)
                }
                val constraintSet = constraintSetValue as InlineConstraintSet
                var trackerValue = current.rememberedValue()
                if (trackerValue === empty) {
                    // Uses a never-equal policy, so every write of Unit counts as a change. The
                    // child lambda writes Unit on each of its compositions, and the measure policy
                    // below holds this same state.
                    trackerValue = RuntimeHelpers.mutableStateOf(unit, ComposeSingletons.neverEqual)
                    current.updateRememberedValue(trackerValue)
                }
                val contentTracker = trackerValue as MutableState<Unit>
                // The policy is rebuilt when the measurer instance changes. The constant 257 is
                // passed as an extra key; it never changes after first composition, so it adds no
                // rebuilds on its own.
                val policyChanged = current.changedInstance(measurer) or current.changed(257)
                var policyValue = current.rememberedValue()
                if (policyChanged || policyValue === empty) {
                    policyValue = AnchoredBadgeMeasurePolicy(contentTracker, measurer, constraintSet, remeasureState, 1)
                    current.updateRememberedValue(policyValue)
                }
                val measurePolicy = policyValue as LayoutPolicy
                var toggleValue = current.rememberedValue()
                if (toggleValue === empty) {
                    // Remembered once with no keys. It holds the same remeasure state and
                    // constraint set that the measure policy receives.
                    toggleValue = ToggleAction(remeasureState, constraintSet, 1)
                    current.updateRememberedValue(toggleValue)
                }
                val onHelpersChanged = toggleValue as () -> Any?
                val measurerChanged = current.changedInstance(measurer)
                var layoutSemantics = current.rememberedValue()
                if (measurerChanged || layoutSemantics === empty) {
                    layoutSemantics = SemanticsBlock(measurer, 1)
                    current.updateRememberedValue(layoutSemantics)
                }
                // The child lambda gets the tracker, the scope and the toggle action created
                // above, plus the answer and the same selection callback. The child passes that
                // callback to its checkbox, so clicking the row and ticking the box reach one
                // handler. The final 48 is the changed-flags argument.
                LayoutComposables.layout(
                    SemanticsModifiers.semantics(layoutModifier, false, layoutSemantics as (Any?) -> Any?),
                    ComposableLambdas.rememberComposableLambda(
                        1200550679,
                        QuizContentLambda(contentTracker, layoutScope, onHelpersChanged, value as AnswerChoiceState, content as ((Any?) -> Any?)?, 0),
                        current
                    ),
                    measurePolicy, current, 48
                )
                // Closes the -1003410150 group first, then the node opened by startReusableNode.
                // Swapping these two calls would break the composer's group nesting.
                current.end(false)
                current.end(true)
                unit
            }
            // Themed content with the given color palette
            else -> {
                val composer = p1 as Composer
                // Same skip rule as variant 0: the low two bits equal 2 and the composer is
                // skipping.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val typography = ThemeTypography.typography
                    // The palette may be null and is passed through unchanged, with the shared
                    // typography and the content. The trailing 384 and 2 are integer flag
                    // arguments.
                    val themedContent = content as ComposableContent?
                    MaterialThemes.materialTheme(value as ColorPalette?, null, typography, themedContent, composer, 384, 2)
                }
                Unit
            }
        }
    }
}
