package app.model

/** Availability of an exam version on a given day. */
enum class ExamStatus {
    NONE,
    DISCONTINUING,
    DISCONTINUED,
    EXPIRED,
}
