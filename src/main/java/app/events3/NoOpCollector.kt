package app.events3

/**
 * A single shared instance. The class adds no state of its own.
 */
object NoOpCollector : AnalyticsEvent()
