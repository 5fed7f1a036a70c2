/*
 * Wraps an ExecutorService so that each runnable passed to enqueue is chained onto the task left
 * by the previous enqueue, while execute forwards straight to the delegate without touching that
 * chain.
 */
package app.tasks3;

import app.tasks.TabConfigurator;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService delegate;
    public final Object lock = new Object();
    public Task tail = Tasks.d(null);

    public SerialExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    public final Task enqueue(Runnable task) {
        Task task2;
        // Reading and replacing tail under one lock keeps two concurrent callers from chaining
        // onto the same tail and losing a link.
        synchronized (this.lock) {
            // Chains the runnable onto the current tail task.
            task2 = this.tail.h(this.delegate, new TabConfigurator(29, task));
            this.tail = task2;
        }
        return task2;
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }
}
