/*
 * Takes a Quick 10 through the Dashboard helper and opens the subject filter sheet from the review
 * list's first row. It then ticks the first subject's checkbox and submits. The test checks that
 * the list kept exactly that subject's rows, in their earlier order. The sheet is found by tag
 * through nested child fragment managers.
 */
package review

import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.cyriro.android.R
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.google.android.material.checkbox.MaterialCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quiz.results.QuestionRow
import testsupport.Dashboard
import testsupport.StandInAccount

/** J34: on the review tab the subject filter sheet keeps only the chosen subject's questions. */
@RunWith(RobolectricTestRunner::class)
class SubjectFilterFlowTest {
    @get:Rule
    val account = StandInAccount()

    /**
     * Depth-first search: the fragment tagged FilterSheet here, then each child fragment's
     * manager; null when none is found.
     */
    private fun FragmentManager.sheet(): FilterBottomSheetFragment? = findFragmentByTag("FilterSheet") as? FilterBottomSheetFragment
        ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.sheet() }

    @Test
    fun pickingOneSubjectKeepsOnlyItsQuestions() {
        val dashboard = Dashboard.signUp(account)
        val list = dashboard.reviewAQuick10().binding.recyclerView
        // Reads rows from the adapter's current list rather than from views, so rows off screen
        // count too; rows that are not QuestionRow are skipped.
        fun rows() = (0 until list.adapter!!.itemCount).mapNotNull { (list.adapter as quiz.results.QuestionsListAdapter).currentList[it] as? QuestionRow }
        val before = rows()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.review_filter_button)!!.performClick()
        dashboard.settle()

        val sheet = dashboard.activity.supportFragmentManager.sheet()!!
        val box = sheet.viewBinding.subjectsWidget.findViewById<LinearLayout>(R.id.select_subjects_details)!!
            .getChildAt(0).findViewById<MaterialCheckBox>(R.id.select_subject_checkbox)!!
        // Ticks the first subject in the sheet; idle lets the click settle before submitting.
        box.performClick()
        dashboard.idle()
        sheet.viewBinding.submitButton.binding.primaryView.performClick()
        dashboard.settle()

        // The checkbox label is compared with each row's subjectName.
        val subject = box.text.toString()
        val after = rows()
        // A non-empty result keeps the test from passing on two empty lists.
        assertTrue(after.isNotEmpty())
        assertEquals(before.filter { it.subjectName == subject }.map { it.serial }, after.map { it.serial })
    }
}
