package app.events3

/**
 * Event representing a screen being viewed.
 *
 * @param name The name of the screen that was viewed.
 */
data class ScreenViewedEvent(
    val name: String,
) : AnalyticsEvent()
