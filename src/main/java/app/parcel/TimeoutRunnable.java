/*
 * Posted on the handler two seconds after a pause, this runnable does no work of its own: run
 * wraps it in a TaskRunnable of kind 18 and posts that to the container's scheduler, which it
 * reaches through the owner's tracker.
 */
package app.parcel;

import app.bridge.JsonReaderOptions;
import app.task.TaskRunnable;

public final class TimeoutRunnable implements Runnable {
    public final JsonReaderOptions owner;
    public final long currentTime;
    public final long pauseTime;

    public TimeoutRunnable(JsonReaderOptions owner, long currentTime, long pauseTime) {
        this.owner = owner;
        this.currentTime = currentTime;
        this.pauseTime = pauseTime;
    }

    @Override
    public final void run() {
        AppContainer appContainer = (AppContainer) ((ActivityTracker2) this.owner.tracker).container;
        AppContainer.checkComponent(appContainer.scheduler);
        appContainer.scheduler.post(new TaskRunnable(18, this));
    }
}
