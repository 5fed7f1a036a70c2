package app.base

/** Another name for the binding bottom-sheet base, as held by the sheet launchers. */
typealias BaseDialogFragment = app.studyview.BaseBottomSheetFragment<*>
