package app.tasks3;

import app.license.DispatchAdapter;
import app.listener.CompletionListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.result.ResultTask;
import app.stats.MultiActionHandler;

import com.google.android.gms.tasks.Task;

import app.executor.DirectExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static helpers for combining Task results.
 */
public abstract class TaskUtils {
    /**
     * This is the one shared executor for listener callbacks. It is created once, when the class
     * loads.
     */
    public static final DirectExecutor executor = new DirectExecutor(0);

    /**
     * The result task is fed by both inputs. The listener receives both completions, and its
     * shared AtomicBoolean and TaskCompletionSource decide when the result is set.
     */
    public static ResultTask whenBoth(Task task, Task task2) {
        MultiActionHandler multiActionHandler = new MultiActionHandler(1);
        TaskCompletionSource resultSource = new TaskCompletionSource((DispatchAdapter) multiActionHandler.adapter);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // Both tasks report to one listener sharing the flag and the result source.
        CompletionListener listener = new CompletionListener(resultSource, atomicBoolean, multiActionHandler, 6);
        DirectExecutor directExecutor = executor;
        // The same listener instance is registered on both tasks. Passing separate listeners would
        // give each its own flag, so the two completions would no longer be coordinated.
        task.h(directExecutor, listener);
        task2.h(directExecutor, listener);
        return resultSource.task;
    }
}
