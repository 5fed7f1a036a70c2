package screens

/** Navigator of the magic-link-sent screen. */
interface ScreenListener
