/*
 * Runs one of three delayed jobs chosen by the type code, casting target to the object that job
 * needs. Type 0 records stopwatch engagement and stamps the session tracker, and type 1 starts an
 * upload. Any other type sends a trigger broadcast to the next queued package, then lets the
 * engine continue.
 */
package app.parcel;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.multi.BroadcastHelper;
import app.tasks.Stopwatch;

public final class DelayedTask extends DelayedAction {
    public final int type;
    public final Object target;

    /**
     * The target must match the type: a Stopwatch for 0, an UploadScheduler for 1 and a
     * ServiceEngine otherwise, or the cast in execute throws ClassCastException.
     */
    public DelayedTask(Object target, ServiceContext context, int type) {
        super(context);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0:
                Stopwatch stopwatch = (Stopwatch) this.target;
                ActivityTracker2 tracker = (ActivityTracker2) stopwatch.timerDispatcher;
                tracker.checkState();
                AppContainer appContainer = (AppContainer) tracker.container;
                stopwatch.recordEngagement(false, false, appContainer.clock.elapsedRealtime());
                AppContainer.checkTracker(appContainer.sessionTracker);
                // The two calls read elapsedRealtime separately, so the two timestamps can differ
                // slightly.
                appContainer.sessionTracker.updateTimestamp(appContainer.clock.elapsedRealtime());
                return;
            case 1:
                UploadScheduler uploadScheduler = (UploadScheduler) this.target;
                uploadScheduler.verifyReady();
                AppContainer.checkComponent(((AppContainer) uploadScheduler.container).log);
                ((AppContainer) uploadScheduler.container).log.verbose.log("Starting upload from DelayedRunnable");
                uploadScheduler.uploader.upload();
                return;
            default:
                ServiceEngine engine = (ServiceEngine) this.target;
                engine.scheduler().checkState();
                String str = (String) engine.pendingPackages.pollFirst();
                // An empty queue sends nothing and goes straight to continueProcessing.
                if (str == null) {
                    engine.continueProcessing();
                    return;
                }
                // The send time is stamped before the broadcast goes out.
                engine.lastNotificationTime = engine.clock().elapsedRealtime();
                engine.log().verbose.logValue(str, "Sending trigger URI notification to app");
                Intent intent = new Intent();
                intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                intent.setPackage(str);
                Context context = engine.host.context;
                // Below API 34 the intent is broadcast plainly; from 34 on, it goes out with a
                // bundle built from basic BroadcastOptions.
                if (Build.VERSION.SDK_INT < 34) {
                    context.sendBroadcast(intent);
                } else {
                    BroadcastHelper.sendBroadcast(context, intent, BroadcastHelper.configureOptions(BroadcastOptions.makeBasic()).toBundle());
                }
                engine.continueProcessing();
                return;
        }
    }
}
