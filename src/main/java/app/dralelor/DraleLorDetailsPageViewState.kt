/*
 * Holds the state for one exam details page; the 1 passed up matches the adapter's details-page
 * view type.
 */
package app.dralelor

import app.dralelor.PageViewState as ExamDateState
import com.cyriro.android.util.AccessibleText

data class DraleLorDetailsPageViewState(val headerText: String, val descriptionText: String,
    val lengthText: String, val timeText: AccessibleText,
    val extraTimeIsChecked: Boolean) : ExamDateState(1)
