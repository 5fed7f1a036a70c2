/*
 * Builds one answer card in a Compose composition by driving the Composer directly. It emits a
 * column node with the theme background and places a keyed answer row inside it. That row's
 * modifier chain adds the select handler, pointer input, label semantics, fill and padding, and a
 * remembered constraint measure policy lays it out. When state.isSkipped is true, an extra content
 * block with an optional image follows in the same column. After the column closes, a progress
 * indicator is emitted if state.showProgress is set. Handlers and layout objects live in
 * remembered slots, so the order of rememberedValue calls must stay the same on every
 * recomposition.
 */
package app.question.ui

import app.question.ui.ToggleAction

import actions.SelectAction

import answers.MultipleChoiceAnswerCard

import colors.ColorResources

import constraint.LayoutScope
import constraint.Measurer
import constraint.ScopeState

import kotlin.Unit

import kotlin.jvm.functions.Function0 as ClickAction
import kotlin.jvm.functions.Function1 as Consumer
import kotlin.jvm.functions.Function2 as DayOfWeekCallback

import graphics.SetPremiumAccess

import input.PointerInputModifier

import lambdas.ComposableLambdas

import layout.ColumnLayout
import androidx.compose.foundation.layout.Arrangement as LayoutBuilders

import measure.CustomLayout
import androidx.compose.ui.layout.MeasurePolicy as Store2

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import modifier.ModifierMaterializer

import node.NodeParams

import platform.CompositionLocals

import resources.ResourceText

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as Composer2
import runtime.ComposerKt
import runtime.EmptyStateKey
import androidx.compose.runtime.MutableState as MutableStateBox
import androidx.compose.runtime.State as StateHolder2
import runtime.StatePolicy

import semantics.ClipModifier

import androidx.compose.material3.ColorScheme as ThemeReader
import theme.ThemeState

import androidx.compose.ui.unit.Density as ScreenMetrics

/**
 * Holds the card state and the callbacks captured by the caller; invoke receives the Composer and
 * the changed bit mask as two untyped arguments and returns Unit.instance.
 */
