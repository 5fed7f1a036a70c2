package launchflow

/**
 * The launch presenter's view (ReauthReceiver): the activity, whose navigation controller it
 * drives.
 */
interface Callbacks
