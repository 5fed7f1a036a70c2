/*
 * Runtime exception that records which callback failed, as an int type, together with the
 * underlying cause.
 */
package db;

import androidx.lifecycle.j0_2;

public final class CallbackException extends RuntimeException {
    public final int callbackType;
    public final Throwable cause;

    public CallbackException(int callbackType, Throwable cause) {
        super(cause);
        // Called with the type and a label before the fields are assigned.
        j0_2.x(callbackType, "callbackName");
        this.callbackType = callbackType;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
