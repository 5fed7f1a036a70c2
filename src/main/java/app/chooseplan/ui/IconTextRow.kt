package app.chooseplan.ui

import androidx.annotation.DrawableRes
import com.cyriro.android.util.AccessibleText

/**
 * Row of type 4, a feature text with [icon] drawn at its start.
 */
internal data class IconTextRow(val text: AccessibleText, @DrawableRes val icon: Int) : ComparisonRow(4)
