/*
 * Carries one session id string, compared by value as a data class.
 */
package app.session

data class SessionDetails(
    val sessionId: String,
)
