package app.errors

import app.sync.ParseErrorType
import app.sync.ParseException

/**
 * The Parse error kind a failed call carries; a failure that is no Parse error (no answer, no
 * connection) reads as OTHER_CAUSE.
 */
fun Throwable.toParseErrorType(): ParseErrorType = (this as? ParseException)?.errorType ?: ParseErrorType.OTHER_CAUSE
