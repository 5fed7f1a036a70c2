/*
 * Action wrapping each value emitted by the view model's submit, for reduce.
 */
package app.license

internal data class SetLoadingState constructor(val loadingState: Callbacks) : LicenseAction()
