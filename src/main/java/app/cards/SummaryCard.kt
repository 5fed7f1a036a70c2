/*
 * Draws a summary card as a single column with five children in this order: the label, an optional
 * points label, a divider, a pluralised count from n, and an optional caption from
 * totalPointsLabel. It uses the same skip check, background, 13f/12f/15f/12f padding and node
 * emission as CountWeightCard, but has no row. Colours are read through ViewFinder.colors for each
 * child. The single p(true) at the end closes the column opened by U().
 */
package app.cards

import E.x_2
import K0.i_2
import V.N_2
import V.P_2
import V.Q2_2
import Y.l
import Y.p_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import common.ViewFinder
import java.util.Arrays
import l0.n_2
import s0.W_2
import theme.AppTheme
import widgets.Types

/**
 * When totalPoints or totalPointsLabel is null, its child is left out. n feeds both the plural
 * choice and the format argument.
 */
class SummaryCard(
    @JvmField val n: Int,
    @JvmField val label: String,
    @JvmField val totalPoints: String?,
    @JvmField val totalPointsLabel: String?,
    @JvmField val bold: Boolean,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as l
        val changed = (changedObj as Number).toInt()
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
            val measurePolicy = x_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val keyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = l0.a_2.c(composer, padded)
            // Emit the column node and apply its policy, locals, key hash and modifier.
            val constructor = i_2.b
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            Y.d_2.S(i_2.f, composer, measurePolicy)
            Y.d_2.S(i_2.e, composer, localMap)
            val setCompositeKeyHash = i_2.g
            if (composerImpl.O || composerImpl.G() != keyHash) {
                kotlin.jvm.internal.j_2.x(keyHash, composerImpl, keyHash, setCompositeKeyHash)
            }
            Y.d_2.S(i_2.d, composer, materialized)

            val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            val typography = AppTheme.typography
            val titleStyle = typography.cardTitle
            val titleColor = ViewFinder.colors(composer).textPrimary
            Q2_2.b(label, fillWidth, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer, 48, 1572864, 65528)

            // Q(1156350731) and p(false) run whether or not totalPoints is null, so only the label
            // inside the pair depends on it.
            composerImpl.Q(1156350731)
            val points = totalPoints
            if (points != null) {
                Types.pointsLabel(
                    androidx.compose.foundation.layout.c_2.m(modifier, 0.0f, 4f, 0.0f, 0.0f, 13),
                    points, bold, composer, 6, 0
                )
            }
            composerImpl.p(false)

            // The divider reuses padding (the 12f) as the second and fourth floats passed to
            // c_2.m, and takes 0.5f and the divider colour.
            V.T0_2.g(
                androidx.compose.foundation.layout.c_2.m(modifier, 0.0f, padding, 0.0f, padding, 5), 0.5f,
                ViewFinder.colors(composer).divider, composer, 54, 0
            )

            val formatArgs = arrayOfNulls<Any>(1)
            val count = n
            formatArgs[0] = count
            // The count text picks its plural form from n and formats n into it, so n = 1 and n =
            // 5 can read differently depending on the locale.
            Q2_2.b(
                V3.z_2.F(composer).getQuantityString(2131886084, count, *Arrays.copyOf(formatArgs, 1)), modifier,
                ViewFinder.colors(composer).textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                typography.cardBody, composer, 48, 1572864, 65528
            )

            // The caption is wrapped like the points label and is aligned with the column's
            // horizontalAlignment through HorizontalAlignElement.
            composerImpl.Q(1156373113)
            val pointsLabel = totalPointsLabel
            if (pointsLabel != null) {
                Q2_2.b(
                    pointsLabel,
                    androidx.compose.foundation.layout.c_2.m(HorizontalAlignElement(horizontalAlignment), 0.0f, 4f,
                        0.0f, 0.0f, 13),
                    ViewFinder.colors(composer).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    typography.cardCaption, composer, 0, 1572864, 65528
                )
            }
            composerImpl.p(false)
            // Closes the column; each optional child above has already closed its own Q pair with
            // p(false).
            composerImpl.p(true)
        }
        return Unit
    }
}
