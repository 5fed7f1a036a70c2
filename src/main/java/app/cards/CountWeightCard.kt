/*
 * Draws a card as a callable that takes a scope, a composer and a changed-flags integer. The card
 * is a column whose first child is a row holding the weighted title and Types.pointsLabel, and
 * whose second child is a pluralised count caption. The row is emitted inside the column with the
 * same U(), l or d0() and i_2 setter steps as the column. Each node is closed by its own p(true)
 * after its children. Colours are read from AppTheme.LocalColors at each text.
 */
package app.cards

import E.x_2
import E.y0_2
import K0.i_2
import V.N_2
import V.P_2
import V.Q2_2
import Y.l
import Y.p_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import java.util.Arrays
import l0.n_2
import s0.W_2
import theme.AppColors
import theme.AppTheme
import widgets.Types

/**
 * n is both the plural quantity and the only format argument of the caption. totalPoints is passed
 * to Types.pointsLabel as is, null included.
 */
class CountWeightCard(
    @JvmField val title: String,
    @JvmField val totalPoints: String?,
    @JvmField val n: Int,
    @JvmField val bold: Boolean,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as l
        val changed = (changedObj as Number).toInt()
        // Only a changed whose bits under 0x11 equal 16 can take the K() path, and only if x() is
        // true. For example, 16 and 0x11 gives 16, but 17 and 0x11 gives 17, so a changed of 17
        // always builds the card.
        if ((changed and 0x11) == 16 && (composer as p_2).x()) {
            (composer as p_2).K()
        } else {
            val modifier = n_2.B
            val colorSchemeLocal = P_2.a
            val composerImpl = composer as p_2
            val background = androidx.compose.foundation.a_2.b(
                modifier, (composerImpl.k(colorSchemeLocal) as N_2).n, W_2.a
            )
            val padding = 12f
            val padded = androidx.compose.foundation.layout.c_2.l(background, 13f, padding, 15f, padding)
            val verticalArrangement = E.l.c
            val horizontalAlignment = l0.b_2.N
            val columnPolicy = x_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnModifier = l0.a_2.c(composer, padded)
            // Emit the column node and apply its policy, locals, key hash and modifier.
            val constructor = i_2.b
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            val setMeasurePolicy = i_2.f
            Y.d_2.S(setMeasurePolicy, composer, columnPolicy)
            val setLocals = i_2.e
            Y.d_2.S(setLocals, composer, columnLocals)
            val setCompositeKeyHash = i_2.g
            // The key hash setter runs when O is set, or when G() no longer equals the value read
            // from P before the node was started.
            if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                kotlin.jvm.internal.j_2.x(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = i_2.d
            Y.d_2.S(setModifier, composer, columnModifier)

            // Emit the row node inside the column the same way.
            val rowPolicy = y0_2.b(E.l.a, l0.b_2.K, composer, 0)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowModifier = l0.a_2.c(composer, modifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            Y.d_2.S(setMeasurePolicy, composer, rowPolicy)
            Y.d_2.S(setLocals, composer, rowLocals)
            if (composerImpl.O || composerImpl.G() != rowKeyHash) {
                kotlin.jvm.internal.j_2.x(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
            }
            Y.d_2.S(setModifier, composer, rowModifier)

            val weight = 1.0f
            // NaN fails the > 0.0 test, so zero, negative and NaN weights are rejected, and an
            // infinite weight is capped at Float.MAX_VALUE. The fixed 1.0f passes both checks
            // unchanged.
            if (!(weight > 0.0)) {
                val message = T3.c_2.g("invalid weight ", weight, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // Inside a row, the weight lets the title take the width left over after the points
            // label.
            val weighted = androidx.compose.foundation.layout.c_2.m(
                LayoutWeightElement(true, if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight),
                0.0f, 0.0f, 8f, 0.0f, 11
            )
            val typography = AppTheme.typography
            val titleStyle = typography.rowTitle
            composerImpl.Q(296610741)
            val colorsLocal = AppTheme.LocalColors
            val colors = composerImpl.k(colorsLocal) as AppColors
            composerImpl.p(false)
            val titleColor = colors.textPrimary
            Q2_2.b(title, weighted, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer, 0, 1572864, 65528)
            Types.pointsLabel(null, totalPoints, bold, composer, 0, 1)
            // This p(true) and the final one match the two U() calls, closing the row first and
            // then the column.
            composerImpl.p(true)

            val countModifier = androidx.compose.foundation.layout.c_2.m(
                HorizontalAlignElement(horizontalAlignment), 0.0f, 4f, 0.0f, 0.0f, 13
            )
            val formatArgs = arrayOfNulls<Any>(1)
            val count = n
            formatArgs[0] = count
            // getQuantityString picks the plural form for count and formats count into it. The
            // one-element copy of formatArgs is spread as the varargs.
            val quantityString = V3.z_2.F(composer).getQuantityString(2131886084, count,
                *Arrays.copyOf(formatArgs, 1))
            composerImpl.Q(296610741)
            val countColors = composerImpl.k(colorsLocal) as AppColors
            composerImpl.p(false)
            Q2_2.b(quantityString, countModifier, countColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0,
                0, null, typography.rowCaption, composer, 0, 1572864, 65528)
            composerImpl.p(true)
        }
        return Unit
    }
}
