/*
 * Name and licence code the form starts with.
 */
package app.license

data class LicenseCodeInitialViewState(
    val firstName: String,
    val lastName: String,
    val licenseCode: String
)
