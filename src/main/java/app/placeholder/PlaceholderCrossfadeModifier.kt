/*
 * Composable modifier body that remembers per-node state, drives a Boolean transition on visible
 * and returns a drawWithContent modifier built around CrossfadeDrawLambda. The size, layout
 * direction and outline refs, the highlight progress state and the layer paint are each created
 * once per composition slot and handed to the draw lambda. The draw lambda reads the two
 * transition alphas and the progress at draw time. Recomposing with a new visible value retargets
 * the transition, while the draw modifier itself is rebuilt only when color, shape or highlight
 * change.
 */
package app.placeholder

import androidx.compose.ui.draw.drawWithContent
import animation.Analytics
import androidx.compose.animation.core.FiniteAnimationSpec as FiniteSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition.Segment as TransitionSegment
import animation.Transitions
import animation.VectorConverters
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Paint
import graphics.PaintFactory
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Outline as ShapeOutline
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.node.Ref as ValueRef
import androidx.compose.runtime.Composer
import runtime.ComposerConstants
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableFloatState as MutableValueState
import runtime.SharedObjects
import runtime.SnapshotStates
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection

/**
 * Body of the composed placeholder modifier: cross-fades the content and the placeholder
 * and runs the highlight animation while the placeholder can be seen.
 */
