package app.tracking

/**
 * Holds the analytics session whose ids go with each API call; null until analytics has started
 * one.
 */
object SessionHolder {
    var session: Session? = null

    interface Session {
        fun getAmplitudeUserId(): String?

        fun getAmplitudeSessionId(): Long?
    }
}
