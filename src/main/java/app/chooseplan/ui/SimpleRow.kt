package app.chooseplan.ui

import com.cyriro.android.util.AccessibleText

/**
 * Row of type 0, a section header of the comparison table; [top] gives it extra top padding.
 */
internal data class SimpleRow(val text: AccessibleText, val top: Boolean) : ComparisonRow(0)
