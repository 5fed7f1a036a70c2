package app.chooseplan.ui

import com.cyriro.android.util.AccessibleText

/**
 * Row of type 1, a feature with a mark in the free column when [enabled] (included for free).
 */
internal data class IconRow(val text: AccessibleText, val enabled: Boolean) : ComparisonRow(1)
