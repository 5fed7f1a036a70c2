/*
 * Action carrying the typed licence code, which the view model reduces into State.
 */
package app.license

internal data class SetLicenseCode constructor(val licenseCode: String) : LicenseAction()
