/*
 * Runs queued tasks on a named thread that must take a scheduler permit before it does any work.
 * It polls its own queue, adjusting thread priority per task. When the queue stays empty after a
 * wait of up to 30 seconds, it checks again under the scheduler lock and exits. detach returns the
 * permit, wakes the scheduler's waiters and clears whichever slot, worker or network, points at
 * this thread.
 */
package app.parcel;

import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;

import java.util.AbstractQueue;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;

public final class TaskWorker extends Thread {
    public final Object lock;
    public final AbstractQueue queue;
    /**
     * Guards detach, so the permit is released and the slot cleared only once, even though run may
     * call detach twice.
     */
    public boolean detached;
    public final TaskScheduler scheduler;

    public TaskWorker(TaskScheduler scheduler, String name, BlockingQueue blockingQueue) {
        super();
        this.scheduler = scheduler;
        this.detached = false;
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(blockingQueue);
        this.lock = new Object();
        this.queue = (AbstractQueue) blockingQueue;
        setName(name);
    }

    public final void detach() {
        TaskScheduler taskScheduler = this.scheduler;
        synchronized (taskScheduler.lock) {
            if (!this.detached) {
                // Releasing the permit lets another worker thread start, and notifyAll wakes
                // threads waiting on the scheduler lock.
                taskScheduler.threadPermits.release();
                taskScheduler.lock.notifyAll();
                if (this == taskScheduler.workerThread) {
                    taskScheduler.workerThread = null;
                } else if (this == taskScheduler.networkThread) {
                    taskScheduler.networkThread = null;
                } else {
                    Logger logger = ((AppContainer) taskScheduler.container).logger;
                    AppContainer.checkInitialized(logger);
                    logger.error.log("Current scheduler thread is neither worker nor network");
                }
                this.detached = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // The permit is retried until it is acquired. Each interruption is only logged.
        while (!acquired) {
            try {
                this.scheduler.threadPermits.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                Logger logger = ((AppContainer) this.scheduler.container).logger;
                AppContainer.checkInitialized(logger);
                String valueOf = String.valueOf(getName());
                logger.warn.logWithValue(e, valueOf.concat(" was interrupted"));
            }
        }
        try {
            // The thread's starting priority is kept for high-priority tasks. Every other task
            // runs at 10, Android's background level.
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                Queue queue = this.queue;
                QueuedTask task = (QueuedTask) queue.poll();
                if (task != null) {
                    boolean highPriority = task.highPriority;
                    Process.setThreadPriority(true != highPriority ? 10 : threadPriority);
                    task.run();
                } else {
                    Object obj = this.lock;
                    synchronized (obj) {
                        // The queue is checked again under lock, so the thread does not wait after
                        // a task has already arrived. wait ends early when the lock is notified,
                        // or otherwise after 30000 ms.
                        if (queue.peek() == null) {
                            try {
                                obj.wait(30000L);
                            } catch (InterruptedException e) {
                                Logger logger2 = ((AppContainer) this.scheduler.container).logger;
                                AppContainer.checkInitialized(logger2);
                                String valueOf2 = String.valueOf(getName());
                                logger2.warn.logWithValue(e, valueOf2.concat(" was interrupted"));
                            }
                        }
                    }
                    synchronized (this.scheduler.lock) {
                        // The final emptiness check is made under the scheduler lock, so the
                        // thread detaches and exits only if no task arrived during the wait.
                        if (this.queue.peek() == null) {
                            detach();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also detaches when a task throws. After a normal exit this second call does nothing,
            // because detached is already true.
            detach();
        }
    }
}
