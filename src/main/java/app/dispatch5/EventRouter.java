/*
 * Adapts a predicate and its value into a stream of options: each call to route pushes exactly one
 * option to the sink. The sink must be a FlowCollector at runtime, or the cast fails.
 */
package app.dispatch5;

import kotlinx.coroutines.flow.FlowCollector;
import flow.Sink;

import option.None;
import option.Option;
import option.Some;

public final class EventRouter {
    public final ServiceFactory predicate;
    public final Sink sink;

    public EventRouter(final ServiceFactory predicate, final Sink sink) {
        this.predicate = predicate;
        this.sink = sink;
    }

    public final void route(final Object event) {
        // Matching events carry the predicate's value, all others an empty option
        final Option e = predicate.matches(event) ? new Some(predicate.get()) : None.INSTANCE;

        ((FlowCollector) sink).emit(e);
    }
}
