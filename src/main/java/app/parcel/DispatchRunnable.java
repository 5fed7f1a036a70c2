/*
 * Runs one of many unrelated small jobs, picked by kind, using an untyped target and value that
 * each case casts to the types it expects. The cases cover reconnect handling, task continuations
 * and listener delivery, WorkManager foreground and constraint tracking, coroutine resumption, a
 * limited dispatcher's worker loop, main-thread draw handling and UI callbacks. A wrong cast for
 * the chosen kind fails with ClassCastException when run is called.
 */
package app.parcel;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.cyriro.android.takequiz.questiongridsheet.QuestionGridSheet;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.bitmap.HardwareBitmapState;
import androidx.work.impl.model.WorkSpecKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.LimitedDispatcher;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import app.event.Event;
import kotlin.coroutines.Continuation;
import app.glide.FirstDrawListener;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.job.JobHolder;
import app.onboarding.ResultsFragment;
import app.reactive.ValueObserver;
import app.rx.ObservableWrapper;
import app.subject.SubscriberEntry;
import app.subject.SubscriberList;
import app.sync.ObserverRelay;
import app.task.TaskRunnable;
import app.tasks.CompletableTask;
import com.google.android.gms.tasks.OnCompleteListener;
import app.tasks.ContinuationTask;
import com.google.android.gms.tasks.OnFailureListener;
import app.tasks.ListenerCallback;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import app.ui.binding.TwoButtonLayoutBinding;
import kotlin.ResultKt;
import app.ui.holder.QuestionCell;
import com.bumptech.glide.util.Util;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.utils.futures.AbstractFuture.Cancellation;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.ForegroundUpdater;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.SerialExecutorImpl;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on the given value and target.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * Not final because kind 19 replaces it with each next task, so that a re-dispatched instance
     * resumes with the right block.
     */
    public Object value;
    public final Object target;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * This constructor takes value before target, the reverse of the three-argument form, so
     * callers must match the order.
     */
    public DispatchRunnable(int kind, Object value, Object target, boolean valueFirst) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * Looks up the WorkSpec for the id held in value while holding the processor lock. If that
     * spec has constraints, it is stored and a constraints listener job is started for it, both
     * keyed by its generational id under the dispatcher's lock. A spec with no runner, or with no
     * constraints, is left untracked.
     */
    private final void registerTrackedSession() {
        Processor requestBatch = ((SystemForegroundDispatcher) this.target).workManager.requestBatch;
        String workSpecId = (String) this.value;
        WorkSpec workSpec;
        synchronized (requestBatch.lock) {
            WorkerWrapper runner = requestBatch.getRunner(workSpecId);
            workSpec = runner != null ? runner.workSpec : null;
        }
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (((SystemForegroundDispatcher) this.target).lock) {
                ((SystemForegroundDispatcher) this.target).workSpecsById.put(WorkSpecKt.generationalId(workSpec), workSpec);
                SystemForegroundDispatcher dispatcher = (SystemForegroundDispatcher) this.target;
                // The listener runs on the task executor's coroutine dispatcher and reports back
                // to the dispatcher itself. The Job is kept so the tracking can later be found by
                // generational id.
                Job job = WorkConstraintsTrackerKt.listen(dispatcher.constraintsTracker, workSpec, (CoroutineDispatcher) ((WorkManagerTaskExecutor) dispatcher.taskExecutor).dispatcher, dispatcher);
                ((SystemForegroundDispatcher) this.target).trackedJobs.put(WorkSpecKt.generationalId(workSpec), job);
            }
        }
    }

    /**
     * Runs target, then always lets the serial executor start its next task, even when target
     * throws. Without the finally block, one failing task would leave the queue stalled.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.target).run();
        } finally {
            synchronized (((SerialExecutorImpl) this.value).lock) {
                ((SerialExecutorImpl) this.value).scheduleNext();
            }
        }
    }

    @Override
    public final void run() {
        Object obj;
        // Kinds 0 to 22 are handled below. Any other kind leaves the switch and reaches the
        // accessibility announcement at the end of the method.
        switch (this.kind) {
            // Handles a failed connection. The service reference is cleared first. Unless the
            // delayedReconnect flag is on and the error code is 7777, pending tasks run at once.
            // Otherwise a retry is scheduled after reconnectDelayMs.
            case 0: {
                ConnectionHolder holder = (ConnectionHolder) this.target;
                ServiceConnection connection = holder.connection;
                connection.service = null;
                if (!((AppContainer) connection.container).config.isEnabled(null, ActionSetLanguage.delayedReconnect) || ((ConnectionResult) this.value).getErrorCode() != 7777) {
                    connection.runPendingTasks();
                    return;
                }
                // One single-thread scheduled pool is created lazily and reused for later retries.
                // ServiceConnectedTask shuts it down once the connection is made.
                if (connection.retryExecutor == null) {
                    connection.retryExecutor = Executors.newScheduledThreadPool(1);
                }
                connection.retryExecutor.schedule(new TaskRunnable(17, this), ((Long) ActionSetLanguage.reconnectDelayMs.get(null)).longValue(), TimeUnit.MILLISECONDS);
                return;
            }
            case 1: {
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobServiceCallback) (Service) ((JobHolder) this.value).service).finishJob((JobParameters) this.target);
                return;
            }
            case 2: {
                UploadEngine engine = (UploadEngine) this.value;
                // Appending to the engine's pending list and flushing must happen on its
                // scheduler's worker thread. The list is created on first use.
                engine.ensureInitialized();
                engine.getScheduler().checkOnWorkerThread();
                if (engine.pendingTasks == null) {
                    engine.pendingTasks = new ArrayList();
                }
                engine.pendingTasks.add((Runnable) this.target);
                engine.flushQueuedTasks();
                return;
            }
            case 3: {
                obj = this.value;
                // When l() on the antecedent task returns true, the result is marked canceled and
                // the continuation is never called.
                if (((Task) obj).l()) {
                    ((ContinuationTask) this.target).result.setCanceled();
                    return;
                }
                try {
                    obj = ((ContinuationTask) this.target).continuation.then((Task) obj);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationTask) this.target).result.setException((Exception) e.getCause());
                        return;
                    } else {
                        ((ContinuationTask) this.target).result.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationTask) this.target).result.setException(e);
                    return;
                }
                ((ContinuationTask) this.target).result.setResult(obj);
                return;
            }
            // The continuation here returns another Task. Its outcome is forwarded by registering
            // target on that task through e, d and a with the listener executor, rather than by
            // setting the result directly.
            case 4: {
                try {
                    obj = ((ContinuationTask) this.target).continuation.then((Task) this.value);
                } catch (RuntimeExecutionException e5) {
                    if (e5.getCause() instanceof Exception) {
                        ((ContinuationTask) this.target).result.setException((Exception) e5.getCause());
                        return;
                    } else {
                        ((ContinuationTask) this.target).result.setException(e5);
                        return;
                    }
                } catch (Exception e5) {
                    ((ContinuationTask) this.target).result.setException(e5);
                    return;
                }
                // A null Task cannot be chained, so it turns into a NullPointerException failure.
                if (obj == null) {
                    ((ContinuationTask) this.target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    ((Task) obj).e(TaskExecutors.listenerExecutor, (ContinuationTask) this.target);
                    ((Task) obj).d(TaskExecutors.listenerExecutor, (ContinuationTask) this.target);
                    ((Task) obj).a(TaskExecutors.listenerExecutor, (ContinuationTask) this.target);
                    return;
                }
            }
            case 5: {
                // The listener is read and called under the callback's lock, and a null listener
                // is skipped. Kinds 6 and 7 follow the same pattern for failure and success
                // listeners.
                synchronized (((ListenerCallback) this.target).lockOrContinuation) {
                    OnCompleteListener completeListener = (OnCompleteListener) ((ListenerCallback) this.target).listener;
                    if (completeListener != null) {
                        completeListener.onComplete((Task) this.value);
                    }
                }
                return;
            }
            case 6: {
                synchronized (((ListenerCallback) this.target).lockOrContinuation) {
                    OnFailureListener failureListener = (OnFailureListener) ((ListenerCallback) this.target).listener;
                    if (failureListener != null) {
                        // checkNotNull throws if i() returns null, so a failure listener never
                        // receives a null exception.
                        failureListener.onFailure(Preconditions.checkNotNull(((Task) this.value).i()));
                    }
                    return;
                }
            }
            case 7: {
                synchronized (((ListenerCallback) this.target).lockOrContinuation) {
                    OnSuccessListener successListener = (OnSuccessListener) ((ListenerCallback) this.target).listener;
                    if (successListener != null) {
                        successListener.onSuccess(((Task) this.value).j());
                    }
                    return;
                }
            }
            case 8: {
                try {
                    // For a SuccessContinuation, the lock field holds the continuation itself. It
                    // is applied to j() of the finished task.
                    obj = ((SuccessContinuation) ((ListenerCallback) this.target).lockOrContinuation).then(((Task) this.value).j());
                } catch (RuntimeExecutionException e5) {
                    if (e5.getCause() instanceof Exception) {
                        ((ListenerCallback) this.target).onFailure((Exception) e5.getCause());
                        return;
                    } else {
                        ((ListenerCallback) this.target).onFailure(e5);
                        return;
                    }
                } catch (CancellationException exception) {
                    ((ListenerCallback) this.target).onCanceled();
                    return;
                } catch (Exception e6) {
                    ((ListenerCallback) this.target).onFailure(e6);
                    return;
                }
                if (obj == null) {
                    ((ListenerCallback) this.target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    ((Task) obj).e(TaskExecutors.listenerExecutor, (ListenerCallback) this.target);
                    ((Task) obj).d(TaskExecutors.listenerExecutor, (ListenerCallback) this.target);
                    ((Task) obj).a(TaskExecutors.listenerExecutor, (ListenerCallback) this.target);
                    return;
                }
            }
            // Calls the Callable and completes the task with its result. A Throwable that is not
            // an Exception is wrapped in RuntimeException because setException takes only
            // Exceptions.
            case 9: {
                CompletableTask m = (CompletableTask) this.value;
                try {
                    m.setResult(((Callable) this.target).call());
                    return;
                } catch (Exception exception) {
                    m.setException(exception);
                    return;
                } catch (Throwable throwable2) {
                    m.setException(new RuntimeException(throwable2));
                }
                return;
            }
            case 10: {
                registerTrackedSession();
                return;
            }
            case 11: {
                runAndRelease();
                return;
            }
            case 12: {
                // Nothing is done once the outer future holds a Cancellation.
                if (!(((WorkForegroundRunnable) this.target).future.value instanceof Cancellation)) {
                    try {
                        // get blocks until the worker's ForegroundInfo future completes. Any
                        // throw, including the IllegalStateException for a null info, is caught
                        // below and put on the outer future.
                        ForegroundInfo details = (ForegroundInfo) ((SettableFuture) this.value).get();
                        if (details == null) {
                            throw new IllegalStateException("Worker was marked important (" + ((WorkForegroundRunnable) this.target).workSpec.workerClassName
                                    + ") but did not provide ForegroundInfo");
                        }
                        Logger.get().debug(WorkForegroundRunnable.TAG, "Updating notification for " + ((WorkForegroundRunnable) this.target).workSpec.workerClassName);
                        WorkForegroundRunnable starter = (WorkForegroundRunnable) this.target;
                        SettableFuture future = starter.future;
                        ForegroundUpdater notifier = starter.notifier;
                        Context context = starter.context;
                        UUID uuid = starter.worker.getId();
                        SettableFuture updateFuture = new SettableFuture();
                        ForegroundUpdateRunnable update = new ForegroundUpdateRunnable(notifier, updateFuture, uuid, details, context);
                        // The notification update runs on the updater's executor. The outer future
                        // is chained to updateFuture, so it completes only when that update does.
                        notifier.executor.execute(update);
                        future.setFuture(updateFuture);
                        return;
                    } catch (Throwable t) {
                        ((WorkForegroundRunnable) this.target).future.setException(t);
                        return;
                    }
                }
                return;
            }
            case 13: {
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.value);
                return;
            }
            case 14: {
                // The continuation is intercepted first, so the failure from target is delivered
                // through its dispatcher.
                IntrinsicsKt.intercepted((Continuation) this.value).resumeWith(ResultKt.failure((Throwable) this.target));
                return;
            }
            case 15: {
                obj = HardwareBitmapState.getInstance();
                // Must run on the main thread. It allows hardware bitmaps, marks the first frame
                // as drawn, detaches the draw listener held in value and drops callbacks still
                // waiting.
                Util.assertMainThread();
                ((HardwareBitmapState) obj).hardwareAllowed.set(true);
                ((FirstDrawListener) this.target).waiter.firstFrameDrawn = true;
                ((FirstDrawListener) this.target).view.getViewTreeObserver().removeOnDrawListener((FirstDrawListener) this.value);
                ((FirstDrawListener) this.target).waiter.pendingCallbacks.clear();
                return;
            }
            case 16: {
                ((ObservableWrapper) this.target).downstream.onEvent((Event) this.value);
                return;
            }
            case 17: {
                ((ValueObserver) ((ObserverRelay) this.target).observer).onError((Throwable) this.value);
                return;
            }
            case 18: {
                ((ValueObserver) ((ObserverRelay) this.target).observer).onValue(this.value);
                return;
            }
            // The limited dispatcher's worker loop runs queued blocks one after another. A
            // throwing block is passed to the coroutine exception handler, so the loop keeps
            // going.
            case 19: {
                Runnable block;
                LimitedDispatcher dispatcher;
                int n = 0;
                do {
                    try {
                        ((Runnable) this.value).run();
                    } catch (Throwable throwable) {
                        CoroutineExceptionHandlerKt.handleException(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    dispatcher = (LimitedDispatcher) this.target;
                    block = dispatcher.nextTask();
                    if (block == null) {
                        return;
                    }
                    this.value = block;
                } while (++n < 16 || !DispatchedContinuationKt.isDispatchNeeded(dispatcher.dispatcher, dispatcher));
                DispatchedContinuationKt.dispatch(dispatcher.dispatcher, dispatcher, this);
                return;
            }
            case 20: {
                ((SubscriberEntry) this.value).disposed = true;
                ((SubscriberList) this.target).entries.remove((SubscriberEntry) this.value);
                return;
            }
            case 21: {
                ((RecyclerView) this.value).k0(((ArrayList) this.target).size() - 1);
                return;
            }
            case 22: {
                ((QuestionGridSheet) this.value).listener.onQuestionClicked(((QuestionCell) this.target).question);
                return;
            }
        }
        ((TwoButtonLayoutBinding) this.value).root.announceForAccessibility(((ResultsFragment) this.target).getResources().getString(2132018361));
    }
}
