/*
 * One subject row for the picker list, using item code 1.
 */
package levelup

import androidx.annotation.DrawableRes

data class SubjectRow(
    val info: LevelUpSubjectInfo,
    val subtitle: String,
    val isSelected: Boolean,
    @param:DrawableRes val backgroundRes: Int
) : PageItem(1)
