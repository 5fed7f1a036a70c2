package app.events3

/**
 * Event representing a profile being identified.
 *
 * @param identifier The unique identifier for the user profile.
 */
data class ProfileIdentifiedEvent(
    val identifier: String,
) : AnalyticsEvent()
