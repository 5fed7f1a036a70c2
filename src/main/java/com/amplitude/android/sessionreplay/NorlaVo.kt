/*
 * Records an Android app's screen as a stream of replay events. Listeners on each root window's
 * decor view request captures through a debouncer. Each capture snapshots every capturable root
 * into one tree under a synthetic root, and a single background thread turns that tree into either
 * a full snapshot (a meta event plus a document) or an incremental mutation event diffed against
 * the previous tree. Events reach the upload pipeline as WRITE actions, and flush queues a FLUSH
 * action. shouldRecord gates every capture by combining the started flag, low-memory mode, the
 * capture switch, opt-out, session id validity and sampling, while remote config can change
 * masking, the sample rate and the capture switch at runtime.
 */
package com.amplitude.android.sessionreplay

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import com.amplitude.android.sessionreplay.config.RemoteConfigServer
import com.amplitude.android.sessionreplay.config.SamplingConfig
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.amplitude.android.sessionreplay.internal.InternalOptions
import com.google.gson.Gson
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.OnTouchEventListener
import curtains.onDecorViewReady
import curtains.phoneWindow
import curtains.windowAttachCount
import diff.NodeDiff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.events.Logger
import loggers.DefaultLogger
import replay.AddedNodeMutation
import replay.AttributeMutation
import app.events.BandwidthThrottler
import app.events.Debouncer
import replay.DocumentNode
import replay.ImageResource
import replay.MemoryState
import replay.MutationData
import app.events.NodeIdProvider
import app.events.Packer
import replay.PipelineAction
import replay.PipelineActionType
import replay.RREvent
import replay.RemovedNodeMutation
import replay.ReplayEvent
import app.events.ReplayState
import app.events.Sampler
import app.events.SemanticsNode
import replay.SerializedNode
import app.events.NorlaVoDispatchers
import replay.SessionReplayLogger
import app.events.NorlaVoServer
import replay.Snapshot
import replay.SnapshotProfiler
import app.events.Storage
import replay.StyleData
import replay.TextNode
import replay.TouchEventRecorder
import app.events.Transformer
import replay.UnmeteredConnectivityChecker
import replay.UnmeteredNetworkListener
import app.events.UploadPipeline
import replay.ViewCache
import replay.ViewListeners
import replay.WebViewManager
import viewutils.ViewUtils
import zones.ServerZone
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

/**
 * Constructing an instance does real work: the init block loads stored sessions, fetches remote
 * config, starts the upload pipeline and, with autoStart true, starts recording. context must be
 * the Application itself, because it is cast to Application when the fields are initialized and
 * any other Context throws there.
 */
