/*
 * Review event carrying the selected question row and tab from a tap.
 */
package review

import quiz.results.QuestionRowSelectionAndTab

data class QuestionTapped(val selectionAndTab: QuestionRowSelectionAndTab): ReviewEvent2()
