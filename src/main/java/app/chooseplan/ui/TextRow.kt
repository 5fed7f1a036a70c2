package app.chooseplan.ui

import com.cyriro.android.util.AccessibleText

/**
 * Row of type 3, a title text that may hold links; [top] gives it extra top padding.
 */
internal data class TextRow(val text: AccessibleText, val top: Boolean) : ComparisonRow(3)
