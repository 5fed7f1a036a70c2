package app.ui.item

import actions.ActionLambda
import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import androidx.lifecycle.j0_2
import app.R
import app.ui.card.ItemSemantics
import app.ui.rx.TextUtils2
import common.Drawing
import androidx.compose.runtime.internal.ComposableLambda
import composable.ComposableLambdas
import content.InlineIconContent
import graphics.Shapes
import androidx.compose.foundation.text.InlineTextContent as InlineContent
import androidx.compose.foundation.layout.Arrangement
import layout.BoxLayout
import layout.ColumnLayout
import androidx.compose.foundation.layout.ColumnScopeInstance
import layout.RowLayout
import layout.Spacers
import androidx.compose.material3.ColorScheme
import material.ColorSchemes
import material.IconComposables
import material.TextComposables
import model.BadgeIcon
import node.NodeUpdaters
import richtext.RichText
import androidx.compose.runtime.Composer
import runtime.ComposerDefaults
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import semantics.SemanticsModifiers
import shapes.RoundedShapes
import strings.StringResources
import androidx.compose.ui.text.Placeholder
import app.theme.ThemeColorSet
import app.theme.ThemeLocals
import androidx.compose.ui.Alignment
import ui.ComposedModifiers
import ui.EmptyModifier
import values.Index
import values.ResourceValues

