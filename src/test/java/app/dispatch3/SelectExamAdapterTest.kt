/*
 * Checks how SelectExamAdapter binds exam rows and what its tap stream emits. Rows come from
 * row(), which fills ExamMetadata with fixed values and makes the tag visible only for unowned
 * exams. Each row's view holder is created and bound by hand against a themed parent. The test
 * then reads the labels, the root tag, the tag and overlay visibility, and the card's
 * accessibility state description.
 */
package app.dispatch3

import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.cyriro.android.R
import org.robolectric.RuntimeEnvironment
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectExamAdapterTest {

  /**
   * owned decides the tag visibility passed in, GONE when owned and VISIBLE when locked, and the
   * same flag is also passed as the last argument.
   */
  private fun row(id: String, name: String, owned: Boolean) = SelectExamExamRow(
    ExamMetadata(
      objectId = id, examGuid = id, name = name, descriptiveName = "$name exam", version = "1.0.0",
      compositeKey = CompositeKey(id, ExamVersion(1, 0, 0)), itemCount = 10, specialQuestionCount = 0,
      archivedQuestionCount = 0, subjects = emptyMap(), releaseInfo = null, isFree = false,
      hideReferences = false, minorVersionMessaging = null,
    ),
    "$name exam", SpannableStringBuilder("10 questions"), if (owned) View.GONE else View.VISIBLE, owned,
  )

  @Test
  fun examRowsShowTheExamItsLockedStateAndReportTaps() {
    // The theme wrapper lets the row layout resolve AppTheme attributes when inflated outside an
    // activity.
    val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    val adapter = SelectExamAdapter()
    val taps = adapter.onRowTapped.test()
    val owned = row("A", "Nursing", owned = true)
    val locked = row("B", "Pharmacy", owned = false)

    adapter.submitList(listOf(owned, locked))
    // Holders are created from each row's viewType and bound by list position, which needs no
    // RecyclerView or layout pass.
    val holders = listOf(owned, locked).mapIndexed { position, item ->
      val holder = adapter.onCreateViewHolder(parent, item.viewType) as SelectExamViewHolder
      adapter.onBindViewHolder(holder, position)
      holder
    }
    val (ownedBinding, lockedBinding) = holders.map { it.binding }
    assertEquals("Nursing", ownedBinding.nativeAppNameLabel.text.toString())
    // The root view's tag holds the exam name.
    assertEquals("Nursing", ownedBinding.root.tag)
    assertEquals("10 questions", ownedBinding.questionCountLabel.text.toString())
    assertEquals(listOf(View.GONE, View.VISIBLE), listOf(ownedBinding.tagView.visibility, lockedBinding.tagView.visibility))
    // The overlay is visible on the owned row and hidden on the locked one, the reverse of the
    // tag.
    assertEquals(listOf(View.VISIBLE, View.GONE), listOf(ownedBinding.overlay.visibility, lockedBinding.overlay.visibility))
    assertEquals("Available", ViewCompat.getStateDescription(ownedBinding.card))
    assertEquals("Locked", ViewCompat.getStateDescription(lockedBinding.card))

    // Clicking the locked row's card must emit that row's item, and only it, on onRowTapped.
    lockedBinding.card.performClick()
    taps.assertValue(locked)
  }
}
