/*
 * Checks BelveVanViewModel built from BelveVanFragmentParams stored under "params". loadItem turns
 * the current state into the screen's texts. handleItem maps the state's startStudyingTappedState
 * to where the screen goes next.
 */
package belvevan

import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.lifecycle.SavedStateHandle
import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unknown
import app.common.Unowned
import com.cyriro.android.authentication.common.BelveVanFragmentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import support.ResourceProvider

/** Legacy access (J13): what a returning buyer is told they own, and where "start studying" leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BelveVanViewModelTest {

  private fun viewModel(purchased: List<String>): BelveVanViewModel {
    // 36 and 3 reappear as the question and subject counts, and 4 as the total in "1 of the 4
    // exams". Only the purchased list varies between calls.
    val params = BelveVanFragmentParams("Earth Science Prep", "FESC", "Foundations of Earth Science Certificate", 36, 3, ArrayList(purchased), 4)
    return BelveVanViewModel(SavedStateHandle(mapOf("params" to params)), ResourceProvider(RuntimeEnvironment.getApplication().resources))
  }

  @Test
  fun theSummaryNamesThePurchasesAndBoldsTheCounts() {
    val viewModel = viewModel(listOf("FESC"))
    val one = viewModel.loadItem(viewModel.currentState())
    assertEquals("You own 1 of the 4 exams of Earth Science Prep", one.subtitleText)
    assertEquals("Foundations of Earth Science Certificate", one.examDescriptiveName)
    val counts = one.examQuestionAndSubjectCount
    assertEquals("36 questions, 3 subjects", counts.toString())
    // Collects the text under each bold StyleSpan, so the assertion requires exactly the two
    // numbers to be bold.
    val bold = counts.getSpans(0, counts.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
      .map { counts.substring(counts.getSpanStart(it), counts.getSpanEnd(it)) }
    assertEquals(listOf("36", "3"), bold)
    assertTrue(one.descriptionText.contains("FESC"))

    val three = viewModel(listOf("A", "B", "C"))
    // Three purchases are joined with commas and a final "and".
    assertTrue(three.loadItem(three.currentState()).descriptionText.contains("A, B and C"))
  }

  @Test
  fun startStudyingLeadsWhereTheSelectionPathPoints() {
    val viewModel = viewModel(listOf("FESC"))
    // Copies the current state with the given tapped state and returns handleItem's result.
    // assertSame checks that the shared target objects are returned.
    fun after(state: ImageView2) = viewModel.handleItem(viewModel.currentState().copy(startStudyingTappedState = state))
    assertSame(LazyComponent, after(Idle))
    assertSame(ShowPending, after(Pending))
    // Owned and Unknown both lead to StartStudying, while Unowned leads to the plan choice.
    assertSame(StartStudying, after(Continue(Owned)))
    assertSame(StartStudying, after(Continue(Unknown)))
    assertSame(ShowChoosePlan, after(Continue(Unowned)))
    // SelectExamVersionByName passes its name and G1 on into GoToSelectExamVersion.
    assertEquals(GoToSelectExamVersion("FESC", "G1"), after(Continue(SelectExamVersionByName("FESC", "G1"))))
  }
}
