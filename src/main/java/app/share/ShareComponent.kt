package app.share

/** Entry point of the application component for ShareSheetBroadcastReceiver. */
interface ShareComponent