@Suppress("UsePropertyAccessSyntax")
open class NorlaVo(
    internal val apiKey: String,
    internal val context: Context,
    deviceId: String,
    sessionId: Long,
    optOut: Boolean = false,
    sampleRate: Number = 0.0,
    logger: Logger? = DefaultLogger(),
    enableRemoteConfig: Boolean = true,
    serverZone: ServerZone = ServerZone.US,
    serverUrl: String? = null,
    bandwidthLimitBytes: Int? = null,
    storageLimitMB: Int? = null,
    internalOptions: InternalOptions = InternalOptions(),
    privacyConfig: PrivacyConfig = PrivacyConfig(),
    internal val library: String = "$Library/$Version",
    private val autoStart: Boolean = true
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2, CoroutineScope {
    companion object {
        const val Library = "session-replay-android"
        const val Version = "0.20.6"
        const val SR_ROOT = "sr_root"

        /**
         * Tags the view with "amp-block" so that it is blocked in the recording.
         */
        fun block(view: View) {
            view.tag = "amp-block"
        }

        /**
         * Tags the view with "amp-mask" so that its text is masked in the recording.
         */
        fun mask(view: View) {
            view.tag = "amp-mask"
        }

        /**
         * Tags the view with "amp-unmask" so that its text is not masked in the recording.
         */
        fun unmask(view: View) {
            view.tag = "amp-unmask"
        }

        const val DEBOUNCER_DELAY_MS = 100L
    }

    private var deviceId: String = deviceId
    private var sessionId: Long = sessionId
    internal var optOut: Boolean = optOut
    /**
     * Writing this directly does not rebuild sampler, which captured the rate at construction;
     * onConfigChangedHandler updates both together.
     */
    var sampleRate: Number = sampleRate

    private var logger: Logger? = logger

    internal var serverZone: ServerZone = serverZone

    private var serverUrl: String? = serverUrl
    internal var isStarted: Boolean = false
    /**
     * Only checkMemory sets this, and while it is true shouldRecord returns false. Once set,
     * onTrimMemory stops checking, so it can only be cleared by the checkMemory call in
     * setSessionId.
     */
    private var lowMemoryMode: Boolean = false
    private var unmeteredConnectivityChecker: UnmeteredConnectivityChecker? = null
    private lateinit var unmeteredNetworkListener: UnmeteredNetworkListener
    private val norlaVoDispatchers = NorlaVoDispatchers()
    /**
     * A null limit falls back to 10,000,000 bytes.
     */
    private var bandwidthLimitBytes: Int = bandwidthLimitBytes ?: 10_000_000
    /**
     * A null value means 100 MB, and the result never drops below 94,371,840 bytes. For example,
     * 50 gives max(94,371,840, 50,000,000) = 94,371,840, while 200 gives 200,000,000.
     */
    internal var storageLimitBytes: Long =
        max(
            94_371_840L,
            (storageLimitMB ?: 100) * 1_000_000L
        )
    var captureEnabled: Boolean = true

    /**
     * Holds the identifiers whose image style has already been emitted, so each image's CSS is
     * sent once. It is cleared at each full snapshot and touched only by fullSnapshot and
     * incrementalSnapshot, which run on the backgroundProcessor thread.
     */
    private var existingImageIdentifiers: MutableList<String> = mutableListOf()
    /**
     * The initializer reads deviceId and sessionId, so this field must stay below their
     * declarations. It is recomputed in bootstrap, setSessionId and setDeviceId.
     */
    private var norlaVoId: String = getNorlaVoId()

    val norlaVoLogger = SessionReplayLogger(logger)

    private val debouncer: Debouncer = Debouncer(this, norlaVoLogger)
    private val viewCache = ViewCache(privacyConfig, norlaVoLogger)
    /**
     * A single thread runs snapshot processing, cache eviction after privacy or memory changes,
     * web view event storage and flush requests. Those tasks therefore never overlap and run in
     * submission order.
     */
    val backgroundProcessor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }
    /**
     * WebViewManager receives storeEventsForSessionInBackgroundQueue, so the events it produces
     * pass the same shouldRecord check as captured snapshots.
     */
    private val webViewManager =
        WebViewManager(
            ::storeEventsForSessionInBackgroundQueue,
            norlaVoLogger,
            context
        )
    internal val gson = Gson()
    internal val prettyGson = gson.newBuilder().setPrettyPrinting().create()
    val replayState = ReplayState()

    /**
     * Incremented once per event. A full snapshot takes two numbers (meta, then document), an
     * incremental one takes one, and an incremental diff with no changes takes none.
     */
    internal val snapshotSequence = AtomicLong()
    private val snapshot = Snapshot(norlaVoLogger, viewCache, webViewManager)
    private val packer = Packer()

    /**
     * Chosen once at construction from internalOptions.pack: packer::pack when set, plain Gson
     * JSON otherwise.
     */
    val packFn: (RREvent) -> String = if (internalOptions.pack) packer::pack else ::eventToJson
    /**
     * onConfigChangedHandler replaces this when remote config carries a sample rate; shouldRecord
     * asks it about the current sessionId.
     */
    var sampler: Sampler = Sampler(this.sampleRate)
    private val transformer: Transformer = Transformer()

    val storage: Storage = Storage(this, context, norlaVoLogger)
    val bandwidthThrottler: BandwidthThrottler = BandwidthThrottler(this.bandwidthLimitBytes, storage, norlaVoLogger)
    val internalOptions = internalOptions

    private val uploadPipeline = UploadPipeline(
        this,
        storage,
        norlaVoDispatchers,
        norlaVoLogger,
        bandwidthThrottler
    )

    val norlaVoServer = NorlaVoServer(norlaVoLogger)

    private val remoteConfigServer: RemoteConfigServer =
        RemoteConfigServer(this.serverZone, norlaVoLogger)

    /**
     * Seeded with the constructor's privacy config, capture enabled and the constructor's sample
     * rate. Remote changes reach this class only through the callback passed to fetchRemoteConfig.
     */
    private val configManager =
        ConfigManager(
            apiKey,
            this.optOut,
            enableRemoteConfig,
            SessionReplayConfig(
                privacyConfig = privacyConfig,
                samplingConfig =
                SamplingConfig(
                    captureEnabled = true,
                    sampleRate = this.sampleRate.toDouble()
                )
            ),
            remoteConfigServer,
            storage,
            norlaVoDispatchers,
            norlaVoLogger
        )

    /**
     * Held weakly so this object does not keep the Application alive. Every use goes through get()
     * and does nothing once the reference is cleared.
     */
    private val application: WeakReference<Application> = WeakReference(context as Application)

    /**
     * Registered with Curtains in attachAllListeners; it routes each root view that appears or
     * disappears to the matching tracking method.
     */
    private val onRootViewsChangedListener = OnRootViewsChangedListener { view, added ->
        if (added) {
            rootViewAdded(view)
        } else {
            rootViewRemoved(view)
        }
    }
    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE)
            as WindowManager
    }

    /**
     * Serializes start and stop so that two quick calls cannot both flip isStarted and attach or
     * detach the listeners twice.
     */
    internal val startMutex = Mutex()

    /**
     * Order matters: attachNetworkListener must run before start, because attachAllListeners calls
     * startNetworkListener on the lateinit listener created there. Session loading goes through
     * norlaVoDispatchers, and the remote config result arrives later through
     * onConfigChangedHandler.
     */
    private fun bootstrap() {
        norlaVoId = getNorlaVoId()

        attachNetworkListener()

        configManager.fetchRemoteConfig(context, library) { old, new ->
            onConfigChangedHandler(old, new)
        }

        norlaVoDispatchers.submit { storage.loadSessions() }

        uploadPipeline.start()

        if (this.autoStart) {
            start()
        }
    }

    /**
     * Existing root views are walked after the Curtains listener is registered, so windows opened
     * before start are tracked too. Any throwable is reported and logged rather than thrown, and
     * registrations that already succeeded stay in place.
     */
    fun attachAllListeners() {
        try {
            startNetworkListener()
            Curtains.onRootViewsChangedListeners.add(onRootViewsChangedListener)
            for (decorView in Curtains.rootViews) {
                rootViewAdded(decorView)
            }
            application.get()?.registerActivityLifecycleCallbacks(this)
            application.get()?.registerComponentCallbacks(this)
        } catch (e: Throwable) {
            Diagnostics.trackError(e, "startup")
            norlaVoLogger.warn { "Error attaching listeners: ${e.message}" }
        }
    }

    /**
     * Reverses attachAllListeners. The network listener stop is guarded by an isInitialized check,
     * so calling this before attachNetworkListener has run does not throw on that step.
     */
    fun detachAllListeners() {
        try {
            stopNetworkListener()
            Curtains.onRootViewsChangedListeners.remove(onRootViewsChangedListener)
            for (view in replayState.decorViews) {
                replayState.untrack(view)
            }
            application.get()?.unregisterComponentCallbacks(this)
            application.get()?.unregisterActivityLifecycleCallbacks(this)
        } catch (e: Throwable) {
            Diagnostics.trackError(e, "detach all listeners")
        }
    }

    /**
     * Runs through the debouncer after view updates. The view walk happens on the calling thread,
     * while style extraction, diffing and storage go to backgroundProcessor together with the
     * capture start time, so stale work can be dropped there.
     */
    fun captureSnapshot() {
        if (!shouldRecord()) return

        @Suppress("UsePropertyAccessSyntax")
        val startTime = System.currentTimeMillis()

        @Suppress("UsePropertyAccessSyntax")
        val screenSize = getScreenDimensions()

        // Only roots accepted by ViewUtils.isCapturable are snapshotted. An empty list still
        // produces a root node with no children.
        val decorViews =
            replayState.decorViews.filter { decorView ->
                ViewUtils.isCapturable(decorView)
            }
        val results =
            decorViews.map {
                snapshot.create(it)
            }

        // If any root failed, schedule another snapshot instead of building a partial one.
        val failure = results.find { it.isFailure }
        // On failure nothing is sent and previousViewNodeTree keeps its old value, so the retried
        // capture is diffed against the last tree that was processed.
        if (failure != null) {
            val duration = System.currentTimeMillis() - startTime
            norlaVoLogger.warn { "Snapshot failed after $duration ms: $failure" }
            submitSnapshot()
            return
        }
        val screenWidth = screenSize.x
        val screenHeight = screenSize.y

        val roots = results.mapNotNull { it.getOrNull() }

        // Every root is placed under the SR_ROOT node, whose id is 2
        roots.forEach { it.parentId = 2 }

        val viewNodeTree = SemanticsNode(
            nodeId = 2,
            type = SR_ROOT,
            x = 0,
            y = 0,
            width = screenWidth,
            height = screenHeight,
            children = roots.toMutableList()
        )

        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        val profilerLogger = SnapshotProfiler.logger
        // Profiling totals accumulate only when SnapshotProfiler has a logger and isEnabled(1)
        // holds. They feed the average that processSnapshot prints every 50 processed snapshots.
        if (profilerLogger != null && profilerLogger.isEnabled(1)) {
            SnapshotProfiler.totalCaptureMs += duration.toFloat()
            SnapshotProfiler.captureCount++
        }
        Diagnostics.trackCaptureMs(duration)
        norlaVoLogger.verbose { "Snapshot captured in $duration ms" }
        // Errors are caught inside the task because an exception thrown in a submitted task is
        // otherwise only stored in the returned Future, which is ignored here.
        backgroundProcessor.submit {
            try {
                processSnapshot(viewNodeTree, startTime, screenSize)
            } catch (e: Throwable) {
                Diagnostics.trackError(e, "submitSnapshot")
                norlaVoLogger.error(e) { "Error processing snapshot: ${e.message}" }
            }
        }
    }

    /**
     * Reads the system low-memory flag. When ActivityManager cannot be obtained the state is
     * UNKNOWN, and lowMemoryMode keeps its previous value instead of being reset.
     */
    private fun checkMemory() {
        val runtime = application.get()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        val memoryState: MemoryState

        if (runtime == null) {
            memoryState = MemoryState.UNKNOWN
        } else {
            val memInfo = ActivityManager.MemoryInfo()
            runtime.getMemoryInfo(memInfo)
            memoryState = if (memInfo.lowMemory) MemoryState.LOW else MemoryState.OK
        }

        lowMemoryMode =
            when (memoryState) {
                MemoryState.LOW -> true
                MemoryState.OK -> false
                MemoryState.UNKNOWN -> lowMemoryMode
            }
    }

    /**
     * API 30 and above read the bounds of the current window metrics; older versions use the
     * default display's real size. processSnapshot compares the result with the last full
     * snapshot's size, so a size change forces a full snapshot.
     */
    private fun getScreenDimensions(): Point {
        val screenSize = Point()
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.R
        ) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            screenSize.x = bounds.width()
            screenSize.y = bounds.height()
        } else {
            windowManager.defaultDisplay.getRealSize(screenSize)
        }
        return screenSize
    }

    /**
     * An explicit serverUrl, set in the constructor or by setServerUrl, overrides the zone.
     * Otherwise EU gets its own endpoint and every other zone gets the default one.
     */
    fun getServerUrl(serverZone: ServerZone): String {
        val serverUrl = this.serverUrl
        if (serverUrl != null) {
            return serverUrl
        }
        if (serverZone == ServerZone.EU) {
            return "https://api-sr.eu.amplitude.com/sessions/v2/track"
        }
        return "https://api-sr.amplitude.com/sessions/v2/track"
    }

    /**
     * Joins the device and session ids with a slash; for example, device abc and session 1700 give
     * abc/1700.
     */
    private fun getNorlaVoId(): String {
        return "$deviceId/$sessionId"
    }

    /**
     * Declared before the init block because warmUpReflectionUtils and start, both reached from
     * init, launch coroutines whose context reads this job. Properties initialize in declaration
     * order, so declaring it later would leave it null at that point.
     */
    private val job = SupervisorJob()

    /**
     * Runs after every property above is initialized; bootstrap relies on storage, the pipeline
     * and the config manager already existing.
     */
    init {
        warmUpReflectionUtils()
        bootstrap()
    }

    /**
     * Every read shares one SupervisorJob, so cancel() in shutdown() also cancels coroutines
     * already launched from start(), stop() or warmUp.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Does nothing when opted out or when capture is disabled. Otherwise the FLUSH action is
     * queued from the background thread, after any snapshot work already submitted there.
     */
    fun flush() {
        if (optOut || !captureEnabled) return
        backgroundProcessor.submit {
            uploadReplayEvents()
        }
    }

    fun getDeviceId(): String {
        return deviceId
    }

    fun getLogger(): Logger? {
        return logger
    }

    fun getSessionId(): Long {
        return sessionId
    }

    /**
     * Returns an empty map whenever shouldRecord is false, so the replay id is attached only while
     * the current session is recorded. Each call also runs every shouldRecord check, including
     * sampling.
     */
    fun getNorlaVoProperties(): Map<String, Any> {
        return buildMap {
            if (shouldRecord()) {
                put("[Amplitude] Session Replay ID", norlaVoId)
            }
        }
    }

    /**
     * Debug dump of the captured tree. Each line below the root gets one '|  ' per ancestor after
     * the first and then '|-- ', so a grandchild line starts with '|  |-- '.
     */
    fun logRRMobileViewNodeHierarchy(rootNode: SemanticsNode) {
        fun traverseNode(node: SemanticsNode, indentLevel: Int = 0): String {
            val indent = if (indentLevel > 0) "|  ".repeat(indentLevel - 1) + "|-- " else ""

            // Initial node details with type
            var result =
                buildString {
                    append(indent)
                    append("- ")
                    append("${node.type} (id: ${node.nodeId}, width: ${node.width}, height: ${node.height})")
                }

            // Process children with increased indentation level
            val childrenResult =
                node.children.joinToString("\n") { child ->
                    traverseNode(child, indentLevel + 1)
                }

            if (childrenResult.isNotEmpty()) {
                result += "\n$childrenResult"
            }

            return result
        }

        val rrMobileViewHierarchy = traverseNode(rootNode)
        norlaVoLogger.verbose { rrMobileViewHierarchy }
    }

    /**
     * The same kind of dump for the Android view tree: each depth is indented with '|  ', and
     * recursion goes only into ViewGroups.
     */
    fun logViewHierarchy(rootView: View) {
        fun traverseViewHierarchy(view: View, indentLevel: Int = 0): String {
            val indent = "|  ".repeat(indentLevel)

            // Get view type
            val viewType = view.javaClass.simpleName
            val viewId = view.id
            val isVisible = if (view.visibility == View.VISIBLE) true else false

            // Construct the view details
            var result =
                buildString {
                    append(indent)
                    append("- ")
                    append("$viewType (id: $viewId, visible: $isVisible)")
                }

            // If it's a ViewGroup, process its children recursively
            val childrenResult =
                if (view is ViewGroup) {
                    (0 until view.childCount).joinToString("\n") { i ->
                        traverseViewHierarchy(view.getChildAt(i), indentLevel + 1)
                    }
                } else {
                    ""
                }

            if (childrenResult.isNotEmpty()) {
                result += "\n$childrenResult"
            }

            return result
        }

        val viewHierarchy = traverseViewHierarchy(rootView)
        norlaVoLogger.verbose { viewHierarchy }
    }

    /**
     * A mask level change swaps the cache's privacy config and empties the cache on
     * backgroundProcessor, so it is ordered with snapshot processing and no style cached under the
     * old level is reused. A new sample rate replaces both sampleRate and the sampler, and
     * captureEnabled is copied as is. Null sections or fields leave the current values.
     */
    fun onConfigChangedHandler(oldConfig: SessionReplayConfig, newConfig: SessionReplayConfig) {
        if (newConfig.privacyConfig != null) {
            if (oldConfig.privacyConfig?.maskLevel != newConfig.privacyConfig.maskLevel) {
                backgroundProcessor.submit {
                    viewCache.privacyConfig = newConfig.privacyConfig
                    viewCache.cache.evictAll()
                }
            }
        }
        if (newConfig.samplingConfig != null) {
            if (newConfig.samplingConfig.sampleRate != null) {
                this.sampleRate = newConfig.samplingConfig.sampleRate
                this.sampler = Sampler(newConfig.samplingConfig.sampleRate)
            }
            if (newConfig.samplingConfig.captureEnabled != null) {
                this.captureEnabled = newConfig.samplingConfig.captureEnabled
            }
        }
    }

    override fun onActivityCreated(activity: Activity, p1: Bundle?) {
    }

    override fun onActivityDestroyed(p0: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityStarted(p0: Activity) {
    }

    override fun onActivityStopped(p0: Activity) {
    }

    /**
     * Dispatchers.Main.immediate runs the body at once when already on the main thread and posts
     * it otherwise. The mutex and the flag make repeated calls attach the listeners only once.
     */
    fun start() {
        launch(Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (!isStarted) {
                    isStarted = true
                    attachAllListeners()
                }
            }
        }
    }

    /**
     * Hands cleanup of stored sessions to the pipeline on norlaVoDispatchers.
     */
    private fun storageCleanup() {
        norlaVoDispatchers.submit { uploadPipeline.storageCleanup() }
    }

    /**
     * Mirror of start. Capture stops both because shouldRecord checks isStarted and because the
     * view listeners are removed.
     */
    fun stop() {
        launch(Dispatchers.Main.immediate) {
            startMutex.withLock {
                if (isStarted) {
                    isStarted = false
                    detachAllListeners()
                }
            }
        }
    }

    /**
     * Shutdown the replay and cleans up immediately
     */
    fun shutdown() {
        // Detaches synchronously, without the mutex and without clearing isStarted, then stops the
        // pipeline and cancels the scope.
        norlaVoLogger.logger?.debug("shutdown")
        detachAllListeners()
        uploadPipeline.shutdown()
        cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // If we are already in low memory mode,
        // we don't need to check the memory again until the session changes
        if (lowMemoryMode || level < ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            return
        }

        // A check happens only at a critical trim level. If the system reports low memory,
        // shouldRecord starts returning false and the view cache is emptied on the background
        // thread.
        checkMemory()

        if (lowMemoryMode) {
            val delegate = norlaVoLogger.logger
            if (delegate != null && norlaVoLogger.isEnabled(2)) {
                delegate.info("In low memory state, clearing cache and stopping session replay")
            }
            backgroundProcessor.submit { viewCache.cache.evictAll() }
        }
    }

    fun setServerUrl(serverUrl: String) {
        this.serverUrl = serverUrl
    }

    // On a new session, leave low memory mode if the memory has recovered
    fun setSessionId(sessionId: Long) {
        // Repeating the same id does nothing, so repeated calls neither refetch config nor clean
        // storage.
        if (sessionId == this.sessionId) return

        if (lowMemoryMode) {
            checkMemory()

            if (!lowMemoryMode) {
                norlaVoLogger.info {
                    "No longer in low memory state"
                }
            }
        }
        // The config is refetched and storage cleanup is queued before sessionId changes. The new
        // session is then started in storage through norlaVoDispatchers.
        configManager.fetchRemoteConfig(context, library) { old, new ->
            onConfigChangedHandler(old, new)
        }
        storageCleanup()
        this.sessionId = sessionId
        norlaVoId = getNorlaVoId()
        norlaVoDispatchers.submit { storage.startSession(this.sessionId) }
    }

    /**
     * Only the replay id is updated; no config fetch or storage call is made.
     */
    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
        norlaVoId = getNorlaVoId()
    }

    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    /**
     * The checks run in order: not started, low memory, capture disabled, opt-out, invalid session
     * id, then sampling. With opt-out and an invalid id it returns false without logging, and only
     * the sampler's answer can make the result true.
     */
    fun shouldRecord(): Boolean {
        if (!isStarted) {
            norlaVoLogger.verbose { "Session is not being recorded because session replay is not started" }
            return false
        }

        if (lowMemoryMode) {
            norlaVoLogger.verbose { "Session is not being recorded due to low memory" }
            return false
        }

        if (!captureEnabled) {
            norlaVoLogger.verbose { "Session is not being recorded because capture is disabled" }
            return false
        }

        if (optOut) {
            if (!isSessionIdValid()) {
                return false
            }
            norlaVoLogger.verbose { "Session $sessionId is not being recorded due to optOut" }
            return false
        }

        if (!isSessionIdValid()) {
            val delegate = norlaVoLogger.logger
            if (delegate != null && norlaVoLogger.isEnabled(4)) {
                delegate.error(
                    "Session is not being recorded due to invalid" +
                        " sessionId. sessionId must be a positive integer, usually Date().time."
                )
            }
            return false
        }

        val sampled = sampler.sample(sessionId)
        if (!sampled) {
            norlaVoLogger.verbose { "Session is not being recorded due to sampleRate: $sampleRate" }
        }

        return sampled
    }

    /**
     * Zero and negative session ids are invalid.
     */
    private fun isSessionIdValid() = sessionId > 0L

    private fun warmUpReflectionUtils() {
        // Warms up the reflection helpers in the background
        launch(Dispatchers.Default) { ReplayState.warmUp() }
    }

    /**
     * The checker's current unmetered state seeds the throttler, and the listener keeps it updated
     * once startNetworkListener runs.
     */
    private fun attachNetworkListener() {
        unmeteredConnectivityChecker =
            UnmeteredConnectivityChecker(context, norlaVoLogger).also { checker ->
                bandwidthThrottler.unmeteredConnectivity = checker.isUnmeteredConnected
            }

        unmeteredNetworkListener =
            UnmeteredNetworkListener(context, norlaVoLogger).apply {
                onNetworkUnmetered = { isNetworkUnmetered ->
                    bandwidthThrottler.unmeteredConnectivity = isNetworkUnmetered
                }
            }
    }

    private fun startNetworkListener() {
        unmeteredNetworkListener.startListening()
    }

    private fun stopNetworkListener() {
        if (::unmeteredNetworkListener.isInitialized) {
            unmeteredNetworkListener.stopListening()
        }
    }

    /**
     * Creates a new recorder for each tracked decor view.
     */
    private fun getOnTouchEventListener(): OnTouchEventListener = TouchEventRecorder(this)

    /**
     * Both the pre-draw and the global layout callbacks request a snapshot, and each tracked decor
     * view gets its own listeners and touch recorder.
     */
    private fun attachToView(
        decorView: View,
        window: Window
    ) {
        norlaVoLogger.verbose { "Attaching to view: $decorView" }

        replayState.track(
            decorView,
            ViewListeners(
                ViewTreeObserver.OnPreDrawListener { onViewUpdatedHandler() },
                ViewTreeObserver.OnGlobalLayoutListener { onViewUpdatedHandler() },
                getOnTouchEventListener(),
                window
            )
        )
    }

    private fun detachFromView(decorView: View) {
        norlaVoLogger.verbose { "Detaching from view: $decorView" }
        replayState.untrack(decorView)
    }

    /**
     * A view not yet attached to its window waits for onDecorViewReady, while an attached one is
     * tracked at once through peekDecorView. Views without a phone window are ignored.
     */
    private fun rootViewAdded(view: View) {
        view.phoneWindow?.let { window ->
            if (view.windowAttachCount == 0) {
                window.onDecorViewReady { decorView ->
                    attachToView(decorView, window)
                }
            } else {
                // view is already attached to the window, start the tracking directly
                window.peekDecorView()?.let { attachToView(it, window) }
            }
        }
    }

    /**
     * Untracks the decor view of the removed root's window, if that window still has one.
     */
    private fun rootViewRemoved(view: View) {
        view.phoneWindow?.let { window ->
            window.peekDecorView()?.let { decorView ->
                detachFromView(decorView)
            }
        }
    }

    /**
     * Serves both view tree callbacks. The true result is what the pre-draw listener returns so
     * the pending frame still draws.
     */
    private fun onViewUpdatedHandler(): Boolean {
        submitSnapshot()
        return true
    }

    /**
     * Runs only on backgroundProcessor. A tree processed more than 500 ms after capture start, for
     * example at 620 ms, is dropped and previousViewNodeTree stays unchanged, so the next tree is
     * diffed against the last one processed.
     */
    private fun processSnapshot(
        viewNodeTree: SemanticsNode,
        startTime: Long,
        screenSize: Point
    ) {
        val snapshotProcessingTimeMs = System.currentTimeMillis() - startTime
        norlaVoLogger.verbose { "Processing snapshot $snapshotProcessingTimeMs ms after capture" }

        if (snapshotProcessingTimeMs > 500L) {
            norlaVoLogger.verbose { "Skipping snapshot, $snapshotProcessingTimeMs ms passed since capture" }
            return
        }

        // Styles are attached to every node before the tree is profiled, diffed or transformed.
        postProcessSnapshot(viewNodeTree)

        // log frequency table
        val profilerLogger = SnapshotProfiler.logger
        if (profilerLogger != null && profilerLogger.isEnabled(1)) {
            SnapshotProfiler.record(viewNodeTree)
            // On every 50th processed snapshot, logs the average capture time and the top five
            // view stats by count.
            if (++SnapshotProfiler.processedCount % 50 == 0) {
                val sorted = SnapshotProfiler.viewStats.values.sortedByDescending { it.count }
                SnapshotProfiler.logger?.let { stats ->
                    val delegate = stats.logger
                    if (delegate != null && stats.isEnabled(1)) {
                        delegate.debug(
                            "===== Average snapshot duration: " +
                                SnapshotProfiler.totalCaptureMs / SnapshotProfiler.captureCount + "ms ====="
                        )
                    }
                }
                val topCount = min(5, sorted.size)
                for (i in 0 until topCount) {
                    val stat = sorted[i]
                    val percentage = 0L / stat.count
                    SnapshotProfiler.logger?.verbose { "$stat: $percentage%" }
                }
            }
        }

        // Handling the creation of full vs incremental snapshots
        replayState.let { state ->
            if (state.previousViewNodeTree == null ||
                !state.isNorlaVoEventSent ||
                state.screenSize != screenSize
            ) {
                // A full snapshot is needed when there is no earlier tree, none has been sent yet,
                // or the screen size changed since the last full snapshot.
                fullSnapshot(viewNodeTree, screenSize, startTime)
            } else {
                incrementalSnapshot(viewNodeTree, startTime)
            }
            // Stored even when the incremental diff found no changes, so each diff compares
            // against the most recently processed tree.
            state.previousViewNodeTree = viewNodeTree
        }
    }

    /**
     * Depth-first walk; nodes without semantics get a null style.
     */
    private fun postProcessSnapshot(viewNodeTree: SemanticsNode) {
        val semantics = viewNodeTree.extension.semantics
        viewNodeTree.viewStyle = semantics?.extractStyle(viewCache, norlaVoLogger)

        for (child in viewNodeTree.children) {
            postProcessSnapshot(child)
        }
    }

    /**
     * Sends a meta event and a document event with consecutive sequence numbers, both stamped with
     * the capture start time; for example, a counter at 7 gives meta 8 and document 9.
     */
    private fun fullSnapshot(
        viewNodeTree: SemanticsNode,
        screenSize: Point,
        timestamp: Long
    ) {
        val delegate = norlaVoLogger.logger
        if (delegate != null && norlaVoLogger.isEnabled(1)) {
            delegate.debug("Processing a full snapshot.")
        }
        val width = screenSize.x
        val height = screenSize.y
        val href = "android://${context.packageName}"
        val snapshotSequenceId = snapshotSequence.incrementAndGet()
        val metaEventData = mapOf("href" to href, "width" to width, "height" to height)
        val metaTimestamp = timestamp

        val metaEvent =
            ReplayEvent(
                4, // Type for META
                metaTimestamp,
                metaEventData,
                snapshotSequenceId
            )
        norlaVoLogger.verbose { "Meta event: ${eventToJson(metaEvent)}" }

        // A full snapshot sends all image styles again
        existingImageIdentifiers.apply { clear() }

        val resultList = mutableListOf<ImageResource>()

        val bodyContent = transformer.transform(viewNodeTree, resultList)
        // Within one snapshot a repeated identifier yields a single style rule, so two images
        // sharing an identifier produce one entry.
        val imageStyles =
            resultList.mapNotNull {
                if (!existingImageIdentifiers.contains(it.identifier)) {
                    existingImageIdentifiers.add(it.identifier)
                    transformer.imageStyle(it.image, it.identifier)
                } else {
                    null
                }
            }
        val css = imageStyles.joinToString("\n")

        var rootData: SerializedNode = viewNodeTree
        // With transform on, the tree is wrapped as html containing head, which holds the style
        // node (id 1) with the CSS text, and body (id 0) with the transformed content. Incremental
        // image styles later target id 1, and parentless adds target id 0. With transform off, the
        // raw tree is sent.
        if (internalOptions.transform) {
            val styleData =
                StyleData(
                    id = 1,
                    tagName = "style",
                    childNodes = listOf(TextNode(NodeIdProvider.next(), css))
                )
            val headData =
                StyleData(
                    id = NodeIdProvider.next(),
                    tagName = "head",
                    childNodes = listOf(styleData)
                )
            val bodyData =
                StyleData(
                    id = 0,
                    tagName = "body",
                    childNodes = listOf(bodyContent)
                )

            val htmlNodeId = NodeIdProvider.next()

            rootData =
                StyleData(
                    id = htmlNodeId,
                    tagName = "html",
                    childNodes = listOf(headData, bodyData)
                )
        }

        val fullSnapshotSequenceId = snapshotSequence.incrementAndGet()
        val fullSnapshotEventData =
            mapOf(
                "node" to DocumentNode(NodeIdProvider.next(), listOf(rootData)),
                "initialOffset" to mapOf("left" to 0, "top" to 0)
            )

        val fullSnapshotTimestamp = timestamp
        val fullSnapshotEvent =
            ReplayEvent(
                2, // Type for full snapshot
                fullSnapshotTimestamp,
                fullSnapshotEventData,
                fullSnapshotSequenceId
            )

        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(fullSnapshotEvent))
        }

        // Queuing the events and setting isNorlaVoEventSent and screenSize happen together under
        // the replayState lock.
        synchronized(replayState) {
            storeEventsForSession(
                listOf(
                    metaEvent,
                    fullSnapshotEvent
                ),
                sessionId
            )
            replayState.isNorlaVoEventSent = true
            replayState.screenSize = screenSize
        }
    }

    /**
     * Diffs against the previous tree and emits one mutation event. It returns without an event
     * when there is no previous tree or nothing changed.
     */
    private fun incrementalSnapshot(
        viewNodeTree: SemanticsNode,
        timestamp: Long
    ) {
        val previousViewNodeTree = replayState.previousViewNodeTree ?: return

        val previousSnapshotNodeList = listOf(previousViewNodeTree)
        val resultList = mutableListOf<ImageResource>()

        val delegate = norlaVoLogger.logger
        if (delegate != null && norlaVoLogger.isEnabled(1)) {
            delegate.debug("Processing an incremental snapshot.")
        }
        val listOfDifferences =
            NodeDiff.compute(
                previousSnapshotNodeList,
                listOf(viewNodeTree)
            )

        // compute returns a triple of added nodes, removed nodes and changed node pairs; for each
        // change, the pair's second element supplies the id and the new attributes.
        val addsList = listOfDifferences.first
        val removesList = listOfDifferences.second
        val mutationsList = listOfDifferences.third

        if (addsList.isEmpty() && removesList.isEmpty() && mutationsList.isEmpty()) {
            val noChangeLogger = norlaVoLogger.logger
            if (noChangeLogger != null && norlaVoLogger.isEnabled(1)) {
                noChangeLogger.debug("No changes in incremental snapshot. Skipping.")
            }
            return
        }

        // Added nodes are transformed only when internalOptions.transform is on. A missing
        // parentId becomes 0, the body node of the transformed document.
        val replayAdds =
            addsList.map {
                val node: SerializedNode = if (internalOptions.transform) {
                    transformer.transform(
                        it,
                        resultList
                    )
                } else {
                    it
                }
                AddedNodeMutation(
                    node,
                    it.parentId ?: 0,
                    it.nextId
                )
            }

        val replayRemoves = removesList.map { RemovedNodeMutation(it.id, it.parentId) }

        val replayUpdates =
            mutationsList.map {
                val node = it.second
                val nodeId = node.id
                AttributeMutation(nodeId, transformer.attributes(node, resultList))
            }
        // Images not sent before become new text nodes appended under node 1, the style element of
        // the last full snapshot.
        val styles =
            resultList.mapNotNull {
                if (!existingImageIdentifiers.contains(it.identifier)) {
                    existingImageIdentifiers.add(it.identifier)
                    val data = TextNode(NodeIdProvider.next(), transformer.imageStyle(it.image, it.identifier))
                    AddedNodeMutation(data, 1, null)
                } else {
                    null
                }
            }

        val incrementalSnapshotEventData =
            MutationData(
                replayAdds + styles,
                replayRemoves,
                replayUpdates
            )

        val incrementalTimestamp = timestamp
        val incrementalSnapshotSequenceId = snapshotSequence.incrementAndGet()
        val incrementalSnapshotEvent =
            ReplayEvent(
                3, // Type for incremental snapshot
                incrementalTimestamp,
                incrementalSnapshotEventData,
                incrementalSnapshotSequenceId
            )

        if (internalOptions.logPayloads && internalOptions.pack) {
            logger?.debug(prettyGson.toJson(incrementalSnapshotEvent))
        }

        storeEventsForSession(
            listOf(incrementalSnapshotEvent),
            sessionId
        )
    }

    fun eventToJson(event: RREvent): String {
        return gson.toJson(event)
    }

    /**
     * Each event becomes a WRITE action, sent to the pipeline channel with trySend, which does not
     * suspend.
     */
    fun storeEventsForSession(
        events: List<RREvent>,
        sessionId: Long
    ) {
        events.forEach {
            uploadPipeline.actions.trySend(PipelineAction(PipelineActionType.WRITE, it))
        }
    }

    /**
     * shouldRecord is checked on the caller's thread, but the session id is read later, when the
     * task runs on backgroundProcessor.
     */
    fun storeEventsForSessionInBackgroundQueue(events: List<RREvent>) {
        if (shouldRecord()) {
            backgroundProcessor.submit {
                storeEventsForSession(events, sessionId)
            }
        }
    }

    /**
     * Every capture request, including a retry after a failed capture, goes through the debouncer.
     */
    private fun submitSnapshot() {
        debouncer.call {
            captureSnapshot()
        }
    }

    /**
     * Enqueues a FLUSH action that carries no event. Errors are reported and logged, not thrown.
     */
    private fun uploadReplayEvents() {
        try {
            uploadPipeline.actions.trySend(PipelineAction(PipelineActionType.FLUSH, null))
        } catch (e: Throwable) {
            Diagnostics.trackError(e, "uploadReplayEvents")
            norlaVoLogger.error(e) { "Error uploading replay events: ${e.message}" }
        }
    }
}
