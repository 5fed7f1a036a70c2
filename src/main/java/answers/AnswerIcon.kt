package answers

/** The mark an answer row shows once it is graded. */
enum class AnswerIcon {
  CORRECT,
  INCORRECT
}
