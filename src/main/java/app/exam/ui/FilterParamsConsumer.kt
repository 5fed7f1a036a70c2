package app.exam.ui

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterSheetLauncher

class FilterParamsConsumer(
  val filterSheet: FilterSheetLauncher
) : bc.e_2<FilterBottomSheetFragment.Params> {
  /**
   * Opens the filter sheet with the parameters built by FilterParamsMapper.
   */
  override fun accept(t: FilterBottomSheetFragment.Params) {
    filterSheet.show(t)
  }
}
