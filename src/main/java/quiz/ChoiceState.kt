package quiz

/** How an answer choice shows: chosen, chosen and wrong once checked, the right one left unchosen, or not checked yet. */
enum class ChoiceState {
    SELECTED_INCORRECT,
    SELECTED,
    CHECKED_NOT_SELECTED_INCORRECT,
    NOT_CHECKED,
}
