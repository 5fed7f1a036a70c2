package levelup

/**
 * The tap of the Level Up set-up that waits to be turned into an effect.
 */
sealed class TapEvent {
    /** No tap pending. */
    object Idle : TapEvent()

    /** A reset of the Level Up progress is done; the sheet closes. */
    object LoadingState : TapEvent()

    /** Next (or start) was tapped on a page. */
    data class NextTapped(val isOnLastPage: Boolean) : TapEvent()
}
