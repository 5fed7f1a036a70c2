/*
 * Review action that carries a FilterBottomSheetFragment.Params value unchanged.
 */
package review

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment

internal data class OpenFilterSheet(val params: FilterBottomSheetFragment.Params) : ReviewAction()
