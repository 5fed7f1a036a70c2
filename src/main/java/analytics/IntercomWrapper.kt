package analytics

/**
 * AnalyticsTracker's Intercom dependency. It holds no state: the tracker reaches the messenger
 * through the process-wide Intercom.client().
 */
class IntercomWrapper
