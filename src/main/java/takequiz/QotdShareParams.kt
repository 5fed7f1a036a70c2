/*
 * Pairs a URL to share with the exam GUID it goes with.
 */
package takequiz

data class QotdShareParams(
    val url: String,
    val examGuid: String
)