class QuestionContent(
    val state: MultipleChoiceAnswerCard,
    val onSelect: Consumer,
    val onFlag: Consumer,
    val onSubmit: Consumer,
    val onNavigate: Consumer,
    val title: String,
    val onRetry: Consumer,
    val choices: List<*>,
    val onExplain: Consumer,
    val theme: StateHolder2,
) : DayOfWeekCallback {
    override fun invoke(
        composerObject: Any?,
        changedObject: Any?
    ): Any? {
        val composer = composerObject as Composer
        // Only the low two bits of the changed mask are used: when they equal 2 and the composer
        // allows skipping, skipToGroupEnd keeps the previous output and none of the body runs.
        val flags = (changedObject as Number).toInt() and 3
        val composerImpl = composer as Composer2
        if (flags == 2 && composerImpl.canSkip()) {
            composerImpl.skipToGroupEnd()
            return Unit.instance
        }
        // The theme background colour read from ThemeState.local and SetPremiumAccess.shape are
        // combined with Modifier.instance here, giving the column's modifier.
        val backgroundColor =
            androidx.compose.foundation.a_2.b(
                Modifier.instance,
                (composerImpl.consume(ThemeState.local) as ThemeReader).background,
                SetPremiumAccess.shape
            )

        val stackColumn = ColumnLayout.measurePolicy(
            LayoutBuilders.top,
            Alignment.start,
            composer,
            0
        )

        // The compound hash and local map are captured before startNode and are then written into
        // the node through the setters below.
        val composerCurrentHash = composerImpl.compoundKeyHash
        val stackCurrentProvider = composerImpl.currentLocalMap()
        val stackBackgroundModifier = ModifierMaterializer.materialize(composer, backgroundColor)
        val nodeFactory = NodeParams.factory

        // This startNode is closed by the endGroup(true) near the end; when inserting, a fresh
        // node comes from the factory, otherwise the existing node is reused.
        composerImpl.startNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }

        ComposerKt.applySetter(NodeParams.setMeasurePolicy, composer, stackColumn)
        ComposerKt.applySetter(NodeParams.setLocalMap, composer, stackCurrentProvider)

        val stackHashSetter = NodeParams.setCompoundHash
        // The hash setter runs only when inserting or when the remembered value differs from the
        // current hash, so an unchanged node is not rewritten.
        if (composerImpl.inserting || composerImpl.rememberedValue() != composerCurrentHash) {
            kotlin.jvm.internal.j_2.x(composerCurrentHash, composerImpl, composerCurrentHash, stackHashSetter)
        }

        ComposerKt.applySetter(NodeParams.setModifier, composer, stackBackgroundModifier)

        // isBestAnswer chooses between two string resources; the chosen label feeds the semantics
        // handler built further down.
        val isBestAnswer = state.isBestAnswer
        val answerLabel = ResourceText.string(
            composer,
            if (isBestAnswer) 2132018539 else 2132018798
        )

        val clickabItemModifier = androidx.compose.ui.platform.a_2.a(Modifier.instance, state.answer.key)
        // Each remembered handler follows one rule: it is rebuilt only when a tracked input
        // changed or the slot still holds EmptyStateKey.empty, so the same instance survives
        // recompositions.
        composerImpl.startGroup(-1633490746)

        val onSelectRef = onSelect
        val onSelectChanged = composerImpl.changed(onSelectRef)
        val state2 = state
        val onSelectChanged2 = composerImpl.changedInstance(state2)
        var onSelectHandler = composerImpl.rememberedValue()
        val emptyKey = EmptyStateKey.empty

        // On first composition the slot is empty and a SelectAction is created; on a later pass
        // with the same onSelect and state, both change checks are false and the stored handler is
        // reused.
        if (onSelectChanged || onSelectChanged2 || onSelectHandler === emptyKey) {
            onSelectHandler =
                SelectAction(2, onSelect, state)
            composerImpl.updateRememberedValue(onSelectHandler)
        }

        val onClickLambda = onSelectHandler as ClickAction
        composerImpl.endGroup(false)

        // The remembered select handler is passed here together with the keyed item modifier, and
        // the result is the base for the pointer input.
        val clickModifier = androidx.compose.foundation.a_2.e(
            clickabItemModifier,
            false,
            null,
            onClickLambda,
            7
        )

        composerImpl.startGroup(-1224400529)
        val onFlagChanged = composerImpl.changed(onFlag)
        val state3 = state
        val onFlagChanged2 = composerImpl.changedInstance(state3)
        val onSubmitRef = onSubmit
        val onSubmitChanged = composerImpl.changed(onSubmitRef)
        var onFlagSubmitHandler = composerImpl.rememberedValue()

        // Only onFlag, state and onSubmit are tracked; theme is captured by ActionSetExam, but a
        // new theme alone does not rebuild the handler.
        if (onFlagChanged || onFlagChanged2 || onSubmitChanged || onFlagSubmitHandler === emptyKey) {
            onFlagSubmitHandler =
                ActionSetExam(
                    onFlag,
                    state,
                    onSubmit,
                    theme,
                    null
                )
            composerImpl.updateRememberedValue(onFlagSubmitHandler)
        }

        val onFlagPointerHandler = onFlagSubmitHandler as DayOfWeekCallback
        composerImpl.endGroup(false)

        val pointerModifier = PointerInputModifier.pointerInput(
            clickModifier,
            Unit.instance,
            onFlagPointerHandler
        )

        composerImpl.startGroup(-1633490746)
        val state4 = state
        val onSelectChanged3 = composerImpl.changedInstance(state4)
        val labelChanged = composerImpl.changed(answerLabel)
        var labelHandler = composerImpl.rememberedValue()

        // The label handler is rebuilt when state or the resolved label string changes, so
        // flipping isBestAnswer refreshes the semantics.
        if (onSelectChanged3 || labelChanged || labelHandler === emptyKey) {
            labelHandler =
                ToggleAction(
                    1,
                    state,
                    answerLabel
                )
            composerImpl.updateRememberedValue(labelHandler)
        }

        val labelSemantics = labelHandler as Consumer
        composerImpl.endGroup(false)

        val intrinsicModifier = ClipModifier.withSemantics(pointerModifier, labelSemantics)
        val fillModifier = androidx.compose.foundation.layout.d_2.c(intrinsicModifier, 1.0f)

        val isSkipped = state.isSkipped
        // padBottom is 0 when state.isSkipped is true and 4 otherwise; it is passed together with
        // 15, 4 and 0 to the call below.
        val padBottom = if (isSkipped) 0f else 4f
        val answerContentModifier = androidx.compose.foundation.layout.c_2.m(
            fillModifier,
            15f,
            4f,
            0.0f,
            padBottom,
            4
        )

        // Group -1003410150 spans the whole custom layout setup and is closed right after
        // CustomLayout.layout.
        composerImpl.startGroup(-1003410150)
        composerImpl.startGroup(212064437)
        composerImpl.endGroup(false)

        val layoutDirection = composerImpl.consume(CompositionLocals.density) as ScreenMetrics
        // Measurer, LayoutScope, the Boolean state, ScopeState and the Unit state are each created
        // once when their slot is empty. Remembered values are read by position, so reordering
        // these blocks would hand each cast the wrong object.
        var measurePolicyState = composerImpl.rememberedValue()
        if (measurePolicyState === emptyKey) {
            measurePolicyState = Measurer(layoutDirection)
            composerImpl.updateRememberedValue(measurePolicyState)
        }
        val measurePolicyHolder = measurePolicyState as Measurer

        var scrollState = composerImpl.rememberedValue()
        if (scrollState === emptyKey) {
            scrollState = LayoutScope()
            composerImpl.updateRememberedValue(scrollState)
        }
        val scrollHolder = scrollState as LayoutScope

        var hasScrolledState = composerImpl.rememberedValue()
        if (hasScrolledState === emptyKey) {
            hasScrolledState = ComposerKt.mutableStateOf(false, StatePolicy.equalityPolicy)
            composerImpl.updateRememberedValue(hasScrolledState)
        }
        val hasScrolledBox = hasScrolledState as MutableStateBox

        var measureScrollerState = composerImpl.rememberedValue()
        if (measureScrollerState === emptyKey) {
            measureScrollerState = ScopeState(scrollHolder)
            composerImpl.updateRememberedValue(measureScrollerState)
        }
        val scrollerSnapshot = measureScrollerState as ScopeState

        var previousHeightState = composerImpl.rememberedValue()
        if (previousHeightState === emptyKey) {
            // This box always holds Unit and carries no data; it is created with a never-equal
            // policy and shared by the measure policy and the content lambda.
            previousHeightState = ComposerKt.mutableStateOf(Unit.instance, StatePolicy.neverEqualPolicy)
            composerImpl.updateRememberedValue(previousHeightState)
        }
        val previousHeightBox = previousHeightState as MutableStateBox

        val layoutDirectionChanged = composerImpl.changedInstance(measurePolicyHolder)
        // changedInt(257) compares a constant, so after the first pass it reports no change;
        // rebuilds come from a changed measurePolicyHolder or an empty slot.
        val previousHeightChanged = composerImpl.changedInt(257)
        var measureScrollState = composerImpl.rememberedValue()

        if (layoutDirectionChanged || previousHeightChanged || measureScrollState === emptyKey) {
            measureScrollState =
                ConstraintMeasurePolicy(
                    previousHeightBox,
                    measurePolicyHolder,
                    scrollerSnapshot,
                    hasScrolledBox,
                    0
                )
            composerImpl.updateRememberedValue(measureScrollState)
        }
        val measurePolicyImpl = measureScrollState as Store2

        var modifierState = composerImpl.rememberedValue()
        if (modifierState === emptyKey) {
            // InvalidateAction is remembered without change checks; its inputs are themselves
            // remembered once, so a single instance lasts as long as this slot.
            modifierState = InvalidateAction(hasScrolledBox, scrollerSnapshot, 0)
            composerImpl.updateRememberedValue(modifierState)
        }
        val positionModifier = modifierState as ClickAction

        val measurePolicyHolderChanged = composerImpl.changedInstance(measurePolicyHolder)
        var layoutModifierState = composerImpl.rememberedValue()

        if (measurePolicyHolderChanged || layoutModifierState === emptyKey) {
            layoutModifierState =
                MeasurerSemantics(measurePolicyHolder, 0)
            composerImpl.updateRememberedValue(layoutModifierState)
        }
        val onSizeChanged = layoutModifierState as Consumer

        val layoutModifier = ClipModifier.withSemanticsMerging(
            answerContentModifier,
            false,
            onSizeChanged
        )

        // The content lambda, keyed 1200550679, captures previousHeightBox, scrollHolder,
        // positionModifier and state. The measure policy holds the same remembered objects, so
        // content and measurement share state.
        CustomLayout.layout(
            layoutModifier,
            ComposableLambdas.create(
                1200550679,
                AnswerContent(
                    previousHeightBox,
                    scrollHolder,
                    positionModifier,
                    state,
                    0
                ),
                composer
            ),
            measurePolicyImpl,
            composer,
            48
        )
        composerImpl.endGroup(false)

        // Expanded answers also show the explanation block below the answer row.
        composerImpl.startGroup(1886932747)
        // When accessibleText or its text is null, toString() yields the string "null". An image
        // URL is built only when state.image is set, e.g. prefix "img/" and url "a.png" give
        // "img/a.png".
        if (isSkipped) {
            val qImg = state.image
            val imageUrl =
                qImg?.let { state.imageUrlPrefix + it.url }
            val accessibleTitle = (state.accessibleText?.text).toString()

            android.support.v4.media.session.b_2.c(
                state.content,
                null,
                accessibleTitle,
                state.slug,
                imageUrl,
                qImg?.longAltText,
                onNavigate,
                title,
                null,
                null,
                onRetry,
                choices,
                onExplain,
                composer,
                0,
                770
            )
        }

        composerImpl.endGroup(false)

        // endGroup(true) closes the node opened by startNode, so everything after it is emitted
        // next to the column rather than inside it.
        composerImpl.endGroup(true)

        if (state.showProgress) {
            val weightModifier =
                androidx.compose.foundation.layout.d_2.c(Modifier.instance, 1.0f)
            // percent is scaled to a fraction, e.g. 75 becomes 0.75.
            com.bumptech.glide.c_2.e(
                weightModifier,
                (state.percent.toFloat() / 100.0f),
                ColorResources.resolve(
                    composer,
                    state.progressColor
                ),
                0L,
                composer,
                6
            )
        }

        return Unit.instance
    }
}
