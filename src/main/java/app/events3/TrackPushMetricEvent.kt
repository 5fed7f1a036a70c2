package app.events3

/**
 * Event for tracking push notification metrics.
 *
 * @param deliveryId The unique delivery ID for the push notification.
 * @param event The type of push metric event.
 * @param deviceToken The device token this metric relates to.
 */
data class TrackPushMetricEvent(
    val deliveryId: String,
    val event: Metric,
    val deviceToken: String,
) : AnalyticsEvent()
