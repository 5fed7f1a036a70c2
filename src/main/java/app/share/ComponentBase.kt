package app.share

/** Entry point of the application component for NotificationBroadcastReceiver. */
interface ComponentBase
