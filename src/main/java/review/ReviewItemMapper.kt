/*
 * Turns search results into review list rows, keeping each row's list position and prefixing
 * scenario questions with their place in the scenario.
 */
package review

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import app.sync.AccountManager
import app.sync.PreferenceStore
import com.cyriro.android.R
import quiz.results.QuestionRow

class ReviewItemMapper(
    val resources: Resources,
    private val datastore: AccountManager,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val appPreferences: PreferenceStore
) {
    fun toReviewItems(filter: String, questionsAndAnswers: List<QuestionSearchInfo>): ArrayList<QuestionRow> {
        // Each row's index is its input position, so output order and size match the input; empty
        // input gives an empty list.
        return questionsAndAnswers.mapIndexedTo(ArrayList(questionsAndAnswers.size)) { index, (questionAndAnswer, nonHtmlQuestionText) ->
            val question = questionAndAnswer.question
            val questionScenario = question.questionScenario
            // Null without a scenario, and -1 when the serial is absent; both leave the text
            // unprefixed.
            val questionIndex = questionScenario?.questions?.indexOfFirst { it.serial == question.serial }
            var text = nonHtmlQuestionText
            // Scenario questions get their position within the scenario prepended
            if (questionScenario != null && questionIndex != null && questionIndex >= 0) {
                // The position becomes 1-based: the second of three questions passes 2 and 3.
                val scenarioText = resources.getString(R.string.review_item_scenario_text, questionIndex + 1, questionScenario.questions.size)
                text = "$scenarioText $text"
            }

            QuestionRow(question.serial, index, questionAndAnswer.answer, question.subject.name, text, questionAndAnswer.isLocked, questionAndAnswer.isFlagged, questionAndAnswer.answer.isCorrect, filter)
        }
    }
}
