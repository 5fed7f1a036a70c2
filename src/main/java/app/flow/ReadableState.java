/*
 * A SharedFlow that also exposes its current value through getValue.
 */
package app.flow;

import kotlinx.coroutines.flow.SharedFlow;

public interface ReadableState extends SharedFlow {
    Object getValue();
}
