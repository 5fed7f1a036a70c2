/*
 * Implements one DiffUtil.ItemCallback for many different row lists, with the integer given at
 * construction selecting which row family both methods handle. areItemsTheSame decides whether an
 * old and a new item are the same row, matching by a key field, a view type, an enum constant or
 * the class alone, and DiffUtil only asks areContentsTheSame for pairs that pass it. The caller
 * must pair T with the right type number: every branch except 0 casts both items first, so a list
 * of another type throws ClassCastException instead of returning false. Within a branch, items of
 * different subclasses never match.
 */
package quiz.results

import androidx.recyclerview.widget.DiffUtil
import app.chooseplan.ui.IconRow as ComparisonIconRow
import app.chooseplan.ui.ComparisonRow
import app.chooseplan.ui.IconTextRow
import app.chooseplan.ui.NumberRow
import app.chooseplan.ui.SimpleRow
import app.chooseplan.ui.TextRow
import app.dispatch3.SelectExamListItem
import app.dispatch3.SelectExamExamRow as SelectExamRow
import app.zaldenix.HeaderRow
import app.zaldenix.RowSortComparator
import app.zaldenix.SelectVersionRow
import app.zaldenix.SwitchVersionHeaderRow
import app.zaldenix.VersionRow
import app.home.model.HomeCard
import app.home.model.IconRow
import app.home.model.SectionHeaderRow
import app.home.model.SettingItemRow
import app.home.model.SettingsRow
import app.home.model.SettingsRow2
import app.home.model.SpacerRow
import app.dralelor.PageViewState as DraleLorRow
import app.ui.holder.ItemKind as ProgressItem
import app.progress.ProgressLevelItem
import app.ui.holder.SpanSize as ProgressPlaceholderItem
import app.stats.QuizHistoryDateRow
import app.stats.QuizHistoryQuizRow
import app.stats.StatsRow
import app.ralsaro.StudyReminderRow
import chooseplan.SectionHeader as PlanHeader
import chooseplan.PlanRow2 as PlanItem
import chooseplan.PremiumPlanPricePerMonthRow as PlanRow
import levelup.PageItem
import levelup.PageViewState
import levelup.SubjectRow

