/*
 * Turns an ExamSelectionState into the adapter's rows: one VersionRow per exam, labelled and
 * sorted when needed, after a single header row. The labels and date pattern are prepared once per
 * mapper and reused on every buildRows call.
 */
package app.zaldenix

import android.content.res.Resources
import com.cyriro.android.R
import java.time.format.DateTimeFormatter

class VersionRowMapper(
  private val resources: Resources,
) {
  private val latestVersionLabel = resources.getString(R.string.combo_latest_version)
  private val selectedVersionLabel = resources.getString(R.string.combo_selected_version)
  private val dateFormatter = DateTimeFormatter.ofPattern("MMM d")

  fun buildRows(state: ExamSelectionState): VersionRowsState {
    val exams = state.exams

    // maxBy throws NoSuchElementException on an empty exams list, so buildRows needs at least one
    // exam.
    val latestExam = exams.maxBy { exam -> exam.compositeKey.examVersion }

    val rows = exams.map { exam ->
      val versionLabel = when {
        // The selected label takes precedence over the latest: with current version 3 and latest
        // 5, row 3 gets the selected suffix, row 5 the latest suffix, and the rest none.
        exam.compositeKey == state.currentExamMetadata?.compositeKey -> {
          selectedVersionLabel
        }

        exam.compositeKey == latestExam.compositeKey ->
          latestVersionLabel

        else -> ""
      }

      VersionRow(
        examMetadata = exam,
        versionNameText = exam.releaseInfo?.name ?: "",
        versionNumberText = "${exam.compositeKey.examVersion}$versionLabel",
        description = exam.description ?: "",
        borderIsVisible = exam.objectId == state.selectedExamMetadata?.objectId,
        discontinuingText = exam.discontinuationDate?.let {
          resources.getString(R.string.year_select_discontinuing_text, dateFormatter.format(it))
        }
      )
    }.let { list ->
      when {
        state.showResetProgressInfo ->
          list.sortedWith(RowSortComparator)

        else ->
          list
      }
    }

    val headerRow: SelectVersionRow = when {
      state.isOnboarding -> {
        // The header takes the first exam of the unsorted input, not the first sorted row.
        HeaderRow(selectedExam = exams.first(), versionNameText = exams.first().compositeKey.examVersion.toString())
      }

      else -> {
        SwitchVersionHeaderRow(selectedExam = exams.first(), versionNameText = exams.first().compositeKey.examVersion.toString())
      }
    }

    return VersionRowsState(
      rows = listOf(headerRow) + rows
    )
  }
}
