/*
 * Comparison row of type 2 showing free and premium number strings.
 */
package app.chooseplan.ui

import com.cyriro.android.util.AccessibleText

internal data class NumberRow(val text: AccessibleText, val freeNumberText: String, val premiumNumberText: String) : ComparisonRow(2)
