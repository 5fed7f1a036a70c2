/*
 * Future that also declares execute, taking a Runnable together with an Executor.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface WorkerResult extends Future {

    void execute(Runnable command, Executor executor);
}
