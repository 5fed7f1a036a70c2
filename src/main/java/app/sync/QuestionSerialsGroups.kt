/*
 * Holds the serial lists that QuestionSelector builds, one list per group.
 */
package app.sync

data class QuestionSerialsGroups(
    val allQuestions: List<String>,
    val newQuestions: List<String>,
    val answeredQuestions: List<String>,
    val missedQuestions: List<String>,
    val flaggedQuestions: List<String>
)
