/*
 * Runs one of many unrelated jobs from a single Runnable: run switches on kind and casts target to
 * the type that job expects, so pairing a kind with a target of another type throws
 * ClassCastException. The two secondary constructors fix kind at 15 for a ControllerRef and at 19
 * for an UploadController. Some jobs reschedule themselves: kind 0 hands this runnable to the
 * executor when a task throws, and kind 8 posts itself on the next animation frame until scrolling
 * ends. Kind 1 calls readInvalidatedTableIds inside a write transaction, so the read and the
 * cleanup statement commit or roll back together.
 */
package app.task

import actions.PostedAction
import android.content.ComponentName
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import androidx.appcompat.app.ToolbarActionBar as ToolbarBar
import androidx.core.widget.AutoScrollHelper as AutoScroller
import kotlin.collections.builders.SetBuilder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.cyriro.android.R
import com.cyriro.android.takequiz.DraleLorScoringFragment
import androidx.customview.widget.ViewDragHelper as DragHelper
import extractors.MediaExtractor
import holders.ResourceHolder
import androidx.room.InvalidationTracker
import androidx.room.InvalidationTracker.ObserverWrapper as ObserverEntry
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlin.math.max
import com.airbnb.lottie.LottieAnimationView.UserActionTaken as UserAction
import measurement.AudienceComponent
import measurement.BackgroundedEvent
import measurement.ClientTask
import measurement.ConnectionCallback
import measurement.ControllerSettings
import measurement.DelayedTask
import measurement.EventFilter
import measurement.LifecycleTracker
import measurement.MeasurementFlags
import measurement.MeasurementRuntime
import measurement.MeasurementStore
import measurement.ServiceClient
import measurement.ServiceConnectionHandler
import measurement.ServiceRequest
import measurement.SessionComponent
import measurement.TriggerRegistration
import measurement.UploadController
import measurement.UploadHelper
import measurement.UploadPreferences
import measurement.UploadTrigger
import androidx.appcompat.view.menu.MenuBuilder as PanelMenu
import androidx.navigation.fragment.NavHostFragment as NavigationLookup
import playback.SampleSource
import com.google.android.gms.stats.WakeLock as WakeLockHolder
import androidx.sqlite.db.SimpleSQLiteQuery as SimpleQuery
import refs.ResourceRef
import com.google.android.gms.tasks.TaskCompletionSource as RpcCall
import screens.AnimationScreen
import screens.ListScreen
import services.BillingConnection
import services.BillingResults
import services.ControllerRef
import kotlin.collections.EmptySet as NoAnnotations
import sets.SetBuilders
import sheets.SettleTracker
import tasklog.TaskLogging

/**
 * Runs one of several small jobs against [target]; [kind] selects the job.
 */
class TaskRunnable(val kind: Int, val target: Any?) : Runnable {

