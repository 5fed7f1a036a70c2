/*
 * Action carrying an event, which the reducer stores as the state's tapEvent.
 */
package quiz.results

import quiz.results.QuizAction as Action
import quiz.results.QuizEvent as Event

data class SetTapEvent(val event: Event): Action()
