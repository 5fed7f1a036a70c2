/*
 * Single-method contract that takes a stack trace array and returns a filtered one.
 */
package util.trace;

public interface StackTraceFilter
{
    StackTraceElement[] filterStackTrace(final StackTraceElement[] stackTrace);
}
