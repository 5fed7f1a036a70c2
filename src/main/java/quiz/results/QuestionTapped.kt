/*
 * Event carrying a tapped row's selection and tab; ActionCreator type 0 builds it.
 */
package quiz.results

import quiz.results.QuizEvent as Event

data class QuestionTapped(val selectionAndTab: QuestionRowSelectionAndTab): Event()
