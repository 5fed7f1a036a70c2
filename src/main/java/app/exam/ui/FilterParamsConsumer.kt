/*
 * Opens the filter sheet for each parameter set it receives.
 */
package app.exam.ui

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterSheetLauncher

class FilterParamsConsumer(
  val filterSheet: FilterSheetLauncher
) : io.reactivex.rxjava3.functions.Consumer<FilterBottomSheetFragment.Params> {
  /**
   * The binder subscribes this on the main thread.
   */
  override fun accept(t: FilterBottomSheetFragment.Params) {
    filterSheet.show(t)
  }
}
