package app.model

/** The highest component in which a newer exam version differs. */
enum class VersionChange {
    MAJOR,
    MINOR,
    PATCH,
    NONE,
}