// One callback for several row types; `type` selects which row type is compared.
class QuizResultsDiffCallback<T : Any>(private val type: Int) : DiffUtil.ItemCallback<T>() {
    /**
     * Full equality check (areContentsTheSame): casts both items to the row type picked by `type` and compares them
     * with ==. Any `type` above 11 is treated as PlanItem. A mismatched type throws
     * ClassCastException.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // The question lists mix question, filter and empty-state rows.
            0 -> oldItem == newItem
            1 -> (oldItem as SettingsRow2) == (newItem as SettingsRow2)
            2 -> (oldItem as SettingsRow) == (newItem as SettingsRow)
            3 -> (oldItem as StudyReminderRow) == (newItem as StudyReminderRow)
            4 -> (oldItem as StatsRow) == (newItem as StatsRow)
            5 -> (oldItem as PageViewState) == (newItem as PageViewState)
            6 -> (oldItem as PageItem) == (newItem as PageItem)
            7 -> (oldItem as DraleLorRow) == (newItem as DraleLorRow)
            8 -> (oldItem as SelectExamListItem) == (newItem as SelectExamListItem)
            9 -> (oldItem as SelectVersionRow) == (newItem as SelectVersionRow)
            10 -> (oldItem as ProgressItem) == (newItem as ProgressItem)
            11 -> (oldItem as ComparisonRow) == (newItem as ComparisonRow)
            else -> (oldItem as PlanItem) == (newItem as PlanItem)
        }
    }

    /**
     * Looser match than areContentsTheSame (areItemsTheSame): decides whether two items are the same row, usually by a key field or
     * by class alone.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Question rows are keyed by serial, so a question whose state changes stays in place
            // and is only rebound. The other row kinds match by class alone, and NO_SUBJECTS
            // matches by identity. Type 0 does no cast, so any pairing outside this list, such as
            // a QuestionRow and a SearchFilterRow, is false, not an exception.
            0 -> {
                (oldItem is QuestionRow && newItem is QuestionRow && oldItem.serial == newItem.serial) ||
                        (oldItem is SearchFilterRow && newItem is SearchFilterRow) ||
                        (oldItem is AllQuestionsEmptyStateRow && newItem is AllQuestionsEmptyStateRow) ||
                        (oldItem is LocalTimeState && newItem is LocalTimeState) ||
                        (oldItem is IncorrectQuestionsEmptyStateRow && newItem is IncorrectQuestionsEmptyStateRow) ||
                        (oldItem is CorrectQuestionsEmptyStateRow && newItem is CorrectQuestionsEmptyStateRow) ||
                        (oldItem is SearchEmptyStateRow && newItem is SearchEmptyStateRow) ||
                        (oldItem === EmptyStateRow.NO_SUBJECTS && newItem === EmptyStateRow.NO_SUBJECTS)
            }
            // Two rows with the same viewType count as one row even if their content differs;
            // areContentsTheSame then decides whether it is rebound.
            1 -> {
                val f1 = oldItem as SettingsRow2
                val f2 = newItem as SettingsRow2
                f1.viewType == f2.viewType
            }
            // Rows match by class.
            2 -> {
                // Only the five listed subclasses can match; any other SettingsRow subclass
                // returns false even when compared with itself, so it is removed and reinserted on
                // every diff.
                val s = oldItem as SettingsRow
                val s1 = newItem as SettingsRow
                (s is SectionHeaderRow && s1 is SectionHeaderRow) ||
                        (s is SettingItemRow && s1 is SettingItemRow) ||
                        (s is HomeCard && s1 is HomeCard) ||
                        (s is IconRow && s1 is IconRow) ||
                        (s is SpacerRow && s1 is SpacerRow)
            }
            3 -> {
                val f1 = oldItem as StudyReminderRow
                val f2 = newItem as StudyReminderRow
                // Reminder rows are keyed by reminderType, so there is at most one stable row per
                // reminder type.
                f1.reminderType == f2.reminderType
            }
            4 -> {
                val d1 = oldItem as StatsRow
                val d2 = newItem as StatsRow
                // Date rows are keyed by date and quiz rows by the quiz's objectId. Every other
                // pair, including a date row against a quiz row, falls back to comparing viewType.
                when {
                    d1 is QuizHistoryDateRow && d2 is QuizHistoryDateRow -> d1.date == d2.date
                    d1 is QuizHistoryQuizRow && d2 is QuizHistoryQuizRow -> d1.quiz.objectId == d2.quiz.objectId
                    else -> d1.viewType == d2.viewType
                }
            }
            5 -> {
                val r1 = oldItem as PageViewState
                val r2 = newItem as PageViewState
                // Pages are keyed by code alone.
                r1.code == r2.code
            }
            6 -> {
                val n1 = oldItem as PageItem
                val n2 = newItem as PageItem
                // Subject rows are keyed by subjectId from their levels info. A subject row
                // compared with any other PageItem falls back to rowType.
                if (n1 is SubjectRow && n2 is SubjectRow) n1.info.subjectWithLevels.subjectId == n2.info.subjectWithLevels.subjectId
                else n1.rowType == n2.rowType
            }
            7 -> {
                val w1 = oldItem as DraleLorRow
                val w2 = newItem as DraleLorRow
                // Matches by viewType only.
                w1.viewType == w2.viewType
            }
            8 -> {
                val t1 = oldItem as SelectExamListItem
                val t2 = newItem as SelectExamListItem
                when {
                    // The second argument makes the name comparison case-insensitive, so exams
                    // named "Exam" and "EXAM" count as the same row.
                    t1 is SelectExamRow && t2 is SelectExamRow -> t1.examMetadata.name.equals(t2.examMetadata.name, true)
                    else -> t1.viewType == t2.viewType
                }
            }
            9 -> {
                val t1 = oldItem as SelectVersionRow
                val t2 = newItem as SelectVersionRow
                // Header and switch-header rows match by class alone, and version rows by equal
                // examMetadata. The branch checks for RowSortComparator by equality as a value.
                // Every other pair, including mixed kinds, returns false.
                when {
                    t1 is HeaderRow && t2 is HeaderRow -> true
                    t1 is SwitchVersionHeaderRow && t2 is SwitchVersionHeaderRow -> true
                    t1 is VersionRow && t2 is VersionRow && t1.examMetadata == t2.examMetadata -> true
                    t1 == RowSortComparator && t2 == RowSortComparator -> true
                    else -> false
                }
            }
            10 -> {
                val c1 = oldItem as ProgressItem
                val c2 = newItem as ProgressItem
                when {
                    // Level items are keyed by level, and a placeholder only matches the same
                    // SMALL, MEDIUM or LARGE constant. For example, SMALL against MEDIUM is false
                    // and the placeholder is replaced.
                    c1 is ProgressLevelItem && c2 is ProgressLevelItem && c1.level == c2.level -> true
                    c1 == ProgressPlaceholderItem.SMALL && c2 == ProgressPlaceholderItem.SMALL -> true
                    c1 == ProgressPlaceholderItem.MEDIUM && c2 == ProgressPlaceholderItem.MEDIUM -> true
                    c1 == ProgressPlaceholderItem.LARGE && c2 == ProgressPlaceholderItem.LARGE -> true
                    else -> false
                }
            }
            // Each of the five row kinds is keyed by its text, but only against the same kind, so
            // a SimpleRow and a TextRow with equal text are still different rows.
            11 -> {
                val y1 = oldItem as ComparisonRow
                val y2 = newItem as ComparisonRow
                (y1 is SimpleRow && y2 is SimpleRow && y1.text == y2.text) ||
                        (y1 is ComparisonIconRow && y2 is ComparisonIconRow && y1.text == y2.text) ||
                        (y1 is NumberRow && y2 is NumberRow && y1.text == y2.text) ||
                        (y1 is TextRow && y2 is TextRow && y1.text == y2.text) ||
                        (y1 is IconTextRow && y2 is IconTextRow && y1.text == y2.text)
            }
            else -> {
                // Every number not handled above, negative values included, lands in this branch.
                // Headers are keyed by titleText and plan rows by planOption; any other pairing is
                // false.
                val d1 = oldItem as PlanItem
                val d2 = newItem as PlanItem
                (d1 is PlanHeader && d2 is PlanHeader && d1.titleText == d2.titleText) ||
                        (d1 is PlanRow && d2 is PlanRow && d1.planOption == d2.planOption)
            }
        }
    }
}
