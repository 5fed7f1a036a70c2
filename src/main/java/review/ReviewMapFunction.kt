/*
 * Several small RxJava mapping steps for the review screen live in one class, and the id given at
 * construction picks which branch of apply runs. The companion object holds one shared instance
 * for each id from 0 to 9. The one-argument form turns a tab, exam, search text, subject set or
 * tab into a state event, or reads the selected tab or its scroll position from a State. The
 * two-argument form combines an input with the current State and returns a new event that replaces
 * a whole field.
 */
package review

import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.functions.BiFunction as c_2
import io.reactivex.rxjava3.functions.Function as g_2
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subject
import quiz.results.ReviewTab

internal class ReviewMapFunction(private val id0: Int) : g_2<Any, Any>, c_2<Any, Any, Any> {
  override fun apply(value: Any): Any {
    when (id0) {
      0 -> {
        val tab = value as TabLayout.Tab
        // The tab's index selects the enum entry, so tab order must match ReviewTab's declaration
        // order; a position past the last entry throws IndexOutOfBoundsException.
        return ReviewTab.entries[tab.position]
      }

      2 -> {
        // The input is ignored, so any emission resets all four tab positions to zero.
        return SetTabScrollPositions(TabScrollPositions(0, 0, 0, 0))
      }

      3 -> {
        return SetExamData(value as ExamMetadata)
      }

      4 -> {
        // toString takes a String copy, so later edits to a mutable CharSequence do not change the
        // event.
        return SetSearchText((value as CharSequence).toString())
      }

      5 -> {
        @Suppress("UNCHECKED_CAST")
        return SetSelectedSubjects(value as Set<Subject>)
      }

      6 -> {
        return SetSelectedTab(value as ReviewTab)
      }

      7, 8 -> {
        // Ids 7 and 8 do the same thing; the view model uses 8 as the key for
        // distinctUntilChanged, so states that keep the same tab are dropped.
        return (value as State).selectedTab
      }

      else -> {
        // Reached by id 9 and returns the stored position of the selected tab, for example 12 when
        // the tab is FLAGGED and flagged is 12.
        val state = value as State
        return when (state.selectedTab) {
          ReviewTab.ALL -> state.tabScrollPositions.all
          ReviewTab.FLAGGED -> state.tabScrollPositions.flagged
          ReviewTab.INCORRECT -> state.tabScrollPositions.incorrect
          ReviewTab.CORRECT -> state.tabScrollPositions.correct
        }
      }
    }
  }

  override fun apply(first: Any, second: Any): Any {
    when (id0) {
      1 -> {
        val subject = first as Subject
        val state = second as State
        // The result replaces the whole subject set: the current set without this subject.
        val subjects = state.selectedSubjects - subject
        return SetSelectedSubjects(subjects)
      }

      else -> {
        // Only the field for the reported tab changes; for example a FLAGGED position of 3 becomes
        // positions.copy(flagged = 3), and the other three positions stay as they were.
        val scrollPosition = first as ReviewTabScrollPosition
        val state = second as State
        val positions = state.tabScrollPositions
        val updated = when (scrollPosition.tab) {
          ReviewTab.ALL -> positions.copy(all = scrollPosition.position)
          ReviewTab.FLAGGED -> positions.copy(flagged = scrollPosition.position)
          ReviewTab.INCORRECT -> positions.copy(incorrect = scrollPosition.position)
          ReviewTab.CORRECT -> positions.copy(correct = scrollPosition.position)
        }
        return SetTabScrollPositions(updated)
      }
    }
  }

  /**
   * Each instance holds only its id, so one instance per id can be reused across streams.
   */
  companion object {
    val tabOfFilter = ReviewMapFunction(0)

    val emptySubjects = ReviewMapFunction(1)

    val resetScrollPositions = ReviewMapFunction(2)

    val examToAction = ReviewMapFunction(3)

    val searchTextAction = ReviewMapFunction(4)

    val subjectsAction = ReviewMapFunction(5)

    val tabAction = ReviewMapFunction(6)

    val selectedTabOfState = ReviewMapFunction(7)

    val selectedTabOfState2 = ReviewMapFunction(8)

    val tabScrollOfState = ReviewMapFunction(9)
  }
}