class PlaceholderCrossfadeModifier(
    @JvmField val placeholderFadeSpec: (TransitionSegment, Composer, Int) -> FiniteSpec,
    @JvmField val contentFadeSpec: (TransitionSegment, Composer, Int) -> FiniteSpec,
    @JvmField val highlight: Highlight,
    @JvmField val visible: Boolean,
    @JvmField val color: Long,
    @JvmField val shape: Shape,
) : Lambda<Modifier>(3), (Modifier, Composer, Int) -> Modifier {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceGroup(-1214629560)
        composerImpl.startReplaceGroup(804161266)
        // Remember pattern repeated below: a slot holding the EMPTY marker means first
        // composition, so a new object is created and stored; later compositions get the same
        // instance back.
        var rememberedSize = composerImpl.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (rememberedSize === empty) {
            rememberedSize = ValueRef<Size>()
            composerImpl.updateRememberedValue(rememberedSize)
        }
        val lastSize = rememberedSize as ValueRef<Size>
        composerImpl.end(false)
        composerImpl.startReplaceGroup(804161321)
        var rememberedLayoutDirection = composerImpl.rememberedValue()
        if (rememberedLayoutDirection === empty) {
            rememberedLayoutDirection = ValueRef<LayoutDirection>()
            composerImpl.updateRememberedValue(rememberedLayoutDirection)
        }
        val lastLayoutDirection = rememberedLayoutDirection as ValueRef<LayoutDirection>
        composerImpl.end(false)
        composerImpl.startReplaceGroup(804161379)
        var rememberedOutline = composerImpl.rememberedValue()
        if (rememberedOutline === empty) {
            rememberedOutline = ValueRef<ShapeOutline>()
            composerImpl.updateRememberedValue(rememberedOutline)
        }
        val lastOutline = rememberedOutline as ValueRef<ShapeOutline>
        composerImpl.end(false)
        composerImpl.startReplaceGroup(804161492)
        var rememberedProgress = composerImpl.rememberedValue()
        if (rememberedProgress === empty) {
            // Progress starts at 0 and is written below on every composition while the highlight
            // runs.
            rememberedProgress = SnapshotStates.mutableStateOf(0.0f, SharedObjects.STRUCTURAL_EQUALITY_POLICY)
            composerImpl.updateRememberedValue(rememberedProgress)
        }
        val highlightProgress = rememberedProgress as MutableValueState
        composerImpl.end(false)
        composerImpl.startReplaceGroup(804161591)
        var rememberedTransitionState = composerImpl.rememberedValue()
        if (rememberedTransitionState === empty) {
            // Created with visible as both the current and the target state, so the first
            // composition starts settled, with no fade.
            rememberedTransitionState = MutableTransitionState(visible)
            composerImpl.updateRememberedValue(rememberedTransitionState)
        }
        val transitionState = rememberedTransitionState as MutableTransitionState
        composerImpl.end(false)
        // Written on every composition; when visible flips, the transition animates from the
        // current state to the new target.
        transitionState.targetState = visible
        val transition = Transitions.updateTransition(transitionState, "placeholder_crossfade", composerImpl, 48)
        val floatConverter = VectorConverters.FLOAT

        // Placeholder alpha: 1 while the placeholder is shown, 0 otherwise.
        val currentVisible = transition.transitionState.currentState as Boolean
        composerImpl.startReplaceGroup(-2085173843)
        // Derived from currentState, while the target below comes from targetStateHolder; hiding
        // the placeholder gives 1 to 0 here and 0 to 1 for the content.
        val initialPlaceholderAlpha = if (currentVisible) 1.0f else 0.0f
        composerImpl.end(false)
        val targetStateHolder = transition.targetStateHolder
        val targetVisible = targetStateHolder.value as Boolean
        composerImpl.startReplaceGroup(-2085173843)
        val targetPlaceholderAlpha = if (targetVisible) 1.0f else 0.0f
        composerImpl.end(false)
        val placeholderAlpha = Transitions.createTransitionAnimation(
            transition,
            initialPlaceholderAlpha,
            targetPlaceholderAlpha,
            placeholderFadeSpec(transition.segment, composerImpl, 0),
            floatConverter,
            composerImpl,
            196608,
        )

        // Content alpha: the opposite of the placeholder alpha.
        val currentVisibleForContent = transition.transitionState.currentState as Boolean
        composerImpl.startReplaceGroup(992792551)
        val initialContentAlpha = if (currentVisibleForContent) 0.0f else 1.0f
        composerImpl.end(false)
        val targetVisibleForContent = targetStateHolder.value as Boolean
        composerImpl.startReplaceGroup(992792551)
        val targetContentAlpha = if (targetVisibleForContent) 0.0f else 1.0f
        composerImpl.end(false)
        val contentAlpha = Transitions.createTransitionAnimation(
            transition,
            initialContentAlpha,
            targetContentAlpha,
            contentFadeSpec(transition.segment, composerImpl, 0),
            floatConverter,
            composerImpl,
            196608,
        )

        val highlightSpec = highlight.animationSpec
        composerImpl.startReplaceGroup(804162378)
        // The highlight only runs while the placeholder is, or is becoming, visible.
        if (visible || (placeholderAlpha.valueState.value as Number).toFloat() >= 0.01f) {
            // Reading the animated value here makes this body recompose on each highlight frame;
            // the copy in highlightProgress is what the draw lambda reads.
            highlightProgress.value = (Analytics.animateFloat(
                Analytics.rememberInfiniteTransition(null, composerImpl, 1),
                0.0f,
                1.0f,
                highlightSpec,
                null,
                composerImpl,
                4536,
                8,
            ).valueState.value as Number).toFloat()
        }
        composerImpl.end(false)
        composerImpl.startReplaceGroup(804162715)
        var rememberedPaint = composerImpl.rememberedValue()
        if (rememberedPaint === empty) {
            // One paint per slot, shared by both layers inside the draw lambda, which sets its
            // alpha before each use.
            rememberedPaint = PaintFactory.create()
            composerImpl.updateRememberedValue(rememberedPaint)
        }
        val layerPaint = rememberedPaint as Paint
        composerImpl.end(false)
        composerImpl.startReplaceGroup(804162740)
        val colorChanged = composerImpl.changed(color)
        // The non-short-circuit or makes all three changed calls run every time, so each
        // comparison slot is updated even when an earlier one has already reported a change.
        val invalid = colorChanged or composerImpl.changed(shape) or composerImpl.changed(highlight)
        var rememberedModifier = composerImpl.rememberedValue()
        if (invalid || rememberedModifier === empty) {
            // The alpha animations and highlightProgress are passed as state objects rather than
            // values, so animation frames reach the drawing without this modifier being rebuilt.
            rememberedModifier = modifier.drawWithContent(
                CrossfadeDrawLambda(
                    layerPaint,
                    lastOutline,
                    shape,
                    color,
                    highlight,
                    lastLayoutDirection,
                    lastSize,
                    contentAlpha,
                    placeholderAlpha,
                    highlightProgress,
                )
            )
            composerImpl.updateRememberedValue(rememberedModifier)
        }
        val result = rememberedModifier as Modifier
        composerImpl.end(false)
        // Closes the group opened before the modifier was remembered, then the outer group opened
        // at the start.
        composerImpl.end(false)
        return result
    }
}
