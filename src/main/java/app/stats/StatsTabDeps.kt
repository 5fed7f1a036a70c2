package app.stats

import android.content.res.Resources
import app.examdate.ExamDateFormatter
import app.ui.binding.AppDeps as ExamDateSource
import app.scores.QuizSummaryBuilder
import app.sync.PreferenceStore
import app.text.ResourceTextMapper
import java.time.format.DateTimeFormatter

/**
 * The formatters and texts the stats tab's view model builds its rows with; the component fills
 * every field right after construction.
 */
class StatsTabDeps {
    lateinit var resources: Resources
    lateinit var appPreferences: PreferenceStore
    lateinit var examDateFormatter: ExamDateFormatter
    lateinit var quizSummaryBuilder: QuizSummaryBuilder
    lateinit var examDateSource: ExamDateSource
    lateinit var textMapper: ResourceTextMapper
    lateinit var dueDateSource: ExamDateSource
    lateinit var dateFormatter: DateTimeFormatter
    lateinit var primaryLabel: String
    lateinit var secondaryLabel: String
}
