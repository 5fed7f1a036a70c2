/*
 * Checks the ReviewMapFunction helpers over State: they read the selected tab's scroll position,
 * replace one tab's position, reset every position to zero, remove a subject from the selection
 * and wrap search text into an action.
 */
package review

import com.cyriro.android.api.common.Subject
import org.junit.Assert.assertEquals
import org.junit.Test
import quiz.results.ReviewTab

// J33: the review tab keeps one scroll position per tab and drops a subject from its filter when
// the subject's chip is removed.
class ReviewTabStateTest {

  private val safety = Subject("s1", "Safety")
  private val law = Subject("s2", "Law")

  private fun state(tab: ReviewTab) =
      State(null, emptyList(), "", setOf(safety, law), tab, TabScrollPositions(1, 2, 3, 4))

  @Test
  fun eachTabKeepsItsOwnScrollPosition() {
    // In TabScrollPositions(1, 2, 3, 4), Flagged reads 2, Incorrect's slot holds 3 and Correct
    // reads 4.
    assertEquals(2, ReviewMapFunction.tabScrollOfState.apply(state(ReviewTab.FLAGGED)))
    assertEquals(4, ReviewMapFunction.tabScrollOfState.apply(state(ReviewTab.CORRECT)))
    // Only the Incorrect slot becomes 9; the others keep 1, 2 and 4.
    val moved = ReviewMapFunction.tabScrollOfState.apply(ReviewTabScrollPosition(ReviewTab.INCORRECT, 9), state(ReviewTab.INCORRECT))
    assertEquals(SetTabScrollPositions(TabScrollPositions(1, 2, 9, 4)), moved)
    assertEquals(SetTabScrollPositions(TabScrollPositions(0, 0, 0, 0)), ReviewMapFunction.resetScrollPositions.apply(Unit))
  }

  @Test
  fun removingASubjectChipNarrowsTheFilter() {
    // Removing Safety from a selection of both leaves Law.
    assertEquals(SetSelectedSubjects(setOf(law)), ReviewMapFunction.emptySubjects.apply(safety, state(ReviewTab.ALL)))
    assertEquals(SetSearchText("cell"), ReviewMapFunction.searchTextAction.apply(StringBuilder("cell")))
  }
}
