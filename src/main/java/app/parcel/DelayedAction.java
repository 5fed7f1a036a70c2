/*
 * Runs a one-shot action on the main-thread looper after a delay. schedule first cancels any
 * pending post, then records the owner clock's current time and posts the shared CallbackRunnable.
 * cancel clears that time and removes the post. Subclasses supply execute, and all instances share
 * one lazily created main-thread handler.
 */
package app.parcel;

import android.os.Handler;

import com.google.android.gms.common.internal.Preconditions;

import app.concurrent.CallbackRunnable;
import app.os.MainThreadHandler;

public abstract class DelayedAction {

    public static volatile MainThreadHandler mainHandler;
    public final ServiceContext owner;
    public final CallbackRunnable postTask;
    /**
     * Zero means no post is pending. Otherwise it holds the clock time at which the last post was
     * made.
     */
    public volatile long scheduledAt;

    public DelayedAction(ServiceContext serviceContext) {
        Preconditions.checkNotNull(serviceContext);
        this.owner = serviceContext;
        this.postTask = new CallbackRunnable(18, this, serviceContext, false);
    }

    public final void cancel() {
        this.scheduledAt = 0;
        getHandler().removeCallbacks(this.postTask);
    }

    public abstract void execute();

    public final void schedule(long delayMs) {
        // Cancelling first keeps at most one post pending per action, so a negative delay simply
        // cancels.
        cancel();
        if (delayMs >= 0) {
            ServiceContext serviceContext = this.owner;
            this.scheduledAt = serviceContext.getClock().currentTimeMillis();
            // postDelayed returns false when the looper will not take the message. The failure is
            // only logged, and scheduledAt keeps the time just recorded.
            if (!getHandler().postDelayed(this.postTask, delayMs)) {
                serviceContext.getLogger().error.logWithValue(delayMs, "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        MainThreadHandler handler;
        if (mainHandler != null) {
            return mainHandler;
        }
        // Double-checked locking on the volatile static field builds the handler at most once,
        // even when several threads race here.
        synchronized (DelayedAction.class) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler(this.owner.getContext().getMainLooper());
            }
            handler = mainHandler;
        }
        return handler;
    }
}
