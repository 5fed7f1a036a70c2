/*
 * Supplies the composable bodies that run inside constraint layouts and navigation hosts, chosen
 * by variant. The variants are an answer row (checkbox, text, optional indicator), a question
 * header (close button, icon column, question text, optional tag), a two-slot layout, and a back
 * stack entry host. The first three variants share one pattern: write Unit to a shared tracker,
 * reset the shared constraint scope, then create fresh references in a fixed order before emitting
 * children. This keeps the references lined up with the measure policy that holds the same scope
 * and tracker. Each constraint block is remembered and rebuilt only when the objects it is built
 * from change. The entry host registers a disposable effect for the entry and provides the entry's
 * owners to its content.
 */
package app.constraints

import accessibility.SemanticsLambda
import androidx.compose.foundation.layout.HorizontalAlignElement
import com.google.android.gms.internal.measurement.v1_2
import components.BundleUtil
import constraints.ConstraintScope
import content.EntryContent
import effects.EntryEffect
import header.HeaderConstraints
import html.HtmlTexts
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.j_2
import kotlin.jvm.functions.Function2 as ComposableContent
import lambdas.ComposableLambdas
import androidx.compose.foundation.layout.Arrangement as Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import androidx.compose.material3.CheckboxColors as CheckboxColorSet
import androidx.compose.material3.CheckboxDefaults as CheckboxStyles
import material.CheckboxWidgets
import androidx.compose.material3.ColorScheme as ColorPalette
import material.ColorPalettes
import material.IconWidgets
import material.Texts
import androidx.compose.material3.Typography as TypeScale
import material.TypeScales
import navcompose.ScreenDestination
import navcompose.ScreenNavigator
import navhost.OwnersProvider
import androidx.navigation.NavBackStackEntry as BackStackEntry
import node.NodeUpdaters
import quiz.AnswerChoiceState
import quiz.CheckState
import quiz.QuestionHeaderState
import resources.NavigationExtras
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import runtime.RuntimeHelpers
import androidx.compose.runtime.saveable.SaveableStateHolder as StateHolder
import semantics.SemanticsModifiers
import slots.SlotConstraints
import androidx.compose.runtime.snapshots.SnapshotStateMap as StateMap
import strings.StringResources
import androidx.compose.ui.text.style.TextAlign as TextAlignment
import app.ui.tags.TagType
import app.ui.rx.TextUtils2
import app.theme.ThemeColorSet
import app.theme.ThemeLocals
import androidx.compose.ui.Alignment as Alignments
import androidx.compose.ui.Modifier as BaseModifier
import ui.ModifierMaterializer

/**
 * Each field means something different per variant. state is the tracker (variants 0 to 2) or the
 * back stack entry. scope is the constraint scope or the navigator. data is the answer, the close
 * callback, the leading slot or the state map. handler is the checked-change callback, the header
 * state, the trailing slot or the destination. extra is read only by the entry host, as the
 * saveable state holder. The Lambda base is declared with arity 2.
 */
