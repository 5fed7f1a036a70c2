/*
 * Applies one activity lifecycle event to an ActivityTracker2: type 0 is a resume and any other
 * type is a pause, and both are logged with the captured time. A pause posts a TimeoutRunnable two
 * seconds ahead on the tracker's handler and keeps it in pendingCheck, so a following resume can
 * remove it before it fires. A resume may also restart the stopwatch, always clears the stored
 * foreground flag and the active field, may retry trigger registration, and stamps the session
 * when the container is enabled.
 */
package app.parcel;

import app.bridge.JsonReaderOptions;
import app.license.MultiTypeDispatcher;
import app.tasks.Stopwatch;

public final class ActivityLifecycleTask implements Runnable {
    public final int type;
    public final long time;
    public final ActivityTracker2 tracker;

    public ActivityLifecycleTask(ActivityTracker2 tracker, long time, int type) {
        this.type = type;
        this.time = time;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.tracker.checkState();
                // Creates the main-looper handler if it is still null, so the later handler calls
                // in this method have one to use.
                this.tracker.ensureHandler();
                AppContainer appContainer = (AppContainer) this.tracker.container;
                AppContainer.checkComponent(appContainer.log);
                appContainer.log.verbose.logValue(Long.valueOf(this.time), "Activity resumed, time");
                boolean flagEnabled = appContainer.config.getFlag(null, ActionSetLanguage.resumeTimerFlag);
                Stopwatch stopwatch = this.tracker.stopwatch;
                boolean reset;
                // Traced: with the resume-timer flag on, engagement off and the tracker active,
                // reset is true. With the flag off and engagement off, it takes the stored
                // foreground flag. With the flag off and engagement on, it is always true.
                if (flagEnabled) {
                    reset = appContainer.config.isEngagementEnabled() || this.tracker.active;
                } else if (!appContainer.config.isEngagementEnabled()) {
                    AppContainer.checkStore(appContainer.store);
                    reset = appContainer.store.foregroundFlag.get();
                } else {
                    reset = true;
                }
                if (reset) {
                    ((ActivityTracker2) stopwatch.timerDispatcher).checkState();
                    ((DelayedTask) stopwatch.delayedExecutor).cancel();
                    // Both stopwatch values are set to the resume time, the same way the tracker's
                    // constructor seeds them from elapsedRealtime.
                    stopwatch.validationToken = this.time;
                    stopwatch.deadlineMs = this.time;
                }
                JsonReaderOptions jsonReaderOptions = this.tracker.pendingCheck;
                ActivityTracker2 activityTracker2 = (ActivityTracker2) jsonReaderOptions.tracker;
                activityTracker2.checkState();
                TimeoutRunnable timeoutRunnable = (TimeoutRunnable) jsonReaderOptions.pendingTimeout;
                // Null until a pause has stored a timeout; otherwise the pending two-second
                // callback is removed so it does not run after this resume.
                if (timeoutRunnable != null) {
                    activityTracker2.handler.removeCallbacks(timeoutRunnable);
                }
                AppContainer appContainer3 = (AppContainer) activityTracker2.container;
                AppContainer.checkStore(appContainer3.store);
                appContainer3.store.foregroundFlag.set(false);
                activityTracker2.checkState();
                activityTracker2.active = false;
                // Registration is retried only when the retry flag is on and the registrar still
                // has retryPending set.
                if (appContainer3.config.getFlag(null, ActionSetLanguage.triggerRetryFlag)) {
                    AppContainer.checkRegistrar(appContainer3.triggerRegistrar);
                    if (appContainer3.triggerRegistrar.retryPending) {
                        AppContainer.checkComponent(appContainer3.log);
                        appContainer3.log.verbose.log("Retrying trigger URI registration in foreground");
                        AppContainer.checkRegistrar(appContainer3.triggerRegistrar);
                        appContainer3.triggerRegistrar.registerTriggers();
                    }
                }
                MultiTypeDispatcher multiTypeDispatcher = this.tracker.uploadTask;
                ((ActivityTracker2) multiTypeDispatcher.target).checkState();
                AppContainer appContainer5 = (AppContainer) ((ActivityTracker2) multiTypeDispatcher.target).container;
                // The session timestamp uses wall-clock currentTimeMillis and is updated only
                // while the container reports enabled; both branches then return.
                if (appContainer5.isEnabled()) {
                    multiTypeDispatcher.updateSessionTimestamp(appContainer5.clock.currentTimeMillis());
                    return;
                }
                return;
            default:
                this.tracker.checkState();
                this.tracker.ensureHandler();
                AppContainer appContainer6 = (AppContainer) this.tracker.container;
                AppContainer.checkComponent(appContainer6.log);
                appContainer6.log.verbose.logValue(Long.valueOf(this.time), "Activity paused, time");
                JsonReaderOptions pendingCheck = this.tracker.pendingCheck;
                ActivityTracker2 checkTracker = (ActivityTracker2) pendingCheck.tracker;
                TimeoutRunnable timeoutRunnable2 = new TimeoutRunnable(pendingCheck, ((AppContainer) checkTracker.container).clock.currentTimeMillis(), this.time);
                // Kept on pendingCheck so a later resume can remove exactly this callback from the
                // handler.
                pendingCheck.pendingTimeout = timeoutRunnable2;
                // Runs the pause timeout two seconds after the activity was paused
                checkTracker.handler.postDelayed(timeoutRunnable2, 2000L);
                // Only the stopwatch's delayed task is cancelled here; its token and deadline keep
                // their values.
                if (appContainer6.config.isEngagementEnabled()) {
                    ((DelayedTask) this.tracker.stopwatch.delayedExecutor).cancel();
                    return;
                }
                return;
        }
    }
}
