package dispatch

/** Navigator of the select-exam screen. */
interface DispatchListener
