/*
 * Runs one of many small, unrelated actions chosen by the integer kind, with the two untyped
 * payloads cast at run time to whatever that branch needs. The branches update media player state,
 * rebuild a subject chip list, relay WorkManager and future completions, finish Firebase provider
 * handoffs and write Crashlytics user data. Most branches are a single call, and the longer cases
 * live in three private helpers. No state is shared between runs: each branch only changes the
 * objects passed in. A kind that does not match its payload types fails with ClassCastException
 * only when run() executes.
 */
package app.tasks

import analytics.PeriodTracker
import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.activity.OnBackPressedDispatcher as BackDispatcher
import androidx.activity.ComponentActivity as HostActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.StateSavingMotionLayout
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as ResolvableResult
import androidx.work.impl.constraints.ConstraintListener
import crashkeys.EventMetadata
import crashkeys.KeyMap
import crashlytics.CrashlyticsController
import crashlytics.CrashlyticsCore
import crashworkers.Workers
import dispatch.EventDispatch
import com.google.firebase.concurrent.CustomThreadFactory as PriorityThreadConfig
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as TaskCompletion
import extractor.SeekMapping
import extractor.UnseekableMapping
import androidx.core.content.res.ResourcesCompat.FontCallback as ProgressListener
import androidx.work.impl.utils.WorkForegroundRunnable as ForegroundStarter
import androidx.work.impl.utils.futures.AbstractFuture.Cancellation as CancelledState
import androidx.work.impl.utils.futures.SettableFuture as SettableResult
import holders.CompletionHolder
import indexed.IndexedRunnable
import com.google.firebase.inject.Provider as ValueProvider
import io.customer.messaginginapp.gist.data.model.Message
import io.customer.messaginginapp.gist.presentation.GistModalActivity
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import keystore.KeysHolder
import kotlin.jvm.internal.Ref
import com.google.firebase.components.OptionalProvider as DeferredProvider
import com.google.firebase.components.LazySet as DeferredRegistry
import app.concurrent.WorkerResult
import media.VideoDimensions
import outcomes.RetryOutcome
import player.DecoderStats
import player.PlayerController
import player.VideoSizeEvent
import quiz.results.FilterViewHolder
import quiz.results.SearchFilterRow
import quiz.results.ViewClickDispatcher
import androidx.work.impl.background.greedy.TimeLimiter as WorkCanceller
import streamitems.StreamItem
import kotlinx.coroutines.flow.FlowCollector as StreamCollector
import support.HeaderRowBinding
import androidx.work.impl.model.WorkGenerationalId as WorkKey
import androidx.work.impl.WorkLauncher as WorkStarter
import androidx.work.impl.constraints.trackers.ConstraintTracker as StateTracker
import video.VideoSurfaceHolder
import views.ViewFinder
import androidx.work.impl.ExecutionListener as ExecutionCallback
import androidx.work.impl.Processor as RequestBatch
import androidx.work.impl.StartStopToken as StartToken
import androidx.work.impl.WorkerWrapper as WorkerRunner

/**
 * Holds a branch selector and two payloads, and builds nothing until run(). Any kind outside 0 to
 * 28, including negative values, falls to the final else branch.
 */
