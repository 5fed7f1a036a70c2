package app.events3

/**
 * Event for tracking in-app message metrics.
 *
 * @param deliveryID The unique delivery ID for the in-app message.
 * @param event The type of in-app metric event.
 * @param params Additional parameters associated with the event.
 */
data class TrackInAppMetricEvent(
    val deliveryID: String,
    val event: Metric,
    val params: Map<String, Any>,
) : AnalyticsEvent()
