/*
 * Builds quiz-results actions and events. The one-argument apply picks its output by the
 * constructor type. The two-argument apply builds a metrics action from a metrics map and the
 * current state.
 */
package quiz.results

// The type picks what apply builds from its single input
class ActionCreator(private val type: Int):
    bc.g_2<Any, Any>,
    bc.c_2<Map<String, QuestionMetrics>, State, Action> {

    override fun apply(a: Any): Any {
        // Types 0, 1, 3 and 4 have their own branches; any other type, including 2 and 5, casts
        // the input to Event and wraps it in SetTapEvent. An input of the wrong type throws
        // ClassCastException.
        return when(type) {
            0 -> {
                QuestionTapped(a as QuestionRowSelectionAndTab)
            }
            1 -> {
                a as Unit
                Tapped
            }
            3 -> {
                a as Unit
                SetShowReferralCard()
            }
            4 -> {
                SetHasPremiumAccess(a as Boolean)
            }
            else -> {
                SetTapEvent(a as Event)
            }
        }
    }

    override fun apply(data: Map<String, QuestionMetrics>, state: State): Action {
        val quiz = state.quiz
        val quizAnswerSerials = quiz.answers.map { a -> a.questionSerial }
        // Keeps only metrics keyed by an answered question's serial; e.g. answers for A and B and
        // a map holding A and C keep just A.
        val fqMetrics = data.filter { e -> quizAnswerSerials.contains(e.key) }
        return SetGlobalQuestionMetrics(ze.b_2.x(fqMetrics.values.toList()))
    }

    companion object {
        val SELECT_QUESTION_FACTORY = ActionCreator(0)

        val TAB_FACTORY = ActionCreator(1)

        val CLEAR_FACTORY = ActionCreator(2)

        val PREMIUM_FACTORY = ActionCreator(3)

        val TAP_FACTORY = ActionCreator(4)

        val METRICS_FACTORY = ActionCreator(5)
    }
}
