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
import app.common.WorkIds;
import app.context.EmptyContext;
import app.coroutines.ExceptionHandling;
import app.coroutines.ExecutorDispatcher;
import app.coroutines.ResumableContinuation;
import app.coroutines.TrackingJob;
import app.coroutines.limited.BoundedDispatcher;
import app.coroutines.limited.DispatchSupport;
import app.event.Event;
import app.flow.PendingCall;
import app.glide.FirstDrawListener;
import app.intrinsics.Continuations;
import app.job.JobHolder;
import app.onboarding.ResultsFragment;
import app.reactive.ValueObserver;
import app.rx.ObservableWrapper;
import app.subject.SubscriberEntry;
import app.subject.SubscriberList;
import app.sync.ObserverRelay;
import app.task.TaskRunnable;
import app.tasks.CompletableTask;
import app.tasks.CompleteListener;
import app.tasks.ContinuationTask;
import app.tasks.FailureListener;
import app.tasks.ListenerCallback;
import app.tasks.ResultContinuation;
import app.tasks.SuccessListener;
import app.tasks.TaskExecution;
import app.ui.binding.TwoButtonLayoutBinding;
import app.ui.buttons.ButtonUtils;
import app.ui.holder.QuestionCell;
import app.util.ThreadUtil;
import app.work.RequestBatch;
import app.work.WorkRunner;
import app.work.api.ForegroundDetails;
import app.work.api.WorkLogger;
import app.work.constraints.ConstraintListening;
import app.work.foreground.ForegroundDispatcher;
import app.work.future.CancelledValue;
import app.work.future.SettableResult;
import app.work.model.SwitchHolder;
import app.work.model.WorkSpec;
import app.work.util.ForegroundNotifier;
import app.work.util.ForegroundStarter;
import app.work.util.SerialTaskExecutor;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on the given value and target.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public Object value;
    public final Object target;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    public DispatchRunnable(int kind, Object value, Object target, boolean valueFirst) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    private final void registerTrackedSession() {
        RequestBatch requestBatch = ((ForegroundDispatcher) this.target).workManager.requestBatch;
        String workSpecId = (String) this.value;
        WorkSpec workSpec;
        synchronized (requestBatch.lock) {
            WorkRunner runner = requestBatch.getRunner(workSpecId);
            workSpec = runner != null ? runner.workSpec : null;
        }
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (((ForegroundDispatcher) this.target).lock) {
                ((ForegroundDispatcher) this.target).workSpecsById.put(WorkIds.generationalId(workSpec), workSpec);
                ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.target;
                TrackingJob job = ConstraintListening.listen(dispatcher.constraintsTracker, workSpec, (ExecutorDispatcher) ((SwitchHolder) dispatcher.taskExecutor).dispatcher, dispatcher);
                ((ForegroundDispatcher) this.target).trackedJobs.put(WorkIds.generationalId(workSpec), job);
            }
        }
    }

    private final void runAndRelease() {
        try {
            ((Runnable) this.target).run();
        } finally {
            synchronized (((SerialTaskExecutor) this.value).lock) {
                ((SerialTaskExecutor) this.value).scheduleNext();
            }
        }
    }

    @Override
    public final void run() {
        Object obj;
        switch (this.kind) {
            case 0: {
                ConnectionHolder holder = (ConnectionHolder) this.target;
                ServiceConnection connection = holder.connection;
                connection.service = null;
                if (!((AppContainer) connection.container).config.isEnabled(null, ActionSetLanguage.delayedReconnect) || ((ConnectionResult) this.value).getErrorCode() != 7777) {
                    connection.runPendingTasks();
                    return;
                }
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
                if (obj == null) {
                    ((ContinuationTask) this.target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    ((Task) obj).e(TaskExecution.listenerExecutor, (ContinuationTask) this.target);
                    ((Task) obj).d(TaskExecution.listenerExecutor, (ContinuationTask) this.target);
                    ((Task) obj).a(TaskExecution.listenerExecutor, (ContinuationTask) this.target);
                    return;
                }
            }
            case 5: {
                synchronized (((ListenerCallback) this.target).lockOrContinuation) {
                    CompleteListener completeListener = (CompleteListener) ((ListenerCallback) this.target).listener;
                    completeListener.onComplete((Task) this.value);
                }
                return;
            }
            case 6: {
                synchronized (((ListenerCallback) this.target).lockOrContinuation) {
                    FailureListener failureListener = (FailureListener) ((ListenerCallback) this.target).listener;
                    if (failureListener != null) {
                        failureListener.onFailure(Preconditions.checkNotNull(((Task) this.value).i()));
                    }
                    return;
                }
            }
            case 7: {
                synchronized (((ListenerCallback) this.target).lockOrContinuation) {
                    SuccessListener successListener = (SuccessListener) ((ListenerCallback) this.target).listener;
                    if (successListener != null) {
                        successListener.onSuccess(((Task) this.value).j());
                    }
                    return;
                }
            }
            case 8: {
                try {
                    obj = ((ResultContinuation) ((ListenerCallback) this.target).lockOrContinuation).then(((Task) this.value).j());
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
                    ((Task) obj).e(TaskExecution.listenerExecutor, (ListenerCallback) this.target);
                    ((Task) obj).d(TaskExecution.listenerExecutor, (ListenerCallback) this.target);
                    ((Task) obj).a(TaskExecution.listenerExecutor, (ListenerCallback) this.target);
                    return;
                }
            }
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
                if (!(((ForegroundStarter) this.target).future.value instanceof CancelledValue)) {
                    try {
                        ForegroundDetails details = (ForegroundDetails) ((SettableResult) this.value).get();
                        if (details == null) {
                            throw new IllegalStateException("Worker was marked important (" + ((ForegroundStarter) this.target).workSpec.workerClassName
                                    + ") but did not provide ForegroundInfo");
                        }
                        WorkLogger.get().debug(ForegroundStarter.TAG, "Updating notification for " + ((ForegroundStarter) this.target).workSpec.workerClassName);
                        ForegroundStarter starter = (ForegroundStarter) this.target;
                        SettableResult future = starter.future;
                        ForegroundNotifier notifier = starter.notifier;
                        Context context = starter.context;
                        UUID uuid = starter.worker.getId();
                        SettableResult updateFuture = new SettableResult();
                        ForegroundUpdateRunnable update = new ForegroundUpdateRunnable(notifier, updateFuture, uuid, details, context);
                        notifier.executor.execute(update);
                        future.setFuture(updateFuture);
                        return;
                    } catch (Throwable t) {
                        ((ForegroundStarter) this.target).future.setException(t);
                        return;
                    }
                }
                return;
            }
            case 13: {
                ((ResumableContinuation) this.target).resumeUndispatched((ExecutorDispatcher) this.value);
                return;
            }
            case 14: {
                Continuations.intercepted((PendingCall) this.value).resumeWith(ButtonUtils.failure((Throwable) this.target));
                return;
            }
            case 15: {
                obj = HardwareBitmapState.getInstance();
                ThreadUtil.assertMainThread();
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
            case 19: {
                Runnable block;
                BoundedDispatcher dispatcher;
                int n = 0;
                do {
                    try {
                        ((Runnable) this.value).run();
                    } catch (Throwable throwable) {
                        ExceptionHandling.handleException(EmptyContext.INSTANCE, throwable);
                    }
                    dispatcher = (BoundedDispatcher) this.target;
                    block = dispatcher.nextTask();
                    if (block == null) {
                        return;
                    }
                    this.value = block;
                } while (++n < 16 || !DispatchSupport.isDispatchNeeded(dispatcher.dispatcher, dispatcher));
                DispatchSupport.dispatch(dispatcher.dispatcher, dispatcher, this);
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