@Suppress("UNCHECKED_CAST")
class TaskRunner(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Always selects kind 20, so running it persists the throwable as a non-fatal Crashlytics
     * event.
     */
    constructor(controller: CrashlyticsController, throwable: Throwable) : this(20, controller, throwable)

    /**
     * Every branch casts first and second itself, so a wrong pairing throws at this point rather
     * than when the runner is constructed.
     */
    override fun run() {
        when (kind) {
            0 -> (first as NoOpEvent).let { viewModel ->
                val item = second as SeekMapping
                // When icyHeaders is set, the given mapping is stored only as an unseekable one,
                // but the duration and seekability read below still come from item.
                viewModel.seekMap = if (viewModel.icyHeaders == null) item else UnseekableMapping(-9223372036854775807L)
                viewModel.durationUs = item.durationUs()
                // Live only when the length is unknown and the mapping reports exactly the
                // sentinel duration; a known length never counts as live.
                viewModel.isLive = !viewModel.isLengthKnown && item.durationUs() == -9223372036854775807L
                viewModel.dataType = if (viewModel.isLive) 7 else 1
                // Once prepared, the listener hears of the change directly, and the seekable flag
                // it gets comes from item, not the stored seekMap; before that, preparation is
                // given a chance to finish.
                if (viewModel.prepared) {
                    viewModel.listener.onSourceInfoRefreshed(item.isSeekable(), viewModel.isLive, viewModel.durationUs)
                } else {
                    viewModel.maybeFinishPrepare()
                }
            }
            1 -> {
                val list = (second as SearchFilterRow).filteredSubjects
                val holder = first as FilterViewHolder
                // Kotlin's != compares with equals, so an equal list already shown skips the whole
                // rebuild.
                if (holder.items != list) {
                    holder.items = list
                    val binding = holder.binding
                    val root: View = binding.rootLayout as ConstraintLayout
                    // Each chip is capped at half the root width minus the margin, e.g. a 1000 px
                    // root with a 16 px margin gives 484 px.
                    val maxWidth = (root.width / 2) - holder.margin

                    val isEmpty = list.isEmpty()
                    val container = binding.subjectsLayout as ConstraintLayout
                    // Old children are cleared even when the new list is empty, so a stale list
                    // never stays visible under a hidden container.
                    container.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                    container.removeAllViews()
                    if (!isEmpty) {
                        // A fresh Flow helper is built on every rebuild because removeAllViews
                        // above dropped the previous one.
                        val flow = Flow(root.context)
                        flow.setHorizontalBias(0f)
                        flow.setHorizontalStyle(2)
                        flow.setWrapMode(1)
                        flow.setHorizontalGap(holder.margin)
                        flow.setVerticalGap(holder.margin)
                        container.addView(flow, -1, -1)

                        val headerView: TextView = holder.headerView
                        // The header is re-added first so it leads the flow, and this works only
                        // because removeAllViews detached it from this container.
                        container.addView(headerView)
                        flow.d(headerView)

                        for (subject in list as List<Subject>) {
                            // Inflated without attaching, so width, id and listener are set before
                            // the view joins the container.
                            val itemView = LayoutInflater.from(container.context).inflate(2131558470, container, false)
                            // Tracks which required child view is being looked up, for the error message
                            var missingId = 2131362831
                            // All four children must exist, checked in this order, even though
                            // only the first and last are used afterwards.
                            val clickTarget = ViewFinder.findChildViewById(2131362831, itemView)
                            if (clickTarget != null) {
                                missingId = 2131362832
                                if (ViewFinder.findChildViewById(2131362832, itemView) != null) {
                                    missingId = 2131362990
                                    if (ViewFinder.findChildViewById(2131362990, itemView) != null) {
                                        missingId = 2131363116
                                        val nameView = ViewFinder.findChildViewById(2131363116, itemView) as TextView?
                                        if (nameView != null) {
                                            val itemLayout = itemView as ConstraintLayout
                                            itemLayout.maxWidth = maxWidth
                                            // The view id comes from the subject's hash, so two
                                            // equal subjects in one list get the same id.
                                            itemLayout.id = subject.hashCode()
                                            nameView.text = subject.name
                                            clickTarget.setOnClickListener(ViewClickDispatcher(1, holder, subject))
                                            clickTarget.contentDescription = "${holder.label}: $subject"
                                            container.addView(itemLayout)
                                            flow.d(itemLayout)
                                            // Skips the throw below, which is reached only when
                                            // one of the lookups returned null.
                                            continue
                                        }
                                    }
                                }
                            }
                            // missingId still holds the id of the first lookup that failed, so the
                            // message names that view.
                            val resourceName = itemView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                }
            }
            2 -> (second as Typeface).let { (first as ProgressListener).onTypefaceReady(it) }
            // Passes false as the needsReschedule argument, so the finished job is not run again.
            3 -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            4 -> (first as HeaderRowBinding).let { viewModel ->
                val player = (viewModel.controller as PlayerController).player
                val videoSize = second as VideoDimensions
                // The size is stored before the event goes out, so listeners that read the player
                // see the new value.
                player.videoSize = videoSize
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }
            5 -> (first as HeaderRowBinding).let { viewModel ->
                val counters = second as DecoderStats
                synchronized(counters) {}
                val controller = viewModel.controller as PlayerController
                val analytics = controller.player.analytics
                // The event time is taken for the period currently playing, and the decoder
                // counters go out with that time.
                val eventTime = analytics.eventTimeFor(analytics.periodQueue.playingPeriod as PeriodKey)
                analytics.sendEvent(eventTime, 1020, EventDispatch(eventTime, counters, 18))
            }
            6 -> (first as VideoSurfaceHolder).let { holder ->
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface

                val newTexture = second as SurfaceTexture
                val newSurface = Surface(newTexture)

                holder.surfaceTexture = newTexture
                holder.surface = newSurface

                (holder.listeners as CopyOnWriteArrayList<PlayerController>).forEach {
                    // CopyOnWriteArrayList iterates a snapshot, so listeners added or removed
                    // meanwhile do not break the loop.
                    it.player.setVideoOutput(newSurface)
                }

                // Released only after every listener switched to the new surface, and null on the
                // first swap, which skips the release.
                oldTexture?.release()
                oldSurface?.release()
            }
            7 -> {
                // The float is read when the task runs, so the last value written to the ref
                // before then is the one applied.
                val progress = (second as Ref.FloatRef).element
                (first as StateSavingMotionLayout).setProgress(progress)
            }
            8 -> (first as RequestBatch).let { holder ->
                val workKey = second as WorkKey
                // Every registered callback is told, under the holder's lock, that this work key
                // ran with false as its flag.
                synchronized(holder.lock) {
                    for (callback in holder.callbacks as ArrayList<ExecutionCallback>) {
                        callback.onExecuted(workKey, false)
                    }
                }
            }
            9 -> (first as WorkerRunner).let { runner ->
                val request = second as SettableResult
                // Passes on cancellation only; when the runner's future is not cancelled the
                // request is left untouched.
                if (runner.resultFuture.value is CancelledState) {
                    request.cancel(true)
                }
            }
            10 -> (first as DeferredProvider).let { provider ->
                val subject = second as ValueProvider
                // A second provide attempt throws before anything changes, since the delegate no
                // longer equals NOT_PROVIDED.
                if (provider.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is cleared and the delegate set in one locked step, so a concurrent
                // caller sees one or the other; the old handler then runs outside the lock.
                val lastHandler = synchronized(provider) {
                    val oldHandler = provider.handler
                    provider.handler = null
                    provider.delegate = subject
                    oldHandler
                }

                lastHandler.handle(subject)
            }
            11 -> (first as DeferredRegistry).let { registry ->
                val subject = second as ValueProvider
                synchronized(registry) {
                    // While values is null the provider is queued for later; once values exists it
                    // is resolved at once via get() and added.
                    if (registry.values == null) {
                        registry.pending.add(subject)
                    } else {
                        registry.values.add(subject.get())
                    }
                }
            }
            12 -> (first as WorkCanceller).let { handler ->
                val token = second as StartToken
                (handler.starter as WorkStarter).stopWork(token, 3)
            }
            13 -> (first as PriorityThreadConfig).let { delegate ->
                Process.setThreadPriority(delegate.threadPriority)
                delegate.threadPolicy?.let(StrictMode::setThreadPolicy)
                (second as Runnable).run()
            }
            14 -> {
                val state = first as Callable<*>
                val writer: ResolvableResult = (second as CompletionHolder).completion as TaskCompletion

                // Only Exception is caught, so an Error thrown by call() propagates and leaves the
                // completion unset.
                try {
                    writer.set(state.call())
                } catch (exception: Exception) {
                    writer.setException(exception)
                }
            }
            15 -> (first as androidx.lifecycle.g_2).let { dispatcher ->
                val runnable = second as Runnable
                // If offer returns false, error throws IllegalStateException and the call after it
                // does not run.
                dispatcher.d.offer(runnable) || error("cannot enqueue any more runnables")
                dispatcher.a()
            }
            16 -> (first as List<ConstraintListener>).let { actions ->
                val navigationState = second as StateTracker
                actions.forEach {
                    // Current state is read once per listener, so a change mid-loop can give later
                    // listeners a newer value.
                    it.onConstraintChanged(navigationState.currentState)
                }
            }
            17 -> (first as CrashlyticsCore).writeFlag(second as String, false)
            18 -> updateUserId()
            19 -> updateCustomKeys()
            // Writes the throwable from the secondary constructor as a non-fatal event against the
            // open session.
            20 -> {
                val core = (first as CrashlyticsController).core
                val currentThread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val crashHandler = core.crashHandler
                // Non-fatal events are skipped while a crash is being handled
                if (crashHandler == null || !crashHandler.handlingException.get()) {
                    // Converts milliseconds to whole seconds by truncating division, e.g. 12,999
                    // ms gives 12.
                    val time = timestamp / 1000L
                    val sessionId = core.currentSessionId()

                    // With no open session the event is dropped after a warning, and nothing is
                    // persisted.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        // The metadata carries an empty custom key map.
                        val metadata = EventMetadata(sessionId, time, Collections.emptyMap())
                        val store = core.sessionStore
                        val message = "Persisting non-fatal event for session $sessionId"
                        // Level 2 is Log.VERBOSE, so the message is only built into a log line
                        // when verbose logging is enabled.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        store.persistEvent(second as Throwable, currentThread, "error", metadata, false)
                    }
                }
            }
            21 -> {
                val watcher = first as com.google.android.material.datepicker.d_2
                val textInputLayout: TextInputLayout = watcher.B
                val calContext: Context = textInputLayout.context

                val invalidRes = calContext.getString(2132018280)

                // Spaces become non-breaking spaces so the inserted text does not wrap across
                // lines.
                val fullRangeStringForDay =
                    String.format(calContext.getString(2132018282), (second as String).replace(' ', '\u00a0'))

                val startDateFormat = calContext.getString(2132018281)
                val date = Date(com.google.android.material.datepicker.B_2.d().timeInMillis)
                val dateString = watcher.D.format(date).replace(' ', '\u00a0')

                // The error shown is three lines: the invalid message, the range line and the
                // formatted date line.
                val errorString = invalidRes + "\n" + fullRangeStringForDay + "\n" + String.format(startDateFormat, dateString)
                textInputLayout.error = errorString

                val selectorWatcher = watcher as com.google.android.material.datepicker.y_2
                selectorWatcher.K.getError()
                selectorWatcher.J.a()
            }
            22 -> (second as CompletionSource).let { errorResultCompletionSource ->
                (first as FirebaseMessaging).let { subject ->
                    try {
                        // The source ends with either the call's result or its exception, so it is
                        // completed exactly once here; kind 23 does the same.
                        errorResultCompletionSource.setResult(subject.a())
                    } catch (e: Exception) {
                        errorResultCompletionSource.setException(e)
                    }
                }
            }
            23 -> (second as CompletionSource).let { errorResultCompletionSource ->
                val task = first as com.google.firebase.messaging.m
                try {
                    errorResultCompletionSource.setResult(task.a())
                } catch (e: Exception) {
                    errorResultCompletionSource.setException(e)
                }
            }
            24 -> (first as HostActivity).addObserverForBackInvoker(second as BackDispatcher)
            25 -> (first as ForegroundStarter).let { workerSelector ->
                val groupedResult = second as SettableResult
                // Cancellation is passed on; otherwise the result is chained to the worker's
                // foreground info future.
                if (workerSelector.future.value is CancelledState) {
                    groupedResult.cancel(true)
                } else {
                    groupedResult.setFuture(workerSelector.worker.foregroundInfoAsync)
                }
            }
            26 -> (first as StreamCollector).collect(second as StreamItem)
            27 -> completeWork()
            28 -> GistModalActivity.g(first as GistModalActivity, second as ViewGroup.LayoutParams)
            else -> GistModalActivity.j(first as GistModalActivity, second as Message)
        }
    }

    /**
     * The flag check and the write happen under the same lock, so the flag cannot change between
     * them; when it is set a new RetryOutcome replaces the given result.
     */
    private fun completeWork() {
        val work = first as ConstraintTrackingWorker
        val result = second as WorkerResult

        synchronized(work.C) {
            if (work.D) {
                work.E.set(RetryOutcome())
            } else {
                work.E.setFuture(result)
            }
        }
    }

    /**
     * Stores a new user id and schedules a disk write only when the id actually changed.
     */
    private fun updateUserId() {
        val controller = first as CrashlyticsController
        val userId = second as String
        val store = controller.core.userData
        // Passes 1024 and the raw id to KeyMap.sanitize, and the comparison below uses the
        // sanitized value.
        val sanitized = KeyMap.sanitize(1024, userId)
        synchronized(store.userIdRef as AtomicMarkableReference<*>) {
            val reference = (store.userIdRef as AtomicMarkableReference<String?>).reference
            // An unchanged id returns early, releasing the lock, with no mark set and no write
            // queued.
            if (sanitized == reference) {
                return
            }
            (store.userIdRef as AtomicMarkableReference<String?>).set(sanitized, true)
        }
        (store.workers as Workers).diskWrite.submit(IndexedRunnable(24, store))
    }

    /**
     * Merges the given keys into the current map and marks it changed before scheduling a write.
     */
    private fun updateCustomKeys() {
        val controller = first as CrashlyticsController
        val map = second as HashMap<String, String>
        val holder = controller.core.userData.keys as KeysHolder
        synchronized(holder) {
            ((holder.keysRef as AtomicMarkableReference<*>).reference as KeyMap).putAll(map)
            val keysRef = holder.keysRef as AtomicMarkableReference<KeyMap>
            // Re-sets the same map with the mark true, so the reference stays the same while the
            // change flag is raised.
            keysRef.set(keysRef.reference, true)
        }
        // Called outside the lock, after the merge and mark are both done.
        holder.scheduleWrite()
    }
}
