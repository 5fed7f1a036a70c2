/*
 * Holds per-activity state for the lifecycle tasks: an active field that starts true, a
 * main-looper handler created on demand, and the pendingCheck, stopwatch and upload dispatcher
 * built once in the constructor.
 */
package app.parcel;

import android.os.Looper;

import app.bridge.JsonReaderOptions;
import app.license.MultiTypeDispatcher;
import app.os.MainHandler;
import app.tasks.Stopwatch;

public final class ActivityTracker2 extends ActionSetDayStreak {
    public boolean active;
    public MainHandler handler;
    public final JsonReaderOptions pendingCheck;
    public final Stopwatch stopwatch;
    public final MultiTypeDispatcher uploadTask;

    public ActivityTracker2(AppContainer appContainer) {
        super(appContainer);
        this.active = true;
        this.uploadTask = new MultiTypeDispatcher(17, this);
        Stopwatch timer = new Stopwatch();
        timer.timerDispatcher = this;
        // The stopwatch's delayed task is a type 0 DelayedTask, so when it runs it records
        // engagement through this tracker.
        timer.delayedExecutor = new DelayedTask(timer, (AppContainer) this.container, 0);
        timer.deadlineMs = timer.validationToken = ((AppContainer) this.container).clock.elapsedRealtime();
        this.stopwatch = timer;
        this.pendingCheck = new JsonReaderOptions(this);
    }

    public final void ensureHandler() {
        checkState();
        if (this.handler == null) {
            this.handler = new MainHandler(Looper.getMainLooper());
        }
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
