/*
 * Error state carrying the text shown when a licence code fails.
 */
package app.license

data class Failure(
    val errorText: String
) : ErrorState()
