/*
 * Immutable state for the quiz-scores chart: score percentages, the start, end and center date
 * labels, and the description text. Two states are equal when all five fields are equal.
 */
package app.quiz

class QuizScoresViewState(
        val scorePercentages: List<Float>,
        val startDateText: String,
        val endDateText: String,
        val centerDateText: String,
        val textDescriptionText: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuizScoresViewState) return false

        // List equality is ordered and element-wise, so the same scores in a different order make
        // two states unequal.
        if (scorePercentages != other.scorePercentages) return false
        if (startDateText != other.startDateText) return false
        if (endDateText != other.endDateText) return false
        if (centerDateText != other.centerDateText) return false
        if (textDescriptionText != other.textDescriptionText) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the field hashes in declaration order with multiplier 31. For hashes a to e, the
        // result is (((a*31+b)*31+c)*31+d)*31+e, wrapping on Int overflow.
        var result = scorePercentages.hashCode()
        result = 31 * result + startDateText.hashCode()
        result = 31 * result + endDateText.hashCode()
        result = 31 * result + centerDateText.hashCode()
        result = 31 * result + textDescriptionText.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuizScoresViewState(scorePercentages=$scorePercentages, startDateText=$startDateText, endDateText=$endDateText, centerDateText=$centerDateText, textDescriptionText=$textDescriptionText)"
    }
}