  /**
   * Reads the ids of the invalidated tables and, if there are any,
   * runs the cleanup statement.
   */
  fun readInvalidatedTableIds(): SetBuilder<Int> {
    // Column 0 of each invalidated row is collected, and use closes the cursor even if reading
    // throws. Kind 1 is the only caller here, and it wraps this call in a transaction.
    val builder = (target as InvalidationTracker).database.query(
      SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0)
    ).use { cursor ->
      val tmp = SetBuilder<Int>()
      // With no matching rows the loop does not run, and an empty set comes back.
      while (cursor.moveToNext()) {
        tmp.add(cursor.getInt(0))
      }
      tmp
    }
    // The cleanup statement runs only when at least one id was read, so a refresh that finds
    // nothing issues no write.
    val ids = SetBuilders.build(builder)
    if (!ids.backing.isEmpty()) {
      checkNotNull((target as InvalidationTracker).cleanupStatement)
      val statement = requireNotNull((target as InvalidationTracker).cleanupStatement)
      statement.executeUpdateDelete()
    }
    // The ids are returned even after cleanup, so kind 1 can still notify observers for tables
    // whose flags were just cleared.
    return ids
  }

  /**
   * firstJob is ignored; only the kind and the parent reference are kept.
   */
  constructor(parent: ControllerRef, firstJob: Boolean): this(15, parent)

  /**
   * settings is ignored; kind 19 runs the full controller start-up in run.
   */
  constructor(parent: UploadController, settings: ControllerSettings): this(19, parent)

  override fun run() {
    when(kind) {

      /**
       * Runs ready tasks until there are none; if a task fails,
       * the loop is handed to the executor before the error is rethrown.
       */
      0 -> {
        // The loop ends only when awaitTaskToRun returns null or a task throws.
        while(true) {
          // The runner's monitor is held only while a task is chosen, so the task itself runs
          // unlocked and other threads can pick tasks meanwhile.
          val task = synchronized(target as TaskRunner) {
            (target as TaskRunner).awaitTaskToRun()
          }
          if (task == null) return
          // A task handed out for running must already have its queue set, or this throws
          // NullPointerException.
          val queue = task.queue!!

          val runner = (target as TaskRunner)
          // The logger level is read once per task, so the start and finish lines of one run stay
          // paired even if the level changes mid-run.
          val loggable = TaskRunner.logger.isLoggable(Level.FINE)
          var startNs = -1L
          if (loggable) {
            startNs = System.nanoTime()
            TaskLogging.log(task, queue, "starting")
          }
          try {
            TaskRunner.runTask(runner, task)
          } catch (e: Throwable) {
            // Before the error propagates, this same runnable is queued on the executor, so
            // another thread resumes draining tasks and a failing task does not stop the loop.
            try {
              (runner.backend.executor as ThreadPoolExecutor).execute(this)
              throw e
            } finally {
              // The failure line is written in finally, so it appears whether or not the rethrow
              // happens.
              if (loggable) {
                TaskLogging.log(task, queue, "failed a run in ".plus(TaskLogging.formatDuration(System.nanoTime() - startNs)))
              }
            }
          }
          if (loggable) {
            TaskLogging.log(task, queue, "finished run in ".plus(TaskLogging.formatDuration(System.nanoTime() - startNs)))
          }
        }
      }

      /**
       * Collects the invalidated tables and notifies their observers.
       */
      1 -> {
        val tracker = target as InvalidationTracker
        // Holding the read side of the close lock keeps the database from closing while
        // invalidation is read, and it is released in finally on every path.
        val rwl = tracker.database.closeLock.readLock()
        rwl.lock()
        var invalidated: Set<Int> = NoAnnotations.EMPTY
        try {
          // compareAndSet clears the pending flag for exactly one caller, so concurrent refreshes
          // do not both read and clear the log. If initialization fails or no refresh is pending,
          // nothing is read.
          if (tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)) {
            // When the writable database is already in a transaction, the refresh returns without
            // reading, and the pending flag stays cleared.
            if (tracker.database.openHelper().writableDatabase().inTransaction()) {
              return
            }

            tracker.database.openHelper().writableDatabase().also {
              it.beginTransaction()
              try {
                // This runs inside the transaction begun just above, so reading ids and running
                // the cleanup statement are committed together.
                invalidated = readInvalidatedTableIds()
                it.setTransactionSuccessful()
              } finally {
                it.endTransaction()
              }
            }
          } else {
            return
          }
        } catch (ex: IllegalStateException) {
          // A closed or failing database is logged instead of thrown, and the result becomes
          // empty, so observers are not notified.
          Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
          invalidated = NoAnnotations.EMPTY
        } catch (ex: SQLiteException) {
          Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
          invalidated = NoAnnotations.EMPTY
        } finally {
          rwl.unlock()
        }
        if (invalidated.isNotEmpty()) {
          // Observers are notified under the observer map's lock, so the map cannot change during
          // iteration. Each observer gets the same set of ids.
          synchronized(tracker.observerMap) {
            for ((_, value) in tracker.observerMap) {
              (value as ObserverEntry).notifyInvalidated(invalidated)
            }
          }
        } else return
      }

      2 -> {
        (target as AnimationScreen).let { screen ->
          screen.animationView.setAnimation(2131951618)
          screen.animationView.let { lav ->
            lav.L.add(UserAction.PLAY_OPTION)
            lav.F.k()
          }
        }
      }

      /**
       * Releases the sample queues and the extractor.
       */
      3 -> {
        (target as SampleSource).let { s ->
          val queues = s.sampleQueues
          // Each queue is reset, and a queue holding a DRM session releases it and clears both the
          // session and the downstream format so the old format is not reused.
          for (i in queues.indices) {
            val sampleQueue = queues[i]
            sampleQueue.reset(true)
            val session = sampleQueue.drmSession
            if (session != null) {
              session.release(sampleQueue.eventDispatcher)
              sampleQueue.drmSession = null
              sampleQueue.downstreamFormat = null
            }
          }
          // The extractor is released only if one is held, but the holder's input is cleared in
          // both cases.
          val holder = s.extractorHolder
          val extractor = holder.resource as MediaExtractor?
          if (extractor != null) {
            extractor.release()
            holder.resource = null
          }
          holder.input = null
        }
      }

      /**
       * Clicks the end icon and skips its drawable animations.
       */
      4 -> {
        (target as TextInputLayout).D.H.let {
          it.performClick()
          it.jumpDrawablesToCurrentState()
        }
      }

      // Sets the shared flag so whoever holds the same Ref sees that this job ran.
      5 -> {
        (target as Ref.BooleanRef).element = true
      }

      /**
       * Marks the client disconnected and reports the failure.
       */
      6 -> {
        (target as BillingConnection).let { connection ->
          val client = connection.client
          // The state is reset before the failure is logged and reported, so a listener that
          // reacts to the result sees the client already disconnected.
          client.setConnectionState(0)
          val result = BillingResults.connectionFailure
          client.logResult(24, 6, result)
          connection.notifyResult(result)
        }
      }

      /**
       * Fails the call with a timeout.
       */
      7 -> {
        val failure = IOException("TIMEOUT")
        // trySetException returns true only when this call completed the task, so the warning is
        // logged only when no response arrived first; a late timeout does nothing.
        if ((target as RpcCall).trySetException(failure)) {
          Log.w("Rpc", "No response")
        }
      }

      /**
       * Scrolls the list by one animation step and schedules the next one.
       */
      8 -> {
        val scroller = target as AutoScroller
        // Once animating is false, the step returns without reposting, and the self-scheduling
        // ends.
        if (scroller.animating) {
          val clamped = scroller.clampedScroller
          // On the first step after a reset, the clamped scroller is restarted at the current time
          // with no stop time, so the delta for that step starts from zero elapsed time.
          if (scroller.needsReset) {
            scroller.needsReset = false
            val start = AnimationUtils.currentAnimationTimeMillis()
            clamped.startTime = start
            clamped.stopTime = -1L
            clamped.deltaTime = start
            clamped.stopValue = 0.5f
          }

          // Animation stops once a stop time is set and the current time is past the stop time
          // plus the ramp-down duration, or when shouldAnimate is false.
          if (clamped.stopTime > 0L
            && AnimationUtils.currentAnimationTimeMillis() > clamped.stopTime + clamped.rampDownDuration
            || !scroller.shouldAnimate()
          ) {
            scroller.animating = false
          } else {
            val view = scroller.targetView
            // A pending cancel is delivered as a synthetic touch event to the target view once,
            // and the event is recycled right away.
            if (scroller.needsCancel) {
              scroller.needsCancel = false
              val time = SystemClock.uptimeMillis()
              val event = MotionEvent.obtain(time, time, 3, 0.0f, 0.0f, 0)
              view.onTouchEvent(event)
              event.recycle()
            }

            // deltaTime is set on reset, so a zero here means the scroller was never started.
            if (clamped.deltaTime == 0L) {
              throw RuntimeException(
                "Cannot compute scroll delta before calling start()"
              )
            }
            val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
            val value = clamped.getValueAt(currentAnimationTimeMillis)
            // Elapsed time is measured from the previous step, and deltaTime then moves to now so
            // the next step measures only its own interval.
            val elapsed = currentAnimationTimeMillis - clamped.deltaTime
            clamped.deltaTime = currentAnimationTimeMillis
            // The factor 4v - 4v² peaks at v = 0.5. For example, v = 0.5, 16 ms elapsed and
            // targetVelocity 0.1 give 16 × 1 × 0.1 = 1.6, which toInt truncates to 1 pixel.
            val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * clamped.targetVelocity).toInt()
            scroller.listView.scrollListBy(delta)
            // Posting this runnable again runs the next step on the next animation frame.
            view.postOnAnimation(this)
          }
        }
      }

      9 -> {
        (target as ViewPager).let {
          // The pager is set idle before populate, so populate runs in the settled state.
          it.setScrollState(ViewPager.SCROLL_STATE_IDLE)
          it.populate()
        }
      }

      10 -> {
        (target as DragHelper).setDragState(0)
      }

      11 -> {
        (target as PostedAction).let {
          // posted is cleared before perform, so perform or code it triggers can post the action
          // again.
          it.posted = false
          it.perform()
        }
      }

      /**
       * Cleans up each reference the queue hands back.
       */
      12 -> {
        (target as ResourceHolder).let { holder ->
          while(true) {
            // remove blocks until the queue hands back a reference, so this loop runs for as long
            // as the thread lives.
            try {
              holder.cleanUp((holder.resource as ReferenceQueue<*>).remove() as ResourceRef)
            } catch (e: InterruptedException) {
              // An interrupt restores the thread's interrupt flag and ends the loop; it is the
              // only way out.
              Thread.currentThread().interrupt()
              return
            }
          }
        }
      }

      /**
       * Scrolls down to the bottom of the last child.
       */
      13 -> {
        (target as ListScreen).let {
          val st = it.recyclerView.scrollY
          val lastChild = it.recyclerView.getChildAt(it.recyclerView.childCount - 1)
          val bottom = lastChild?.bottom ?: 0
          // The scroll is bottom minus scrollY, floored at zero. For example, bottom 800 and
          // scrollY 200 give 600. With no children, bottom is 0 and the result is 0.
          val scrollY = max(0, bottom - st)
          it.recyclerView.j0(0, scrollY, false)
        }
      }

      /**
       * Runs the work and completes the future with its result or failure.
       */
      14 -> {
        (target as Worker).let {
          // Any Throwable from doWork, errors included, goes to the future instead of escaping
          // this thread.
          try {
            val result = it.doWork()
            it.mFuture.set(result)
          } catch (t: Throwable) {
            it.mFuture.setException(t)
          }
        }
      }

      15 -> {
        ((target as ControllerRef).controller as UploadController).processUploads()
      }

      16 -> {
        (target as ServiceConnectionHandler).let {
          val client = it.client
          val context = (client.runtime as MeasurementRuntime).context
          // The component name is built from the runtime's context and the measurement service
          // class name, and the client then handles the disconnect for it.
          ServiceClient.handleServiceDisconnected(client, ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"))
        }
      }

      17 -> {
        ((target as ConnectionCallback).handler as ServiceConnectionHandler).let {
          val client = it.client
          // The scheduler must be ready before the client task of type 2 is posted to it.
          val scheduler = (client.runtime as MeasurementRuntime).scheduler
          MeasurementRuntime.requireReady(scheduler)
          scheduler.post(ClientTask(client, 2))
        }
      }

      /**
       * Records that the app went to the background.
       */
      18 -> {
        (target as BackgroundedEvent).let {
          // The worker-thread check runs before anything is logged or stored, and again before
          // inBackground is written.
          val tracker = it.owner.tracker as LifecycleTracker
          tracker.checkOnWorkerThread()
          val runtime = tracker.runtime as MeasurementRuntime
          val log = runtime.log
          MeasurementRuntime.requireReady(log)
          log.info.log("Application going to the background")
          val prefs = runtime.prefs
          MeasurementRuntime.requireInitialized(prefs)
          prefs.backgrounded.set(true)
          tracker.checkOnWorkerThread()
          tracker.inBackground = true
          val config = runtime.config
          // When engagement is not disabled, engagement is recorded at the event's elapsed time,
          // and the pending engagement task is cancelled.
          if (!config.isEngagementDisabled()) {
            val timer = tracker.engagementTimer
            timer.recordEngagement(
              false,
              false,
              it.elapsedRealtime)
            (timer.pendingTask as DelayedTask).cancel()
          }
          val log1 = runtime.log
          MeasurementRuntime.requireReady(log1)
          log1.debug.logValue(it.timestampMillis, "Application backgrounded at: timestamp_millis")
          val triggers = runtime.triggers
          MeasurementRuntime.requireActive(triggers)
          triggers.checkOnWorkerThread()
          triggers.checkInitialized()
          val owner = triggers.runtime as MeasurementRuntime
          val client = owner.serviceClient()
          client.checkOnWorkerThread()
          client.checkInitialized()
          // The request is only sent when disconnected or when the service is new enough.
          if (!client.isConnected() || (client.runtime as MeasurementRuntime).utils.let { utils ->
              MeasurementRuntime.requireInitialized(utils)
              utils.serviceVersion() >= 242600
            }) {
            val client1 = owner.serviceClient()
            client1.checkOnWorkerThread()
            client1.checkInitialized()
            client1.runWhenConnected(ServiceRequest(client1, client1.buildAppInfo(true), 2))
          }
          // Batch upload is scheduled only when its flag is on.
          if (config.isFlagEnabled(null, MeasurementFlags.batchUploadEnabled)) {
            val utils = runtime.utils
            MeasurementRuntime.requireInitialized(utils)
            val context = runtime.context
            // Debug packages get a fixed 1000 ms latency; any other package uses the batch upload
            // latency flag for its package name.
            val latency: Long = if (utils.isDebugPackage(context.packageName, config.debugSetting)) {
              1000L
            } else {
              config.getLongFlag(context.packageName, MeasurementFlags.batchUploadLatency)
            }
            MeasurementRuntime.requireReady(log1)
            log1.verbose.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
            MeasurementRuntime.requireCreated(runtime.uploadScheduler)
            runtime.uploadScheduler.scheduleUpload(latency)
          }
        }
      }

      /**
       * Creates the upload components, drops stale trigger uris and starts uploading.
       */
      19 -> {
        (target as UploadController).let {
          // Start-up must run on the worker thread. Each component is constructed, then
          // initialized, then stored on the controller, in this order.
          it.scheduler().checkOnWorkerThread()
          it.helper = UploadHelper(it)
          val store = MeasurementStore(it)
          store.initialize()
          it.store = store
          it.hostConfig().callback = Preconditions.checkNotNull(it.owner)
          val prefs = UploadPreferences(it)
          prefs.initialize()
          it.uploadPrefs = prefs

          val filter = EventFilter(it)
          filter.initialize()
          it.eventFilter = filter
          val session = SessionComponent(it, 1)
          session.initialize()
          it.sessionComponent = session
          val audience = AudienceComponent(it)
          audience.initialize()
          it.audienceComponent = audience

          it.controllerRef = ControllerRef(it)
          // A count mismatch is only logged; initialization is still marked complete on the next
          // line.
          if (it.componentsInitialized != it.componentsExpected) {
            it.log().error.logValues(
              it.componentsInitialized,
              it.componentsExpected,
              "Not all upload components initialized"
            )
          }
          it.initialized.set(true)
          it.log().verbose.log("UploadController is now fully initialized")
          it.scheduler().checkOnWorkerThread()
          val store1 = it.store
          UploadController.checkComponent(store1)
          store1.prepare()
          val store2 = it.store
          UploadController.checkComponent(store2)
          store2.checkOnWorkerThread()
          store2.checkInitialized()
          if (store2.isDatabaseAvailable()) {
            val maxAge = MeasurementFlags.triggerUriMaxAge
            // A max age of 0 turns off stale trigger cleanup.
            if ((maxAge.get(null) as Long) != 0L) {
              val database = store2.writableDatabase()
              val runtime = store2.runtime as MeasurementRuntime
              // Rows whose timestamp differs from now by more than the max age are deleted. For
              // example, now 10000, max age 3000 and a row at 6000 give a difference of 4000, so
              // that row goes.
              val discard = database.delete(
                "trigger_uris",
                "abs(timestamp_millis - ?) > cast(? as integer)",
                arrayOf(
                  runtime.clock.currentTimeMillis().toString(),
                  maxAge.get(null).toString()
                )
              )
              if (discard > 0) {
                val log = runtime.log
                MeasurementRuntime.requireReady(log)
                log.verbose.logValue(discard, "Deleted stale trigger uris. rowsDeleted")
              }
            }
          }
          // The first run time is written only while it is still 0, so later start-ups keep the
          // original value.
          if (it.uploadPrefs.firstRunTime.get() == 0L) {
            it.uploadPrefs.firstRunTime.set(it.clock().currentTimeMillis())
          }

          it.processUploads()
        }
      }

      /**
       * Starts trigger registration on a new thread if the app is eligible.
       */
      20 -> {
        (target as MeasurementRuntime).let { runtime ->
          val utils = runtime.utils
          MeasurementRuntime.requireInitialized(utils)
          utils.checkOnWorkerThread()
          // Only an eligibility value of 1 starts registration; any other value logs a warning.
          if (utils.triggerEligibility() == 1L) {
            val triggers = runtime.triggers
            MeasurementRuntime.requireActive(triggers)
            triggers.checkOnWorkerThread()
            // A pending trigger task is cancelled before the new registration thread starts.
            triggers.pendingTask?.cancel()
            MeasurementRuntime.requireActive(triggers)
            val registration = TriggerRegistration(triggers, 3)
            Thread(registration).start()
          } else {
            val log = runtime.log
            MeasurementRuntime.requireReady(log)
            log.warning.log("registerTrigger called but app not eligible")
          }
        }
      }

      21 -> {
        (target as UploadTrigger).let {
          (it.runtime as MeasurementRuntime).let { runtime ->
            MeasurementRuntime.requireCreated(runtime.uploadScheduler)
            // The delay comes from the upload delay flag, read with a null argument.
            runtime.uploadScheduler.scheduleUpload(MeasurementFlags.uploadDelay.get(null) as Long)
          }
        }
      }

      /**
       * Publishes the pending value.
       */
      22 -> {
        @Suppress("UNCHECKED_CAST")
        (target as LiveData<Any?>).let {
          // The pending value is taken and replaced with NOT_SET under the data lock, so a later
          // post is not lost; setValue then runs outside the lock.
          val oldVal = synchronized(it.mDataLock) {
            val pending = it.mPendingData
            it.mPendingData = LiveData.NOT_SET
            pending
          }
          it.setValue(oldVal)
        }
      }

      /**
       * Force-releases a wake lock whose timeout has passed.
       */
      23 -> {
        (target as WakeLockHolder).let { holder ->
          synchronized (holder.lock) {
            // The check runs under the holder's lock so the held state cannot change between the
            // test and the release.
            if (holder.isHeld()) {
              Log.e("WakeLock", holder.tag.toString() + " ** IS FORCE-RELEASED ON TIMEOUT **")
              // After the counts are reset, if the lock is still held, heldCount is set to 1 so a
              // single releaseLock drops it.
              holder.resetCounts()
              if (holder.isHeld()) {
                holder.heldCount = 1
                holder.releaseLock()
              }
            }
          }
        }
      }

      24 -> {
        (target as com.bumptech.glide.k_2).also {
          it.D.k(it)
        }
      }

      /**
       * Keeps the sheet settling, or moves it to the target state once it has settled.
       */
      25 -> {
        (target as SettleTracker).let { tracker ->
          tracker.posted = false
          // posted is cleared first, so continueSettlingToState can post this tracker again.
          val b = tracker.behavior as BottomSheetBehavior<*>
          val helper = b.viewDragHelper
          // While the drag helper is still settling, settling continues toward the same target;
          // otherwise a sheet still in STATE_SETTLING moves to that target state.
          if (helper != null && helper.continueSettling()) {
            tracker.continueSettlingToState(tracker.targetState)
          } else {
            if (b.state == BottomSheetBehavior.STATE_SETTLING) {
              b.setStateInternal(tracker.targetState)
            }
          }
        }
      }

      /**
       * Rebuilds the panel menu while item change dispatching is paused.
       */
      26 -> {
        (target as ToolbarBar).let { bar ->
          val wcb = bar.windowCallback
          val menu = bar.menu()
          val panelMenu = menu as? PanelMenu
          // Item change dispatching is paused only when the menu is a MenuBuilder, and finally
          // restarts it even if a callback throws.
          panelMenu?.stopDispatchingItemsChanged()
          try {
            menu.clear()
            // If creating or preparing the panel menu returns false, the menu is cleared again, so
            // a half-built menu is not shown.
            if (!wcb.onCreatePanelMenu(0, menu) ||
              !wcb.onPreparePanel(0, null, menu)) {
              menu.clear()
            }
          } finally {
            panelMenu?.startDispatchingItemsChanged()
          }
        }
      }

      else -> {
        (target as DraleLorScoringFragment).let {
          // hasNavigated is set before navigating, and the fragment's arguments are passed on to
          // the results destination.
          it.hasNavigated = true
          NavigationLookup.findNavController(it).navigate(R.id.action_draleLorScoringFragment_to_quizResultsFragment, it.arguments, null)
        }
      }
    }
  }
}
