/*
 * Tests how LevelUpAdapter builds and binds Level Up subject rows, run under Robolectric with the
 * app theme. Each test submits a one-item list, creates a holder for the item's rowType and binds
 * position 0. The adapter's two callbacks record tapped rows in `tapped` and count reset presses
 * in `resets`, and the tests assert on both fields. The checks cover one widget per level, the
 * checked and enabled state, the completed icon, content descriptions, rebinding without extra
 * widgets, the reset row and the rejection of an unknown row type.
 */
package levelup

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.cyriro.android.R
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.widget.LevelUpProgressWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Level Up set-up list: subject rows show their levels, completed subjects cannot be picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LevelUpAdapterTest {
    /**
     * Row layouts are inflated into this parent, whose context wraps the Robolectric application
     * in R.style.AppTheme.
     */
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    private val tapped = mutableListOf<SubjectRow>()
    private var resets = 0
    /**
     * The first lambda receives the clicked row and the second counts reset presses.
     */
    private val adapter = LevelUpAdapter({ tapped += it }, { resets++ })

    /**
     * Every row gets a subject with levels 1 to 3 and LevelUpProgress(2, name, name, 4, 10). The
     * per-level states passed in decide the widgets and whether the subject counts as completed.
     */
    private fun row(name: String, selected: Boolean, vararg states: CompletionState): SubjectRow {
        val info = LevelUpSubjectInfo(
            SubjectWithLevels(name, name, listOf(1, 2, 3)), LevelUpProgress(2, name, name, 4, 10), arrayListOf(*states),
        )
        return SubjectRow(info, "Level 2", selected, 0)
    }

    /**
     * The list is submitted before binding because onBindViewHolder reads the item at position 0
     * from it.
     */
    private fun bind(item: PageItem): SubjectRowViewHolder {
        adapter.submitList(listOf(item))
        val holder = adapter.onCreateViewHolder(parent, item.rowType) as SubjectRowViewHolder
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    @Test
    fun selectedSubjectShowsOneWidgetPerLevelAndReportsTaps() {
        // Three states give three widgets. The middle ProgressState("2", 40) supplies the "40
        // percent complete" in the content description.
        val item = row("Law", true, CompleteState("1"), ProgressState("2", 40), InitialState("3"))
        val holder = bind(item)
        val b = holder.binding
        assertEquals(View.VISIBLE, b.progressLayout.visibility)
        assertEquals(3, holder.progressWidgets.size)
        assertTrue(holder.progressWidgets[1].completionState is ProgressState)
        // Only LevelUpProgressWidget children are counted, so any other views in progressLayout do
        // not affect the total.
        assertEquals(3, (0 until b.progressLayout.childCount).count { b.progressLayout.getChildAt(it) is LevelUpProgressWidget })
        assertTrue(b.radioButton.isChecked && b.radioButton.isEnabled)
        assertEquals(View.GONE, b.completedIcon.visibility)
        assertEquals("Law, Level 2, 40 percent complete", b.radioButton.contentDescription)
        // Clicking the row root hands the bound item to the tap callback.
        b.root.performClick()
        assertEquals(listOf(item), tapped)
        // Binding again replaces the widgets instead of adding more.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(3, (0 until b.progressLayout.childCount).count { b.progressLayout.getChildAt(it) is LevelUpProgressWidget })
    }

    @Test
    fun completedSubjectIsDisabledAndUnselectedRowHidesProgress() {
        // Every level is complete, so the row is disabled. An unselected row keeps its progress
        // layout hidden.
        val b = bind(row("Care", false, CompleteState("1"), CompleteState("2"))).binding
        assertFalse(b.root.isEnabled)
        assertFalse(b.radioButton.isEnabled)
        assertEquals(View.VISIBLE, b.completedIcon.visibility)
        assertEquals(View.GONE, b.progressLayout.visibility)
        assertEquals("Care, all levels completed", b.radioButton.contentDescription)
    }

    @Test
    fun resetButtonCallsBackAndUnknownRowTypesAreRejected() {
        // Row type 2 builds the reset row, and one click reaches the reset callback once.
        adapter.onCreateViewHolder(parent, 2).itemView.performClick()
        assertEquals(1, resets)
        // runCatching keeps the exception for row type 4 so its type can be asserted.
        assertTrue(runCatching { adapter.onCreateViewHolder(parent, 4) }.exceptionOrNull() is IllegalArgumentException)
    }
}
