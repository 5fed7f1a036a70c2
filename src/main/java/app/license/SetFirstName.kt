/*
 * Action carrying the first-name field's text, which the view model reduces into State.
 */
package app.license

internal data class SetFirstName constructor(val firstName: String) : LicenseAction()
