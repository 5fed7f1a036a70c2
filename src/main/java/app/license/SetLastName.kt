/*
 * Action carrying the last-name field's text, which the view model reduces into State.
 */
package app.license

internal data class SetLastName constructor(val lastName: String) : LicenseAction()
