/*
 * Turns quiz data into display values for the results screen. formatDuration builds a compact
 * visual text and a fuller spoken text for a QuizDuration. buildRows turns question/answer pairs
 * into QuestionRow items in list order. Every label and formatter is resolved once, at
 * construction, from the supplied Resources, so each call reuses those strings instead of looking
 * them up again.
 */
package quiz.results

import android.content.res.Resources
import android.text.Html
import app.common.CurrentDateTimeWrapper
import app.model.QuestionAndAnswer as QuestionAnswerPair
import app.model.QuizDuration
import app.scores.QuizSummaryBuilder
import takequiz.QuizLauncher

import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText

import java.time.format.DateTimeFormatterBuilder

class QuizResultsMapper(
    val subjectProgressBuilder: QuizSummaryBuilder,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    private val stats: QuizLauncher,
    val resources: Resources
) {
    /**
     * Joining word placed between the two units of a spoken duration.
     */
    private val connective = resources.getString(R.string.connector_and)
    private val correctLabel = resources.getString(R.string.results_status_correct)
    private val skippedLabel = resources.getString(R.string.results_status_skipped)
    private val incorrectLabel = resources.getString(R.string.results_status_incorrect)
    private val bookmarkedLabel = resources.getString(R.string.results_status_bookmarked)
    private val flaggedLabel = resources.getString(R.string.results_status_flagged)
    /**
     * Pattern "MMMM d" gives the full month name and an unpadded day, for example "March 5". The
     * next formatter adds the year, and timeFormat gives 12-hour time with the AM/PM marker
     * attached, for example "3:07PM".
     */
    val dateFormat = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMMM d").toFormatter()
    val dateYearFormat = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("MMMM d, yyyy").toFormatter()
    val timeFormat = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mma").toFormatter()
    val separator = resources.getString(R.string.results_date_time_separator)
    val questionsLabel = resources.getString(R.string.results_questions_label)
    val communityLabel = resources.getString(R.string.results_community_label)
    val timeLabel = resources.getString(R.string.results_time_label)
    val averageLabel = resources.getString(R.string.results_average_label)

    /**
     * Returns an AccessibleText pairing a compact text with a spoken text. At most two units
     * appear: seconds alone, minutes and seconds, or hours and minutes. The optional dateTime is
     * added only to the spoken part.
     */
    fun formatDuration(
        duration: QuizDuration,
        dateTime: String? = null
    ): AccessibleText {
        var text: String
        var announcementText: String
        // 0h 0m 42s takes the first branch. 0h 5m 3s takes the second. Any non-zero hours take the
        // last branch even when minutes are zero, so 2h 0m 30s shows hours and a minute count of 0
        // and drops the 30 seconds.
        when ((duration.hours != 0) to (duration.minutes != 0)) {
            false to false -> {
                val secondsLabel = resources.getQuantityString(R.plurals.time_abbr_seconds_full, duration.seconds)
                // The visual text keeps only the first character of the localized plural label,
                // while the spoken text uses the whole label.
                text = "${duration.seconds}${secondsLabel.first()}"
                announcementText = "${duration.seconds} $secondsLabel"
            }
            false to true -> {
                val minutesLabel = resources.getQuantityString(R.plurals.time_abbr_minutes_full, duration.minutes)
                val secondsLabel = resources.getQuantityString(R.plurals.time_abbr_seconds_full, duration.seconds)
                text = "${duration.minutes}${minutesLabel.first()} ${duration.seconds}${secondsLabel.first()}"
                announcementText = "${duration.minutes} $minutesLabel $connective ${duration.seconds} $secondsLabel"
            }
            else -> {
                val hoursLabel = resources.getQuantityString(R.plurals.time_abbr_hours_full, duration.hours)
                val minutesLabel = resources.getQuantityString(R.plurals.time_abbr_minutes_full, duration.minutes)
                text = "${duration.hours}${hoursLabel.first()} ${duration.minutes}${minutesLabel.first()}"
                announcementText = "${duration.hours} $hoursLabel $connective ${duration.minutes} $minutesLabel"
            }
        }
        // The date/time is only appended to the spoken text
        if (dateTime != null) {
            announcementText += " $dateTime"
        }
        return AccessibleText(text, announcementText)
    }

    /**
     * Produces one QuestionRow per pair, with index equal to the pair's position in the input. The
     * list capacity is preset to the input size, and highlightedText starts empty.
     */
    fun buildRows(
        questionAnswerPairs: List<QuestionAnswerPair>
    ): ArrayList<QuestionRow> =
        ArrayList<QuestionRow>(questionAnswerPairs.size).apply {
            questionAnswerPairs.forEachIndexed { index, pair ->
                val question = pair.question
                val relatedQuestion = pair.question.questionScenario
                // This stays null for a question without a scenario, so such a question gets no
                // position prefix.
                var encounterIndex: Int? = null
                if (relatedQuestion != null) {
                    // 1-based position within the scenario, 0 when the question is not listed
                    encounterIndex = relatedQuestion.questions.indexOfFirst { it.serial == question.serial } + 1
                }
                // HTML in the prompt is rendered with flags 0, and surrounding whitespace is
                // trimmed.
                val plainPrompt = Html.fromHtml(question.plainPrompt, 0).trim()
                // Only a found position of 1 or more adds the indicator. For example, position 2
                // in a 3-question scenario passes 2 and 3 to the format string. A null or 0 keeps
                // the plain prompt.
                val prompt = when (encounterIndex) {
                    in 1..Int.MAX_VALUE -> {
                        // relatedQuestion cannot be null here, because encounterIndex is only set
                        // when a scenario exists.
                        resources.getString(R.string.question_encounter_indicator_format, encounterIndex, relatedQuestion!!.questions.size) + " $plainPrompt"
                    }
                    else -> plainPrompt
                }
                // isCorrect is read from the answer, so the row carries it next to the full answer
                // object.
                add(QuestionRow(
                    serial = question.serial,
                    index = index,
                    text = prompt.toString(),
                    subjectName = question.subject.name,
                    answer = pair.answer,
                    isFlagged = pair.isFlagged,
                    isLocked = pair.isLocked,
                    isCorrect = pair.answer.isCorrect,
                    highlightedText = ""
                ))
            }
        }
}
