/*
 * Draws a statistics card when invoked as a three-argument composable body: a padded column
 * holding a progress bar and three label-value rows, then, if withIndicator is set, a divider and
 * an icon row with the caption. Every layout block follows one sequence on composerImpl: read P
 * and m(), build the modifier, call U(), then l(nodeFactory) or d0() depending on O, then set the
 * policy, locals, key hash and modifier. Each U() is later matched by one p(true) in nesting
 * order, so blocks must be opened and closed in the same order they are nested.
 */
package app.ui.card

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import app.ui.colors.ViewFinder
import app.ui.theme.AppTypography

/**
 * title, value, subtitle, footer and caption are shown as given. progress must be a
 * ParcelableSnapshotMutableFloatState at runtime, because invoke casts it to that type.
 */
class StatsTabCardContent(
    val withIndicator: Boolean,
    val progress: Y.V_2,
    val title: String,
    val value: String,
    val subtitle: String,
    val footer: String,
    val caption: String,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(
        scope: Any?,
        composerParam: Any?,
        changedParam: Any?,
    ): Any? {
        scope as E.A_2
        val composer = composerParam as Y.l
        val changed = (changedParam as Number).toInt()
        // Uses the same flag test as CardContent. When bit 0x10 is set, bit 0x01 is clear and x()
        // is true, only K() runs and nothing is drawn; in every other case the whole card is
        // emitted.
        if ((changed and 0x11) == 16 && (composer as Y.p_2).x()) {
            (composer as Y.p_2).K()
        } else {
            val modifier = l0.n_2.B
            // Used for the column and indicator padding and for three of the E.c_2.b gap calls,
            // while rowSpacing, set to 6, separates the rows.
            val edgeSpacing = 15f

            // Outer column with horizontal padding
            val columnModifier = androidx.compose.foundation.layout.c_2.m(modifier, edgeSpacing, 0.0f, edgeSpacing, 0.0f, 10)
            val columnPolicy = E.x_2.a(E.l.c, l0.b_2.N, composer, 0)
            val composerImpl = composer as Y.p_2
            // Read before U() for this block, then compared against G() once the node is set up,
            // to decide whether the key hash must be written.
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnMaterialized = l0.a_2.c(composer, columnModifier)
            // The factory and the four setters are looked up once here and reused by every later
            // block, including the indicator blocks.
            val nodeFactory = K0.i_2.b
            composerImpl.U()
            // O picks the branch: when it is true l(nodeFactory) runs, otherwise d0() runs. The
            // same if/else repeats in every block below.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.d0()
            }
            val setMeasurePolicy = K0.i_2.f
            Y.d_2.S(setMeasurePolicy, composer, columnPolicy)
            val setLocals = K0.i_2.e
            Y.d_2.S(setLocals, composer, columnLocals)
            val setKeyHash = K0.i_2.g
            // Writes the key hash through j_2.x only when O is true or when G() no longer equals
            // the hash read at the start of the block.
            if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                kotlin.jvm.internal.j_2.x(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = K0.i_2.d
            Y.d_2.S(setModifier, composer, columnMaterialized)

            // Progress bar
            val progressModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.a_2.b(modifier, ViewFinder.colors(composer).accent, s0.W_2.a),
                1.0f,
            )
            // The cast narrows the declared Y.V_2 type. Any other runtime type throws
            // ClassCastException here, partway through composition, before the bar is drawn.
            val progressValue = (progress as ParcelableSnapshotMutableFloatState).h()
            val colorSchemeLocal = V.P_2.a
            // The track color is field o of the k(colorSchemeLocal) result. The accent color is
            // passed both to the bar's modifier and to the bar call itself.
            val trackColor = (composerImpl.k(colorSchemeLocal) as V.N_2).o
            com.bumptech.glide.d_2.a(progressModifier, progressValue, ViewFinder.colors(composer).accent, trackColor, 0.0f, 0L, composer, 0)
            // A fixed 16 gap follows the bar instead of edgeSpacing or rowSpacing. Together with
            // the two 6 gaps and the closing 15, the column's gaps add up to 43.
            E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifier, 16f))

            // Title on the left, value on the right
            val titleRowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            val topStart = l0.b_2.B
            // Each row is a box using the topStart policy. The label and the value are both
            // children of that one box and differ only in centerStart versus centerEnd, applied
            // through boxScope.a.
            val titleBoxPolicy = E.q_2.e(topStart, false)
            val titleKeyHash = composerImpl.P
            val titleLocals = composerImpl.m()
            val titleMaterialized = l0.a_2.c(composer, titleRowModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.d0()
            }
            Y.d_2.S(setMeasurePolicy, composer, titleBoxPolicy)
            Y.d_2.S(setLocals, composer, titleLocals)
            if (composerImpl.O || composerImpl.G() != titleKeyHash) {
                kotlin.jvm.internal.j_2.x(titleKeyHash, composerImpl, titleKeyHash, setKeyHash)
            }
            Y.d_2.S(setModifier, composer, titleMaterialized)
            val boxScope = androidx.compose.foundation.layout.a_2.a
            val centerStart = l0.b_2.E
            val titleModifier = boxScope.a(modifier, centerStart)
            val titleColor = ViewFinder.colors(composer).primaryText
            val textStyles = AppTypography.styles
            val labelStyle = textStyles.label
            // Labels use textStyles.label with primaryText, and values use textStyles.value with
            // secondaryText. Rows two and three keep the same pairing.
            V.Q2_2.b(title, titleModifier, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 1572864, 65528)
            val centerEnd = l0.b_2.G
            val valueModifier = boxScope.a(modifier, centerEnd)
            val valueColor = ViewFinder.colors(composer).secondaryText
            V.Q2_2.b(value, valueModifier, valueColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyles.value, composer, 0, 1572864, 65528)
            // Pairs with the U() at the start of the title block; each row block ends with its own
            // p(true) before the next gap.
            composerImpl.p(true)

            val rowSpacing = 6f
            E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifier, rowSpacing))

            // Second row
            val subtitleRowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            val subtitleBoxPolicy = E.q_2.e(topStart, false)
            val subtitleKeyHash = composerImpl.P
            val subtitleLocals = composerImpl.m()
            val subtitleMaterialized = l0.a_2.c(composer, subtitleRowModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.d0()
            }
            Y.d_2.S(setMeasurePolicy, composer, subtitleBoxPolicy)
            Y.d_2.S(setLocals, composer, subtitleLocals)
            if (composerImpl.O || composerImpl.G() != subtitleKeyHash) {
                kotlin.jvm.internal.j_2.x(subtitleKeyHash, composerImpl, subtitleKeyHash, setKeyHash)
            }
            Y.d_2.S(setModifier, composer, subtitleMaterialized)
            // The left text of this row comes from Vc.K_2.D with a fixed id, not from the
            // constructor. Only the right-hand subtitle is supplied by the caller.
            V.Q2_2.b(Vc.K_2.D(composer, 2132018641), boxScope.a(modifier, centerStart), ViewFinder.colors(composer).primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                null, textStyles.label, composer, 0, 1572864, 65528)
            val subtitleModifier = boxScope.a(modifier, centerEnd)
            val subtitleColor = ViewFinder.colors(composer).secondaryText
            V.Q2_2.b(subtitle, subtitleModifier, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyles.value, composer, 0, 1572864, 65528)
            composerImpl.p(true)

            E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifier, rowSpacing))

            // Third row
            val footerRowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            val footerBoxPolicy = E.q_2.e(topStart, false)
            val footerKeyHash = composerImpl.P
            val footerLocals = composerImpl.m()
            val footerMaterialized = l0.a_2.c(composer, footerRowModifier)
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.d0()
            }
            Y.d_2.S(setMeasurePolicy, composer, footerBoxPolicy)
            Y.d_2.S(setLocals, composer, footerLocals)
            if (composerImpl.O || composerImpl.G() != footerKeyHash) {
                kotlin.jvm.internal.j_2.x(footerKeyHash, composerImpl, footerKeyHash, setKeyHash)
            }
            Y.d_2.S(setModifier, composer, footerMaterialized)
            // Same shape as the second row: a looked-up label on the left and the caller's footer
            // on the right.
            V.Q2_2.b(Vc.K_2.D(composer, 2132018646), boxScope.a(modifier, centerStart), ViewFinder.colors(composer).primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                null, textStyles.label, composer, 0, 1572864, 65528)
            val footerModifier = boxScope.a(modifier, centerEnd)
            val footerColor = ViewFinder.colors(composer).secondaryText
            V.Q2_2.b(footer, footerModifier, footerColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyles.value, composer, 0, 1572864, 65528)
            composerImpl.p(true)

            E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifier, edgeSpacing))
            // This p(true) pairs with the column's U(), so the divider and the indicator blocks
            // below are emitted after the padded column, not inside it.
            composerImpl.p(true)

            if (withIndicator) {
                // Divider followed by an icon row with the caption on the right
                V.T0_2.g(null, 0.5f, (composerImpl.k(colorSchemeLocal) as V.N_2).A, composer, 48, 1)
                E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifier, edgeSpacing))
                // Repeats the column's c_2.m arguments around d_2.c(modifier, 1.0f), as the row
                // boxes use, because this box is emitted after the column has closed.
                val indicatorBoxModifier = androidx.compose.foundation.layout.c_2.m(
                    androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                    edgeSpacing,
                    0.0f,
                    edgeSpacing,
                    0.0f,
                    10,
                )
                val indicatorBoxPolicy = E.q_2.e(topStart, false)
                val indicatorBoxKeyHash = composerImpl.P
                val indicatorBoxLocals = composerImpl.m()
                val indicatorBoxMaterialized = l0.a_2.c(composer, indicatorBoxModifier)
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                Y.d_2.S(setMeasurePolicy, composer, indicatorBoxPolicy)
                Y.d_2.S(setLocals, composer, indicatorBoxLocals)
                if (composerImpl.O || composerImpl.G() != indicatorBoxKeyHash) {
                    kotlin.jvm.internal.j_2.x(indicatorBoxKeyHash, composerImpl, indicatorBoxKeyHash, setKeyHash)
                }
                Y.d_2.S(setModifier, composer, indicatorBoxMaterialized)
                val indicatorRowModifier = boxScope.a(modifier, centerStart)
                // A row policy from E.y0_2.b, unlike the box policies, holds the icon, a gap and a
                // label at the centerStart of the indicator box.
                val rowPolicy = E.y0_2.b(E.l.a, l0.b_2.K, composer, 0)
                val indicatorRowKeyHash = composerImpl.P
                val indicatorRowLocals = composerImpl.m()
                val indicatorRowMaterialized = l0.a_2.c(composer, indicatorRowModifier)
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.d0()
                }
                Y.d_2.S(setMeasurePolicy, composer, rowPolicy)
                Y.d_2.S(setLocals, composer, indicatorRowLocals)
                if (composerImpl.O || composerImpl.G() != indicatorRowKeyHash) {
                    kotlin.jvm.internal.j_2.x(indicatorRowKeyHash, composerImpl, indicatorRowKeyHash, setKeyHash)
                }
                Y.d_2.S(setModifier, composer, indicatorRowMaterialized)
                V.I0_2.a(Ac.L_2.B(2131231000, composer, 6), null, null, ViewFinder.colors(composer).iconTint, composer, 48, 4)
                // This gap uses d_2.m with rowSpacing, whereas every other E.c_2.b gap in this
                // card uses d_2.d.
                E.c_2.b(composer, androidx.compose.foundation.layout.d_2.m(modifier, rowSpacing))
                // This label passes null as its modifier and 65530 as its final argument, whereas
                // every other text call here passes a modifier and 65528.
                V.Q2_2.b(Vc.K_2.D(composer, 2132018640), null, ViewFinder.colors(composer).primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    textStyles.label, composer, 0, 1572864, 65530)
                // Pairs with the row's U(). The caption after it is placed through boxScope.a at
                // centerEnd, as a sibling of the row inside the indicator box.
                composerImpl.p(true)
                val captionModifier = boxScope.a(modifier, centerEnd)
                val captionColor = ViewFinder.colors(composer).secondaryText
                V.Q2_2.b(caption, captionModifier, captionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyles.value, composer, 0, 1572864, 65528)
                // Pairs with the indicator box's U(), so the final edgeSpacing gap follows outside
                // that box.
                composerImpl.p(true)
                E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(modifier, edgeSpacing))
            }
        }
        return Unit
    }
}
