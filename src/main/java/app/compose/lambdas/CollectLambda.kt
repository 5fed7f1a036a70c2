package app.compose.lambdas

import answercard.MatrixRow
import callbacks.GestureCallback

// Pointer input handler for a matrix row: hands the row's callbacks to the gesture detector.
class CollectLambda(
    val state1: (Any?) -> Any?,
    val state2: MatrixRow,
    val callback1: (Any?) -> Any?,
    val callback2: Y.V_2
) : suspend (E0.t_2) -> Unit {
    /**
     * Row and state lambdas are built fresh on each invocation from the captured row and
     * callbacks.
     */
    override suspend fun invoke(p1: E0.t_2) {
        B.M_2.d(
            p1,
            GestureCallback(23),
            RowActionLambda(state1, state2, callback1, callback2, 0),
            StateLambda(callback2, 0)
        )
    }
}
