package scrollpositions

/** Navigator of the reminders (RalsaRo) screen. */
interface TabScrollPositions {
    /** Leaves the screen for the one it was opened from. */
    fun goToPrevious()
}
