/*
 * Checks how VersionRowMapper turns an ExamSelectionState into list rows, and how
 * SelectExamVersionAdapter shows those rows. The rows are a header followed by one VersionRow per
 * exam. The exam helper builds ExamMetadata entries that share the guid G1, and whose version
 * text, composite key, edition name and description all follow the major number, so rows can be
 * told apart by them. Of the three versions, only v1 has a sunset date.
 */
package app.zaldenix

import org.robolectric.RuntimeEnvironment
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VersionRowMapperTest {

  private fun exam(id: String, major: Int, sunsetAt: ParseDate? = null) = ExamMetadata(
    objectId = id, examGuid = "G1", name = "Exam", descriptiveName = "Exam $major", version = "$major.0.0",
    compositeKey = CompositeKey("G1", ExamVersion(major, 0, 0)), itemCount = 10, specialQuestionCount = 0,
    archivedQuestionCount = 0, subjects = emptyMap(),
    releaseInfo = ExamMetadata.ReleaseInfo("Edition $major", "", ""), isFree = false, hideReferences = false,
    description = "About $major", sunsetAt = sunsetAt, minorVersionMessaging = null,
  )

  private val mapper = VersionRowMapper(RuntimeEnvironment.getApplication().resources)
  private val v1 = exam("m1", 1, ParseDate(LocalDateTime.of(2025, 1, 10, 12, 0)))
  private val v2 = exam("m2", 2)
  private val v3 = exam("m3", 3)

  @Test
  fun labelsCurrentOverLatestMarksTheChoiceAndTellsWhenAVersionEnds() {
    // v3 is current and v2 is selected. Only v3 gets "(current)", and because the current version
    // is also the newest, no "(latest)" label appears; the border marks the selected v2.
    val state = ExamSelectionState("Exam", "G1", currentExamMetadata = v3, selectedExamMetadata = v2, exams = listOf(v1, v2, v3))
    val rows = mapper.buildRows(state).rows
    assertTrue(rows[0] is HeaderRow)
    val versions = rows.drop(1).map { it as VersionRow }
    assertEquals(listOf("1.0.0", "2.0.0", "3.0.0 (current)"), versions.map { it.versionNumberText })
    assertEquals(listOf(false, true, false), versions.map { it.borderIsVisible })
    assertEquals(listOf("Edition 1", "About 1"), listOf(versions[0].versionNameText, versions[0].description))
    // v1's sunset date gives it a discontinuing line; v2 has no sunset date, so its line is null.
    assertEquals("Discontinued after Feb 10", versions[0].discontinuingText)
    assertEquals(null, versions[1].discontinuingText)

    // With v1 current, the newest version, v3, is labelled "(latest)" next to v1's "(current)".
    val other = mapper.buildRows(state.copy(currentExamMetadata = v1)).rows.drop(1).map { (it as VersionRow).versionNumberText }
    assertEquals(listOf("1.0.0 (current)", "2.0.0", "3.0.0 (latest)"), other)
  }

  @Test
  fun switchingShowsTheSwitchHeaderAndNewestFirstOnlyWithResetInfo() {
    val state = ExamSelectionState("Exam", "G1", exams = listOf(v1, v3, v2), isOnboarding = false)
    val rows = mapper.buildRows(state).rows
    assertTrue(rows[0] is SwitchVersionHeaderRow)
    // Without the reset-progress flag the rows keep the given order m1, m3, m2; with the flag they
    // are sorted newest first.
    assertEquals(listOf("m1", "m3", "m2"), rows.drop(1).map { (it as VersionRow).examMetadata.objectId })
    val sorted = mapper.buildRows(state.copy(showResetProgressInfo = true)).rows
    assertEquals(listOf("m3", "m2", "m1"), sorted.drop(1).map { (it as VersionRow).examMetadata.objectId })
  }

  @Test
  fun theAdapterShowsTheHeaderAndVersionCardsAndReportsTheTappedVersion() {
    val rows = mapper.buildRows(ExamSelectionState("Exam", "G1", currentExamMetadata = v3, selectedExamMetadata = v3, exams = listOf(v2, v3))).rows
    val adapter = SelectExamVersionAdapter()
    val taps = adapter.onExamVersionRowSelected.test()
    adapter.submitList(rows)
    // The parent carries the app theme, so the adapter's layouts inflate under a themed context.
    val parent = android.widget.FrameLayout(android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.cyriro.android.R.style.AppTheme))
    // Each row gets a holder created for its viewType and is bound at its own position.
    val holders = rows.mapIndexed { position, row ->
      adapter.onCreateViewHolder(parent, row.viewType).also { adapter.onBindViewHolder(it, position) }
    }
    assertTrue((holders[0] as HeaderViewHolder).binding.textView.text.isNotEmpty())
    val card = holders[1] as VersionRowViewHolder
    assertEquals("2.0.0", card.binding.versionNumber.text.toString())
    // Clicking the v2 card emits that row on onExamVersionRowSelected.
    card.binding.card.performClick()
    taps.assertValue(rows[1] as VersionRow)
  }
}