class QuizContentLambda(
    @JvmField val state: Any?,
    @JvmField val scope: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val handler: Any?,
    @JvmField val variant: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * p1 is the composer and p2 the changed flags, and every branch returns Unit. Any variant
     * above 2 selects the back stack entry branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // Answer row: checkbox, answer text and optional indicator icon
            0 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt() and 3
                val unit = Unit
                if (flags == 2) {
                    val skipCheck = composer as ComposerImpl
                    if (skipCheck.skipping) {
                        skipCheck.skipToGroupEnd()
                        return unit
                    }
                }
                (state as MutableState<Unit>).value = unit
                // The Unit write just above always registers as a change when the tracker uses a
                // never-equal policy, as QuizAnswerLambda creates it. reset() runs before
                // createRefs, so each composition builds its references on a freshly reset scope.
                val layoutScope = scope as ConstraintScope
                layoutScope.reset()
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(1039056467)
                // The three references are created in this order on every composition. The blocks
                // below link them: the checkbox block is built from textRef, the text block from
                // checkboxRef, and the icon block from textRef.
                val refsScope = layoutScope.createRefs().owner as ConstraintScope
                val checkboxRef = refsScope.createRef()
                val textRef = refsScope.createRef()
                val iconRef = refsScope.createRef()
                val answer = data as AnswerChoiceState
                // Any check state other than NOT_CHECKED shows as checked. For example,
                // NOT_CHECKED gives false and every other value gives true.
                val checked = answer.checkState != CheckState.NOT_CHECKED
                val modifier = BaseModifier
                impl.startReplaceGroup(5004770)
                // The checkbox block is built from textRef and keyed on it, so a new reference
                // instance rebuilds the block.
                val textRefChanged = impl.changed(textRef)
                var checkboxConstraints = impl.rememberedValue()
                val empty = Composer.Empty
                if (textRefChanged || checkboxConstraints === empty) {
                    checkboxConstraints = ReminderStatus(textRef, 0)
                    impl.updateRememberedValue(checkboxConstraints)
                }
                val checkboxBlock = checkboxConstraints as (Any?) -> Any?
                impl.end(false)
                val checkboxModifier = ConstraintScope.constrainAs(modifier, checkboxRef, checkboxBlock)
                val topPadding = 9f
                // The topPadding value 9f is passed again to the indicator icon, so changing it
                // moves both.
                val checkboxPlacement = androidx.compose.foundation.layout.d_2.i(
                    androidx.compose.foundation.layout.c_2.m(checkboxModifier, 0.0f, topPadding, 0.0f, 0.0f, 13), 22f
                )
                // The defaults are overridden with three color resources from the answer and the
                // theme's checkbox color. The nested group isolates the theme lookup.
                impl.startReplaceGroup(1202754965)
                val defaultColors = CheckboxStyles.colors(impl)
                val boxColor = BundleUtil.colorResource(impl, answer.boxColorRes)
                val fillColor = BundleUtil.colorResource(impl, answer.fillColorRes)
                val borderColor = BundleUtil.colorResource(impl, answer.borderColorRes)
                impl.startReplaceGroup(296610741)
                val themeColors = impl.consume(ThemeLocals.localColors) as ThemeColorSet
                impl.end(false)
                val checkboxColors = CheckboxColorSet.copyWith(defaultColors, fillColor, boxColor, borderColor, themeColors.checkboxColor)
                impl.end(false)
                // The checked value comes from the answer's checkState and changes go to handler,
                // so this lambda keeps no checkbox state of its own.
                CheckboxWidgets.checkbox(checked, handler as (Any?) -> Any?, checkboxPlacement, false, checkboxColors, impl, 0)
                val choice = answer.choice
                val struckThrough = answer.struckThrough
                val choiceText = choice.text
                // A struck-through answer is passed through strikethrough before display.
                val displayText = if (struckThrough) TextUtils2.strikethrough(choiceText) else choiceText
                val startPadding = 12f
                val textModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.m(modifier, startPadding, 0.0f, 49f, 0.0f, 10), 0.0f, -1f, 1
                )
                impl.startReplaceGroup(5004770)
                val checkboxRefChanged = impl.changed(checkboxRef)
                var textConstraints = impl.rememberedValue()
                if (checkboxRefChanged || textConstraints === empty) {
                    textConstraints = ReminderStatus(checkboxRef, 1)
                    impl.updateRememberedValue(textConstraints)
                }
                val textBlock = textConstraints as (Any?) -> Any?
                impl.end(false)
                val textPlacement = ConstraintScope.constrainAs(textModifier, textRef, textBlock)
                // The description is derived from the display text, after any strikethrough, with
                // HTML removed.
                val description = TextUtils2.stripHtml(displayText)
                val answerStyle = (impl.consume(TypeScales.LocalTypeScale) as TypeScale).bodyStyle
                val alignment = TextAlignment(5)
                // The display text, which may hold markup, and its stripped description are passed
                // separately. The trailing integers are flag arguments.
                HtmlTexts.htmlText(textPlacement, displayText, answer.textEmphasis, answerStyle, alignment, true, null, description, null, null, impl, 196608, 832)
                // Putting the optional icon in its own group keeps slot positions the same whether
                // showIndicator is true or false.
                impl.startReplaceGroup(1696138884)
                if (answer.showIndicator) {
                    val indicator = NavigationExtras.painterResource(2131230999, impl, 6)
                    val indicatorDescription = StringResources.stringResource(impl, 2132017574)
                    val tint = (impl.consume(ColorPalettes.LocalColorPalette) as ColorPalette).indicatorColor
                    impl.startReplaceGroup(5004770)
                    // Like the checkbox block, the icon block is keyed on textRef, but it is built
                    // with variant 2.
                    val iconTextRefChanged = impl.changed(textRef)
                    var iconConstraints = impl.rememberedValue()
                    if (iconTextRefChanged || iconConstraints === empty) {
                        iconConstraints = ReminderStatus(textRef, 2)
                        impl.updateRememberedValue(iconConstraints)
                    }
                    val iconBlock = iconConstraints as (Any?) -> Any?
                    impl.end(false)
                    // The startPadding 12f and topPadding 9f values used earlier are passed here
                    // too.
                    IconWidgets.icon(
                        indicator, indicatorDescription,
                        androidx.compose.foundation.layout.c_2.m(ConstraintScope.constrainAs(modifier, iconRef, iconBlock), startPadding, topPadding, 0.0f, 0.0f, 12),
                        tint, impl, 0, 0
                    )
                }
                // Closes the indicator group, then the group opened before the references were
                // created.
                impl.end(false)
                impl.end(false)
                unit
            }
            // Question header: close button, icon column, question text and optional tag
            1 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt() and 3
                val unit = Unit
                if (flags == 2) {
                    val skipCheck = composer as ComposerImpl
                    if (skipCheck.skipping) {
                        skipCheck.skipToGroupEnd()
                        return unit
                    }
                }
                (state as MutableState<Unit>).value = unit
                val layoutScope = scope as ConstraintScope
                // Same sequence as the answer row: tracker write, scope reset, then four
                // references created in a fixed order.
                layoutScope.reset()
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(587071137)
                val refsScope = layoutScope.createRefs().owner as ConstraintScope
                val closeRef = refsScope.createRef()
                val iconColumnRef = refsScope.createRef()
                val questionRef = refsScope.createRef()
                val tagRef = refsScope.createRef()
                val modifier = BaseModifier
                val closeTag = androidx.compose.ui.platform.a_2.a(modifier, "quizCloseButton")
                impl.startReplaceGroup(1849434622)
                // The close button's block is a fixed value, so it is remembered with no keys and
                // stored only on first composition.
                var closeConstraints = impl.rememberedValue()
                val empty = Composer.Empty
                if (closeConstraints === empty) {
                    closeConstraints = HeaderConstraints.closeButton
                    impl.updateRememberedValue(closeConstraints)
                }
                val closeBlock = closeConstraints as (Any?) -> Any?
                impl.end(false)
                // Here data is the close callback, passed straight to the close button.
                BundleUtil.closeButton(ConstraintScope.constrainAs(closeTag, closeRef, closeBlock), data as () -> Any?, 0L, impl, 0, 4)
                impl.startReplaceGroup(5004770)
                val closeRefChanged = impl.changed(closeRef)
                var columnConstraints = impl.rememberedValue()
                // The icon column's block is built from closeRef and rebuilt when that reference
                // changes.
                if (closeRefChanged || columnConstraints === empty) {
                    columnConstraints = ReminderStatus(closeRef, 3)
                    impl.updateRememberedValue(columnConstraints)
                }
                val columnBlock = columnConstraints as (Any?) -> Any?
                impl.end(false)
                val columnModifier = ConstraintScope.constrainAs(modifier, iconColumnRef, columnBlock)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, impl, 0)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(impl, columnModifier)
                val factory = NodeUpdaters.nodeFactory
                // A column node is created while inserting and reused otherwise. Its measure
                // policy, locals, key hash and modifier are set before its child is emitted.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.set(NodeUpdaters.setMeasurePolicy, impl, columnPolicy)
                RuntimeHelpers.set(NodeUpdaters.setResolvedLocals, impl, localMap)
                val setKeyHash = NodeUpdaters.setCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    j_2.x(keyHash, impl, keyHash, setKeyHash)
                }
                RuntimeHelpers.set(NodeUpdaters.setModifier, impl, materialized)
                // This element is passed as the icon's modifier with centerHorizontally alignment.
                val alignElement = HorizontalAlignElement(Alignments.centerHorizontally)
                val header = handler as QuestionHeaderState
                val headerIcon = NavigationExtras.painterResource(header.iconRes, impl, 0)
                impl.startReplaceGroup(296610741)
                val themeColors = impl.consume(ThemeLocals.localColors) as ThemeColorSet
                impl.end(false)
                IconWidgets.icon(headerIcon, null, alignElement, themeColors.iconTint, impl, 48, 0)
                // end(true) closes the column node; the header icon is its only child.
                impl.end(true)
                // The prompt is turned into a plain string, so only its text content reaches the
                // text composable.
                val questionText = header.question.prompt.toString()
                val questionStyle = ThemeLocals.typography.questionText
                impl.startReplaceGroup(5004770)
                val columnRefChanged = impl.changed(iconColumnRef)
                var questionConstraints = impl.rememberedValue()
                // The question text's block is built from the icon column reference and rebuilt
                // when that reference changes.
                if (columnRefChanged || questionConstraints === empty) {
                    questionConstraints = ReminderStatus(iconColumnRef, 4)
                    impl.updateRememberedValue(questionConstraints)
                }
                val questionBlock = questionConstraints as (Any?) -> Any?
                impl.end(false)
                val questionModifier = androidx.compose.foundation.layout.c_2.m(
                    androidx.compose.ui.platform.a_2.a(ConstraintScope.constrainAs(modifier, questionRef, questionBlock), "questionHeaderQuestionText"),
                    0.0f, 8f, 0.0f, 0.0f, 13
                )
                impl.startReplaceGroup(5004770)
                val headerChanged = impl.changedInstance(header)
                var questionSemantics = impl.rememberedValue()
                // Rebuilt when the header instance changes, so new header state yields a new
                // semantics block for the question text.
                if (headerChanged || questionSemantics === empty) {
                    questionSemantics = SemanticsLambda(1, header)
                    impl.updateRememberedValue(questionSemantics)
                }
                val semanticsBlock = questionSemantics as (Any?) -> Any?
                impl.end(false)
                // The text color is read from the current palette and the style from ThemeLocals
                // typography. The last three integers are flag arguments.
                Texts.text(
                    questionText, SemanticsModifiers.semantics(questionModifier, false, semanticsBlock),
                    (impl.consume(ColorPalettes.LocalColorPalette) as ColorPalette).textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, questionStyle, impl, 0, 1572864, 65528
                )
                // This group keeps slots stable whether showLearningTag is on or off. tagRef is
                // created either way.
                impl.startReplaceGroup(-535206972)
                if (header.showLearningTag) {
                    val tagModifier = androidx.compose.foundation.layout.c_2.m(modifier, 0.0f, 6f, 14f, 0.0f, 9)
                    // The tag's block is a fixed value, remembered with no keys like the close
                    // button's.
                    impl.startReplaceGroup(1849434622)
                    var tagConstraints = impl.rememberedValue()
                    if (tagConstraints === empty) {
                        tagConstraints = HeaderConstraints.learningTag
                        impl.updateRememberedValue(tagConstraints)
                    }
                    val tagBlock = tagConstraints as (Any?) -> Any?
                    impl.end(false)
                    v1_2.b(ConstraintScope.constrainAs(tagModifier, tagRef, tagBlock), TagType.LEARNING, null, null, null, null, null, false, impl, 48, 252)
                }
                impl.end(false)
                impl.end(false)
                unit
            }
            // Two optional slots, each placed in its own box
            2 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt() and 3
                val unit = Unit
                if (flags == 2) {
                    val skipCheck = composer as ComposerImpl
                    if (skipCheck.skipping) {
                        skipCheck.skipToGroupEnd()
                        return unit
                    }
                }
                (state as MutableState<Unit>).value = unit
                val layoutScope = scope as ConstraintScope
                // Same sequence again, with two references. Both are created even when one slot is
                // null, so each block can always refer to the other reference.
                layoutScope.reset()
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(1861264650)
                val refsScope = layoutScope.createRefs().owner as ConstraintScope
                val leadingRef = refsScope.createRef()
                val trailingRef = refsScope.createRef()
                impl.startReplaceGroup(2138252260)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                val topStart = Alignments.topStart
                val empty = Composer.Empty
                val modifier = BaseModifier
                // Both slots are optional. A null slot emits no node, and its group is left empty.
                val leading = data as ComposableContent?
                val trailing = handler as ComposableContent?
                if (leading != null) {
                    impl.startReplaceGroup(-1633490746)
                    // The leading block is built from the trailing slot and its reference. Adding
                    // or removing trailing content therefore rebuilds how the leading box is
                    // constrained.
                    val changed = impl.changed(trailing) or impl.changed(trailingRef)
                    var leadingConstraints = impl.rememberedValue()
                    if (changed || leadingConstraints === empty) {
                        leadingConstraints = SlotConstraints(1, trailing, trailingRef)
                        impl.updateRememberedValue(leadingConstraints)
                    }
                    val leadingBlock = leadingConstraints as (Any?) -> Any?
                    impl.end(false)
                    val leadingModifier = ConstraintScope.constrainAs(modifier, leadingRef, leadingBlock)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(impl, leadingModifier)
                    val factory = NodeUpdaters.nodeFactory
                    // Box node for the leading slot: created while inserting, reused otherwise,
                    // with policy, locals, key hash and modifier set before the slot runs.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(NodeUpdaters.setMeasurePolicy, impl, boxPolicy)
                    RuntimeHelpers.set(NodeUpdaters.setResolvedLocals, impl, localMap)
                    val setKeyHash = NodeUpdaters.setCompositeKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        j_2.x(keyHash, impl, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(NodeUpdaters.setModifier, impl, materialized)
                    // The slot is invoked with the box scope, the composer and a flags value of 6,
                    // then its node is closed.
                    leading.invoke(boxScope, impl, Integer.valueOf(6))
                    impl.end(true)
                }
                // Closes the leading group whether or not a leading slot exists. The trailing slot
                // gets a separate group so its slots do not shift when leading is absent.
                impl.end(false)
                impl.startReplaceGroup(2138273438)
                if (trailing != null) {
                    val trailingSize = androidx.compose.foundation.layout.d_2.p(modifier, 3)
                    impl.startReplaceGroup(5004770)
                    val leadingRefChanged = impl.changed(leadingRef)
                    var trailingConstraints = impl.rememberedValue()
                    if (leadingRefChanged || trailingConstraints === empty) {
                        // The trailing block is built from leadingRef with variant 7. leadingRef
                        // exists even when the leading slot is null.
                        trailingConstraints = ReminderStatus(leadingRef, 7)
                        impl.updateRememberedValue(trailingConstraints)
                    }
                    val trailingBlock = trailingConstraints as (Any?) -> Any?
                    impl.end(false)
                    val trailingModifier = ConstraintScope.constrainAs(trailingSize, trailingRef, trailingBlock)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(impl, trailingModifier)
                    val factory = NodeUpdaters.nodeFactory
                    // Box node for the trailing slot, following the same create-or-reuse and
                    // property order as the leading box.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(NodeUpdaters.setMeasurePolicy, impl, boxPolicy)
                    RuntimeHelpers.set(NodeUpdaters.setResolvedLocals, impl, localMap)
                    val setKeyHash = NodeUpdaters.setCompositeKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        j_2.x(keyHash, impl, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(NodeUpdaters.setModifier, impl, materialized)
                    trailing.invoke(boxScope, impl, Integer.valueOf(6))
                    impl.end(true)
                }
                impl.end(false)
                // Closes the group opened before the references were created.
                impl.end(false)
                unit
            }
            // Back stack entry content with its disposable effect
            else -> {
                val composer = p1 as Composer
                // Same skip rule: the low two bits equal 2 and the composer is skipping. Otherwise
                // the entry's effect and content are composed.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val impl = composer as ComposerImpl
                    val entry = state as BackStackEntry
                    val entryChanged = impl.changedInstance(entry)
                    val navigator = scope as ScreenNavigator
                    // The effect body is rebuilt when the entry instance or the navigator changes.
                    // It captures the state map, the entry and the navigator.
                    val changed = entryChanged or impl.changed(navigator)
                    var effect = impl.rememberedValue()
                    if (changed || effect === Composer.Empty) {
                        effect = EntryEffect(data as StateMap, entry, navigator, 21)
                        impl.updateRememberedValue(effect)
                    }
                    // The entry is passed as the effect's key together with the remembered effect
                    // body.
                    RuntimeHelpers.disposableEffect(entry, effect as (Any?) -> Any?, impl)
                    // The destination's content for this entry is wrapped in a remembered
                    // composable lambda with a fixed key. It is then handed, with the entry and
                    // the saveable state holder from extra, to the owners provider.
                    val entryContent = ComposableLambdas.rememberComposableLambda(-497631156, EntryContent(19, handler as ScreenDestination, entry), impl)
                    OwnersProvider.localOwnersProvider(entry, extra as StateHolder, entryContent, impl, 384)
                }
                Unit
            }
        }
    }
}
