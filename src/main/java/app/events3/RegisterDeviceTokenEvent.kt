package app.events3

/**
 * Event for registering a device token.
 *
 * @param token The device token to register.
 */
data class RegisterDeviceTokenEvent(
    val token: String,
) : AnalyticsEvent()