class ItemRowContent(
    val label: String,
    val value: String,
    val contentBlock: ComposableLambda,
    val expandedState: MutableState<Boolean>,
    val description: String,
    val iconUrl: String,
    val weighted: Boolean,
    val badge: BadgeIcon
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // Bit pattern 2 in the low two bits of the change flags means no argument changed, so when
        // the composer allows skipping the whole row is reused as is.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val emptyModifier = EmptyModifier.INSTANCE
            val localColorScheme = ColorSchemes.localColorScheme
            val impl = composer as ComposerImpl
            val backgroundColor = (impl.consume(localColorScheme) as ColorScheme).background
            val rectangle = Shapes.rectangle

            // Outer box filling the available width
            val boxModifier = d_2.c(a_2.b(emptyModifier, backgroundColor, rectangle), 1.0f)
            val boxMeasurePolicy = BoxLayout.boxMeasurePolicy(Alignment.topStart, false)
            val boxHash = impl.compoundKeyHash
            val boxMap = impl.currentCompositionLocalMap()
            val boxNodeModifier = ComposedModifiers.materialize(composer, boxModifier)
            val constructor = NodeUpdaters.constructor
            // Each layout node follows the same order. It is created or reused first, then its
            // measure policy, locals, key hash and modifier are set. The updaters write into the
            // node that was just opened.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }

            val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
            Updater.set(setMeasurePolicy, composer, boxMeasurePolicy)

            val setCompositionLocalMap = NodeUpdaters.setCompositionLocalMap
            Updater.set(setCompositionLocalMap, composer, boxMap)

            val setCompositeKeyHash = NodeUpdaters.setCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the stored one,
            // which avoids redundant writes during recomposition.
            if (impl.inserting || impl.rememberedValue() != boxHash) {
                kotlin.jvm.internal.j_2.x(boxHash, impl, boxHash, setCompositeKeyHash)
            }

            val setModifier = NodeUpdaters.setModifier
            Updater.set(setModifier, composer, boxNodeModifier)

            // Outer column
            val columnModifier = a_2.b(emptyModifier, (impl.consume(localColorScheme) as ColorScheme).background, rectangle)
            val verticalArrangement = Arrangement.top
            val horizontalAlignment = Alignment.start
            val columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
            val columnHash = impl.compoundKeyHash
            val columnMap = impl.currentCompositionLocalMap()
            val columnNodeModifier = ComposedModifiers.materialize(composer, columnModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updater.set(setMeasurePolicy, composer, columnMeasurePolicy)
            Updater.set(setCompositionLocalMap, composer, columnMap)
            if (impl.inserting || impl.rememberedValue() != columnHash) {
                kotlin.jvm.internal.j_2.x(columnHash, impl, columnHash, setCompositeKeyHash)
            }
            Updater.set(setModifier, composer, columnNodeModifier)

            val columnScope = ColumnScopeInstance.INSTANCE
            val target = d_2.c(
                a_2.b(emptyModifier, (impl.consume(localColorScheme) as ColorScheme).background, rectangle),
                1.0f
            )

            // Remembered click action that toggles the expanded state
            impl.startReplaceGroup(5004770)
            // The toggle lambda is created once and kept across recompositions. It captures the
            // expanded state, so later clicks always flip the same state object.
            var toggle = impl.rememberedValue()
            val empty = ComposerDefaults.empty
            val state = expandedState
            // The sentinel comparison detects the first composition. Without it a new lambda would
            // be built on every pass and the click modifier would see a changed handler.
            if (toggle === empty) {
                toggle = ActionLambda(19, state)
                impl.updateRememberedValue(toggle)
            }
            val onClick = toggle as () -> Unit
            impl.end(false)

            val clickSurfaceModifier = Drawing.border(
                a_2.e(target, false, null, onClick, 7),
                0.5f,
                (impl.consume(localColorScheme) as ColorScheme).outline,
                RoundedShapes.ofPercent(5)
            )

            val v = 4f
            val paddingModifier = c_2.l(clickSurfaceModifier, 15f, v, 10f, v)

            // Semantics block, recreated when label or value change
            impl.startReplaceGroup(-1633490746)
            val labelText = label
            val labelChanged = impl.changed(labelText)
            val valueText = value
            val changed = labelChanged or impl.changed(valueText)
            var remembered = impl.rememberedValue()
            // The semantics block is rebuilt when either label or value changes, so accessibility
            // text never lags behind what is displayed.
            if (changed || remembered === empty) {
                remembered = ItemSemantics(labelText, valueText, 2)
                impl.updateRememberedValue(remembered)
            }
            val semanticsBlock = remembered as (Any?) -> Unit
            impl.end(false)

            val finalColumnModifier = SemanticsModifiers.semantics(paddingModifier, semanticsBlock)

            // Inner column
            val innerPolicy = ColumnLayout.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
            val innerHash = impl.compoundKeyHash
            val innerMap = impl.currentCompositionLocalMap()
            val innerModifier = ComposedModifiers.materialize(composer, finalColumnModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updater.set(setMeasurePolicy, composer, innerPolicy)
            Updater.set(setCompositionLocalMap, composer, innerMap)
            if (impl.inserting || impl.rememberedValue() != innerHash) {
                kotlin.jvm.internal.j_2.x(innerHash, impl, innerHash, setCompositeKeyHash)
            }
            Updater.set(setModifier, composer, innerModifier)

            // Title row
            val spacingModifier = c_2.m(
                emptyModifier,
                0.0f,
                0.0f,
                0.0f,
                if (description.length > 0) 0f else v,
                7
            )
            val rowMeasurePolicy = RowLayout.rowMeasurePolicy(Arrangement.start, Alignment.top, composer, 0)
            val rowHash = impl.compoundKeyHash
            val rowMap = impl.currentCompositionLocalMap()
            val rowModifier = ComposedModifiers.materialize(composer, spacingModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            Updater.set(setMeasurePolicy, composer, rowMeasurePolicy)
            Updater.set(setCompositionLocalMap, composer, rowMap)
            if (impl.inserting || impl.rememberedValue() != rowHash) {
                kotlin.jvm.internal.j_2.x(rowHash, impl, rowHash, setCompositeKeyHash)
            }
            Updater.set(setModifier, composer, rowModifier)

            val element = VerticalAlignElement(Alignment.centerVertically)
            val text = iconUrl
            // The stripped text is passed alongside the raw text, presumably as a plain fallback
            // for the rich text renderer.
            val strippedText = TextUtils2.stripHtml(text)
            val typography = ThemeLocals.typography
            val titleStyle = typography.titleStyle
            // The inline placeholder is keyed "imageId" in the map below. Rich text that
            // references that id renders this 12sp by 7sp slot with the icon content.
            val inlineContent = InlineContent(
                Placeholder(Index.sp(12), Index.sp(7)),
                ComposableLambdas.remember(-255055654, InlineIconContent(2, state), composer)
            )
            RichText.show(
                element,
                text,
                R.drawable.platform_image_placeholder,
                titleStyle,
                null,
                false,
                mapOf(Pair("imageId", inlineContent)),
                strippedText,
                null,
                null,
                composer,
                3456,
                816
            )

            // Optional trailing badge icon
            impl.startReplaceGroup(2034209397)
            if (weighted) {
                // This check mirrors the weight rule. A weight of 1.0 always passes, and the value
                // is clamped to Float.MAX_VALUE.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                }
                // The weighted spacer pushes the badge icon to the trailing edge of the row.
                Spacers.spacer(
                    composer,
                    LayoutWeightElement(true, if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE)
                )
                val badgeIcon = badge
                val painter = Drawing.painterResource(badgeIcon.iconRes, composer, 0)
                val contentDescription = StringResources.stringResource(composer, badgeIcon.descriptionRes)
                val tint = ResourceValues.colorResource(composer, badgeIcon.colorRes)
                IconComposables.icon(
                    painter,
                    contentDescription,
                    c_2.m(emptyModifier, 0.0f, 9f, 0.0f, 0.0f, 13),
                    tint,
                    composer,
                    384,
                    0
                )
            }
            impl.end(false)
            // This closes the title row node. Together with the earlier end calls it must stay
            // balanced with every startReplaceGroup and startReusableNode above.
            impl.end(true)

            // Description below the title row
            impl.startReplaceGroup(-768916434)
            // An empty description renders nothing, and the title row then keeps its bottom
            // spacing.
            if (description.length > 0) {
                val modifier = c_2.m(emptyModifier, 0.0f, 0.0f, 0.0f, 8f, 7)
                val descriptionText = TextUtils2.stripHtml(description)
                impl.startReplaceGroup(296610741)
                // The colors are read in their own replace group so the group structure stays
                // stable whether or not this branch runs.
                val colors = impl.consume(ThemeLocals.localColors) as ThemeColorSet
                impl.end(false)

                TextComposables.text(
                    descriptionText,
                    modifier,
                    colors.secondaryText,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    typography.descriptionStyle,
                    composer,
                    48,
                    1572864,
                    65528
                )
            }
            impl.end(false)
            impl.end(true)

            // Expanded content
            impl.startReplaceGroup(-1389523614)
            // The content block is composed only while expanded. Collapsing removes its nodes from
            // the composition.
            if (state.value) {
                contentBlock.invoke(columnScope, composer, 6)
            }
            // This closes the expanded content group and the remaining open nodes. The order must
            // match the starts above.
            j0_2.y(impl, false, true, true)
        }
        return Unit
    }
}
