/*
 * Coroutine exception handler whose behavior is fixed at construction by an integer kind. Kind 0
 * and any kind other than 1 or 2 drop the failure. Kind 1 hands it to the analytics error path,
 * and kind 2 wraps it for the telemetry error reporter.
 */
package app.coroutine;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext.Key;
import errors.ErrorText;
import kotlinx.coroutines.CoroutineExceptionHandler;
import logging.ErrorContext;
import telemetry.ErrorReporter;
import telemetry.Telemetry;

/** Coroutine exception handler; {@link #scopeKind} selects how a failure in the scope is reported. */
public final class ScopeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int scopeKind;

    /**
     * The key goes to the context element base so the handler can be found in a coroutine context.
     * i is stored without a range check.
     */
    public ScopeExceptionHandler(Key key, int i) {
        super(key);
        this.scopeKind = i;
    }

    @Override
    public final void handleException(Throwable th) {
        switch (this.scopeKind) {
            case 0:
                return;
            case 1:
                // Passes a null first argument, a fixed message, the key
                // analytics_mobile.invoke.error, the ErrorText description of th and an
                // ErrorContext built with 2 and th to d_2.s.
                com.bumptech.glide.d_2.s(null, th, "Caught Exception in Analytics Scope",
                        "analytics_mobile.invoke.error", ErrorText.describe(th), new ErrorContext(2, th));
                return;
            case 2:
                Telemetry telemetry = Telemetry.INSTANCE;
                // The static field is read on each failure, so a reporter set after this handler
                // was made still applies. While it is null, the exception is dropped.
                ErrorReporter reporter = Telemetry.errorReporter;
                if (reporter != null) {
                    reporter.invoke(new Exception("Caught Exception in Telemetry Scope: " + th.getMessage(), th));
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void ignoreCancellation(Throwable th) {}

    private final void ignoreFailure(Throwable th) {}
}
