/*
 * Immutable snapshot of everything the settings screen shows, built by the view model's loadItem
 * and applied by the renderer. All text is already resolved except editExamDateText, which is a
 * string resource, and learnMoreIconRes, which is a drawable or null for no icon.
 */
package app.exam.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cyriro.android.util.AccessibleText

data class ExamSettingsViewState(
    val examNameText: String,
    val examDescriptionText: String,
    val examDateText: String,
    val examDateIsVisible: Boolean,
    @StringRes
    val editExamDateText: Int,
    val subjectCountText: String,
    val organizationNamesText: String,
    val organizationNamesIsVisible: Boolean,
    val examVersionText: String,
    val examVersionDescriptionText: String,
    val examVersionDescriptionIsVisible: Boolean,
    val newVersionAvailableIsVisible: Boolean,
    val learnMoreText: AccessibleText,
    @DrawableRes
    val learnMoreIconRes: Int?,
    val userInteractionIsEnabled: Boolean
)
