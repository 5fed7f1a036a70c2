/*
 * Pairs the chosen question row with the full row list it came from.
 */
package quiz.results

import java.util.ArrayList

data class QuestionRowSelection(
    val selectedRow: QuestionRow,
    val allRows: ArrayList<QuestionRow>
)
