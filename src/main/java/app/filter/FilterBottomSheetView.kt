package app.filter

/** The filter sheet as its binder sees it: it shows each view state. */
interface FilterBottomSheetView {
  fun render(viewState: FilterBottomSheetViewState)
}
