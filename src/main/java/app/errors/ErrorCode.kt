package app.errors

/** Code of a nested server error; codes the app does not know read as UNKNOWN. */
enum class ErrorCode {
    OBJECT_NOT_FOUND,
    SCRIPT_FAILED,
    UNKNOWN,
}
