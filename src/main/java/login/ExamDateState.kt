package login

/**
 * Login method: a sign-in e-mail (code or link) or a password.
 */
enum class ExamDateState {
    MAGIC_EMAIL,
    PASSWORD
}
