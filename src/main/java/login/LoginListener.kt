package login

/** Navigator of the log-in screen; its actions navigate through the activity's controller. */
interface LoginListener
