package ui

/**
 * How a SimpleDialogFragment button is drawn: REGULAR is a plain button that dismisses the dialog
 * after its tap is handed on; LOADING is a PPLoadingButton that keeps the dialog open.
 */
enum class ButtonType {
    REGULAR,
    LOADING
}
