package app.events

/**
 * Session-replay logging wrapper around an optional [w5.a_2] delegate. Without a delegate every
 * call is dropped.
 *
 * Creating an instance registers it as [ViewTreeCounter.logger].
 *
 * Level convention:
 *  - Error = 4
 *  - Warn  = 3
 *  - Info  = 2
 *  - Debug = 1
 *
 * The lazy log methods only build their message when [isLoggable] passes for their level.
 * [logLazyException] logs the message and then the exception's stack trace, both at error level.
 */
class Logger(private val delegate: w5.a_2?) : w5.a_2 {

    init {
        // Each new instance replaces the one registered before it.
        ViewTreeCounter.logger = this
    }

    override fun a(message: String) {
        delegate?.a(message)
    }

    override fun b(message: String) {
        delegate?.b(message)
    }

    override fun c(message: String) {
        delegate?.c(message)
    }

    override fun d(message: String) {
        delegate?.d(message)
    }

    /**
     * A missing delegate or level 0 reports 2. isLoggable reads the delegate's level directly, so
     * this fallback never changes which lazy calls log.
     */
    override fun e(): Int {
        val logLevel = delegate?.e()

        return if (logLevel == 0 || logLevel == null) {
            2
        } else {
            logLevel
        }
    }

    /**
     * With a delegate at level 2, this is dropped, while error (4) still logs.
     */
    fun logLazyDebug(message: () -> String) {
        if (delegate != null && isLoggable(1)) {
            delegate.d(
                message(),
            )
        }
    }

    fun logLazyException(e: Throwable, message: () -> String) {
        if (delegate != null && isLoggable(4)) {
            delegate.a(message())
            delegate.a(e.stackTraceToString())
        }
    }

    fun logLazyError(message: () -> String) {
        if (delegate != null && isLoggable(4)) {
            delegate.a(
                message(),
            )
        }
    }

    fun logLazyInfo(message: () -> String) {
        if (delegate != null && isLoggable(2)) {
            delegate.b(
                message(),
            )
        }
    }

    fun logLazyWarn(message: () -> String) {
        if (delegate != null && isLoggable(3)) {
            delegate.c(
                message(),
            )
        }
    }

    /** `true` when a delegate is attached and its log level is at or below [logMode]. */
    fun isLoggable(logMode: Int) =
        delegate != null && delegate.e().compareTo(logMode) <= 0
}
