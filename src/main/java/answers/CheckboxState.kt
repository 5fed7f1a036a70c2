package answers

/** The graded state a checkbox shows next to isChecked. */
enum class CheckboxState {
  CORRECT,
  INCORRECT
}
