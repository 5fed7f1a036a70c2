/*
 * Models an exam question read from JSON and decides whether a user's chosen ids are correct and
 * complete. Plain-text and joined forms of the HTML and list fields are computed once, when the
 * object is built.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.QuestionType
import app.ui.rx.TextUtils2
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class Question(
    @Json(name = "serial") val serial: String,
    @Json(name = "type") val type: QuestionType,
    @Json(name = "prompt") val prompt: String,
    @Json(name = "subject") val subject: Subject,
    @Json(name = "choices") val choices: List<Choice>,
    @Json(name = "passage") val passage: String?,
    @Json(name = "passageImage") val passageImage: ExamQuestionImage?,
    @Json(name = "explanation") val explanation: String,
    @Json(name = "explanationImage") val explanationImage: ExamQuestionImage?,
    @Json(name = "references") val references: List<String>,
    @Json(name = "isFree") val isFree: Boolean,
    @Json(name = "isMockQuestion") val isMockQuestion: Boolean,
    @Json(name = "isArchived") val isArchived: Boolean,
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "date") val date: LocalDateTime?,
    @Json(name = "questionScenario") val questionScenario: QuestionScenario?,
    @Json(name = "matrixLabels") val matrixLabels: MatrixLabels?,
    @Json(name = "matrixChoiceLayout") val matrixChoiceLayout: List<List<String>>?,
    @Json(name = "passageLabel") val passageLabel: String? = null,
){
    /**
     * isPaid is the negation of isFree; like the derived fields below it, it is stored at
     * construction and never recomputed.
     */
    val isPaid: Boolean = isFree.not()

    val plainPrompt: String = TextUtils2.stripHtml(prompt)
    val plainPassage: String = passage?.let { TextUtils2.stripHtml(it) }.orEmpty()
    val plainExplanation: String = TextUtils2.stripHtml(explanation)

    /**
     * Joins with no separator, so ["x", "y"] becomes "xy".
     */
    val referencesText: String = references.joinToString("")

    /**
     * Matrix questions are judged against matrixChoiceLayout, and all other types against the
     * isCorrect flags on choices.
     */
    fun isCorrectFor(selection: Set<String>): Boolean {
        return when (type) {
            QuestionType.MATRIX_CHECKBOX, QuestionType.MATRIX_RADIO_BUTTON -> {
                val layout = matrixChoiceLayout ?: return false
                // In a matrix layout, an id beginning with "a" counts as correct. For layout [[a1,
                // b1], [a2, b2]], the selection {a1, a2} is correct, while {a1} and {a1, a2, b1}
                // are not.
                val correctSet = layout.flatten().filter { it.startsWith("a") }
                correctSet.all { it in selection } && selection.all { it.startsWith("a") }
            }
            else -> {
                // A selection is correct only if it contains every correct choice id and no
                // incorrect one; selected ids that match no choice are ignored.
                choices.filter { it.isCorrect }.all { it.id in selection } && choices.filter { it.isCorrect.not() }.none { it.id in selection }
            }
        }
    }

    /**
     * Returns true if the current selection contains valid input that can be evaluated as correct
     * or incorrect. For non-matrix questions we will just check that the selection has at least
     * one choice. For matrix questions we check that for each prompt row has at least one choice
     * selected in the response.
     */
    fun isMatrixComplete(answers: List<Answer>): Boolean {
        // Only the first answer with this question's serial is used; if there is no such answer,
        // or its selectedChoices is null, the result is false.
        val selection = answers.firstOrNull { it.questionSerial == serial }
            ?.selectedChoices ?: return false
        if (selection.isEmpty()) return false
        if (type.isMatrix().not()) return true
        val layout = matrixChoiceLayout ?: return false

        // Each inner list is one row. With layout [[a1, b1], [a2, b2]], the selection {a1} fails
        // because the second row has nothing chosen.
        return layout.all { prompt ->
            prompt.any { it in selection }
        }
    }

}
