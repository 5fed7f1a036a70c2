package createaccount

/**
 * The form field an error belongs to; NONE means a general error.
 */
enum class ErrorFieldType {
    EMAIL,
    NONE
}
