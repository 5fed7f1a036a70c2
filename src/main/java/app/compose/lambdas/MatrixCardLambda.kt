/*
 * Emits a matrix card's content inside a composable lambda: one `MatrixRowItem` for each row of
 * `matrixViewState`, each getting the same selection flag and the same three callbacks. Between
 * consecutive rows it adds a spacer and a 0.5 divider, but never after the last row.
 */
package app.compose.lambdas

import androidx.compose.ui.ZIndexElement
import answercard.MatrixCardState
import matrixrow.MatrixRowItem

// Content of a matrix card: one row per entry, with a spacer and divider between rows.
class MatrixCardLambda(
    val matrixViewState: MatrixCardState,
    val isSelectable: Boolean,
    val onItemSelected: (Any?) -> Any?,
    val onClick: (Any?) -> Any?,
    val onItemLongClick: (Any?) -> Any?
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Y.l
        val int = (p3 as Number).toInt()
        // When `p3 and 0x11` equals 16 and `x()` is true, only `K()` runs and no rows are emitted.
        // For example, `p3` = 16 gives 16 and can take this path, while `p3` = 17 gives 17 and
        // always draws the rows.
        if ((int and 0x11) == 16 && (composer as Y.p_2).x()) {
            (composer as Y.p_2).K()
        } else {
            for ((index, options) in matrixViewState.rows.withIndex()) {
                val n = l0.n_2.B
                MatrixRowItem(
                    ZIndexElement(-1.0f),
                    options,
                    isSelectable,
                    onItemSelected,
                    onClick,
                    onItemLongClick,
                    composer,
                    0
                )
                val composerImpl = composer as Y.p_2
                // `Q(1220699381)` is matched by `p(false)` on every pass, including the last row,
                // where the inner block is skipped.
                composerImpl.Q(1220699381)
                // With 3 rows, the indexes are 0, 1 and 2, so indexes 0 and 1 get a spacer and
                // divider, for 2 dividers in all.
                if (index != matrixViewState.rows.lastIndex) {
                    E.c_2.b(
                        composerImpl,
                        androidx.compose.foundation.layout.d_2.d(n, 3)
                    )
                    V.T0_2.g(
                        null,
                        0.5f,
                        (composerImpl.k(V.P_2.a) as V.N_2).A,
                        composerImpl,
                        48,
                        1
                    )
                }
                composerImpl.p(false)
            }
        }
        return Unit
    }
}
