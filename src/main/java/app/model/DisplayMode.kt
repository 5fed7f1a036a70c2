package app.model

/** The app's theme setting; stored by ordinal, so the order must stay. */
enum class DisplayMode {
    MATCH_SYSTEM,
    LIGHT,
    DARK,
}
