/*
 * Packs many unrelated jobs into one object: the constructor picks an integer kind and fills two
 * untyped slots, target and extra, with the collaborators that kind needs. Each interface method
 * then branches on kind, or simply assumes one, and casts target and extra to the types that job
 * expects. The jobs include a stream consumer, mapper and observer, a strong image memory cache, a
 * metadata annotation loader, a call callback that re-posts onto an executor, a state saver, a
 * stack-trace trimmer and helpers for work queries, disk-cache locks and crash markers. Build an
 * instance with the constructor that matches the methods you will call, or the casts throw
 * ClassCastException.
 */
package app.bridge

import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.ui.binding.LevelUpBinding
import app.binding.ViewRoot
import coil.memory.RealStrongMemoryCache.InternalValue as CacheEntry
import coil.memory.MemoryCache.Key as CacheKey
import coil.memory.MemoryCache.Value as CacheValue
import android.graphics.Bitmap as CachedImage
import app.cache.SizedLruCache
import coil.memory.StrongMemoryCache as StrongCache
import coil.memory.WeakMemoryCache as WeakCache
import app.countdown.ExamCountdown
import app.countdown.ExamCountdownViewModel
import app.crash.DefaultTrimStrategy
import app.crash.FileStore
import app.crash.TrimmingStrategy
import app.data.AppPreferences
import app.data.ExamRepository
import app.data.ExamSwitcher
import app.data.PlanSource
import app.data.UtmMedium
import app.data.UtmSource
import androidx.room.RoomSQLiteQuery as SqlQuery
import app.examswitch.ExamGroup
import app.examswitch.ExamSwitchState
import app.examswitch.ExamSwitchSteps
import app.examswitch.ExamSwitchViewModel
import app.examswitch.SwitchCombiner
import app.examswitch.SwitchMode
import app.examswitch.SwitchResults
import app.levelup.Close
import levelup.LevelUpAction
import app.levelup.LevelUpController
import app.levelup.LevelUpViewModel
import app.levelup.NextPage
import app.levelup.PreviousPage
import levelup.StartQuiz
import app.levelup.Upgrade
import app.lifecycle.ObservedState
import app.lifecycle.Registry
import app.lifecycle.RegistryListener
import app.links.DeepLinkHandler
import app.links.DeepLinkParser
import com.bumptech.glide.util.Preconditions as Checks
import com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker.WriteLock as LockEntry
import com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker.WriteLockPool as LockPool
import app.metadata.AnnotationAndValueLoader
import app.metadata.AnnotationProtocol
import app.metadata.CallableKinds
import app.metadata.ClassContainer
import app.metadata.MetadataModule
import app.metadata.NameResolver
import app.metadata.ProtoContainer
import app.metadata.ProtoExtensions
import app.metadata.ProtoMessage
import app.metadata.ValueType
import app.metadata.proto.ProtoAnnotation
import app.metadata.proto.ProtoAnnotationArgumentValue
import app.metadata.proto.ProtoConstructor
import app.metadata.proto.ProtoEnumEntry
import app.metadata.proto.ProtoFunction
import app.metadata.proto.ProtoProperty
import app.metadata.proto.ProtoType
import app.metadata.proto.ProtoTypeParameter
import app.metadata.proto.ProtoValueParameter
import app.nav.NavOptionsFactory
import app.nav.NavOptionsSetup
import retrofit2.DefaultCallAdapterFactory.ExecutorCallbackCall as CallbackExecutorCall
import app.net.CallbackRunnable
import retrofit2.Call as RemoteCall
import retrofit2.Response as RemoteResponse
import retrofit2.Callback as ResponseCallback
import app.notifications.NotificationUtil
import io.reactivex.rxjava3.internal.operators.observable.ObservableCombineLatest as CombinedStream
import io.reactivex.rxjava3.disposables.Disposable as DisposableHandle
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty as EmptyStream
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach as ErrorHookStream
import io.reactivex.rxjava3.core.Observable as Stream
import io.reactivex.rxjava3.functions.Consumer as StreamConsumer
import io.reactivex.rxjava3.core.Flowable as StreamDefaults
import io.reactivex.rxjava3.functions.Function as StreamFunction
import io.reactivex.rxjava3.core.Observer as StreamObserver
import androidx.compose.runtime.saveable.SaverScope as SaveScope
import androidx.compose.runtime.saveable.Saver as StateSaver
import app.text.LabelSource
import androidx.work.impl.Processor
import androidx.work.impl.utils.StopWorkRunnable as StopWorkTask
import androidx.work.impl.StartStopToken as WorkSpecId
import androidx.work.impl.utils.taskexecutor.TaskExecutor as WorkTaskExecutor
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.response.KeywordDefinition
import com.cyriro.android.api.response.PutPasswordResponse
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.exceptions.CompositeException
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.ArrayDeque
import java.util.Objects
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * Shared adapter whose behaviour is selected by [kind]; [target] and [extra] hold the
 * objects each variant works on.
 */
@Suppress("UNCHECKED_CAST")
class NotificationModel : ViewRoot, StreamConsumer, StrongCache, AnnotationAndValueLoader, StreamFunction,
    ResponseCallback, StateSaver, StreamObserver, TrimmingStrategy {
    /**
     * Chosen once at construction and never changed. The typed constructors fix it (for example
     * 14, 5, 8, 6, 12, 0, 28, 11, 17 and 7), while the kind-only constructors take it from the
     * caller. Methods that branch on it fall back to their else branch for any kind they do not
     * list.
     */
    @JvmField
    val kind: Int
    /**
     * The primary collaborator, whose runtime type depends on kind. Every method casts it without
     * checking, so calling a method meant for another kind fails with ClassCastException.
     */
    @JvmField
    var target: Any?
    @JvmField
    var extra: Any?

    constructor(kind: Int, target: Any?, extra: Any?) {
        // Stores both objects exactly as given. The caller must pass a kind whose methods expect
        // target and extra to have these types.
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    // Stores the two objects in swapped order.
    constructor(kind: Int, o: Any?, o2: Any?, swapped: Boolean) {
        // The Boolean value is never read; o2 becomes target and o becomes extra.
        this.kind = kind
        this.target = o2
        this.extra = o
    }

    /**
     * Kind 14 keeps the observed state in extra and registers a listener wrapping this object with
     * the registry. target is assigned an empty HashSet only after the registration call returns.
     */
    constructor(registry: Registry, state: ObservedState) {
        this.kind = 14
        this.extra = state
        registry.register(RegistryListener(0, this))
        this.target = HashSet<Any?>()
    }

    /**
     * Kind 5 stores the preferences as target and the notification helper as extra.
     */
    constructor(appPreferences: AppPreferences, notificationUtil: NotificationUtil) {
        this.kind = 5
        this.target = appPreferences
        this.extra = notificationUtil
    }

    /**
     * Kind 8 pairs the resources with a formatter that writes the full month name, a two-digit day
     * and a four-digit year, using the default locale.
     */
    constructor(resources: Resources) {
        this.kind = 8
        this.target = resources
        this.extra = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
    }

    /**
     * Kind 6 stores the label source as target and the resources as extra.
     */
    constructor(p: LabelSource, resources: Resources) {
        this.kind = 6
        this.target = p
        this.extra = resources
    }

    /**
     * Only kinds 13 and 15 get prepared fields; every other kind passed here starts with both
     * slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
                // 512 is only the starting capacity, and the buffer grows as needed. extra writes
                // into the same buffer that target exposes, so bytes written through extra are
                // read back from target.
                val bos = ByteArrayOutputStream(512)
                target = bos
                extra = DataOutputStream(bos)
            }
            15 -> {
                // releaseLock depends on this exact shape: a map from key to lock entry in target,
                // and a lock pool in extra.
                target = HashMap<Any?, Any?>()
                extra = LockPool(8)
            }
            else -> {
                target = null
                extra = null
            }
        }
    }

    constructor(target: Any?) {
        this.kind = 12
        this.target = target
        // Records the thread that ran the constructor, not the thread that later uses the object.
        this.extra = Thread.currentThread()
    }

    constructor(target: WorkDatabase_Impl) {
        // getDependentWorkIds reads target as the work database.
        this.kind = 0
        this.target = target
        this.extra = DependencyInsertionAdapter(target, 0)
    }

    constructor(block: Array<TrimmingStrategy>) {
        // trim reads target as the ordered strategies and falls back to this default strategy in
        // extra.
        this.kind = 28
        this.target = block
        this.extra = DefaultTrimStrategy(29)
    }

    constructor(module: MetadataModule, resolver: ClassResolver, protocol: AnnotationProtocol) {
        // The annotation-loading methods read the protocol's extension descriptors from target and
        // resolve each annotation through the reader in extra.
        this.kind = 11
        this.target = protocol
        this.extra = AnnotationReader(module, resolver)
    }

    constructor(processor: Processor, workTaskExecutor: WorkTaskExecutor) {
        // stopWork reads the processor from target and runs tasks on the executor in extra.
        this.kind = 17
        this.target = processor
        this.extra = workTaskExecutor
    }

    constructor(maxSize: Long, weakCache: WeakCache) {
        // Kind 7 backs the strong memory cache: target is the weak cache that takes oversize
        // images, and extra is the sized LRU map.
        this.kind = 7
        this.target = weakCache
        val cache = SizedLruCache()
        cache.owner = this
        cache.maxSize = maxSize
        // Passing true as the third argument orders entries by access instead of insertion, so
        // each lookup moves the key to the most-recent end and the least recently used entry stays
        // first.
        cache.map = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        // The size check runs after the cache object is built, but a failure still aborts
        // construction. A maxSize of 0 or less throws, so no instance ever exists with an empty
        // budget.
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        this.extra = cache
    }

    /**
     * Forwards the upstream subscription unchanged to the downstream observer held in target.
     */
    override fun onSubscribe(disposable: DisposableHandle) {
        when (kind) {
            26 -> (target as StreamObserver).onSubscribe(disposable)
            else -> (target as StreamObserver).onSubscribe(disposable)
        }
    }

    /**
     * Kind 4 handles the deep link stored in extra and ignores value. Every other kind treats
     * value as a level-up action for the controller in target.
     */
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                // The user counts as logged out when the "CompositeKey" preference is missing, or
                // when u1_2.n applied to it yields null.
                var loggedIn = true
                val handler = target as DeepLinkHandler
                val compositeKey = handler.appPreferences.storage.preferences.getString("CompositeKey", null)
                if ((if (compositeKey != null) u1_2.n(compositeKey) else null) == null) {
                    loggedIn = false
                }
                val uri = extra as Uri
                val action = DeepLinkParser.action(uri)
                // A link with no recognised action is dropped silently.
                if (action != null) {
                    val emailLinks = handler.emailLinks
                    val host = handler.host
                    if (action == "emailAuth") {
                        // When logged out, the app navigates to a fixed destination unless it is
                        // already showing. This avoids stacking a duplicate copy, and the link is
                        // then passed to the email handler whether or not the user is logged in.
                        if (!loggedIn) {
                            val activity = host as LaunchActivity
                            val destination = activity.navController.currentDestination
                            if (destination == null || destination.id != 2131362544) {
                                activity.navController.navigate(2131362544, null, null)
                            }
                        }
                        emailLinks.handle(uri)
                    } else {
                        val linkOpener = handler.linkOpener
                        if (action == "activateLicense") {
                            val license = uri.getQueryParameter("license")
                            // A missing license parameter ends handling. A logged-in user gets the
                            // license activated directly, while a logged-out user has the link
                            // handed to B1_2.J with the opener's context.
                            if (license != null) {
                                if (loggedIn) {
                                    handler.licenseActivator.activate(license)
                                } else {
                                    B1_2.J(linkOpener.context, uri)
                                }
                            }
                        } else if (action == "referrals" && loggedIn) {
                            val params = UtmParams(UtmSource.APP_REFERRAL, UtmMedium.DEEP_LINK)
                            handler.referralLauncher.launch(params)
                        } else {
                            val destination = (host as LaunchActivity).navController.currentDestination
                            // Short-circuit order matters here: emailLinks.handle runs only when
                            // the current destination matches. Any other case clears the pending
                            // link with an empty Optional before the URI is handed off.
                            if (destination == null || destination.id != 2131362162 || !emailLinks.handle(uri)) {
                                emailLinks.pendingLink.emit(Optional.empty<Any>())
                                B1_2.J(linkOpener.context, uri)
                            }
                        }
                    }
                }
            }
            else -> {
                val action = value as LevelUpAction
                val controller = target as LevelUpController
                if (action == PreviousPage) {
                    // The binding is force-unwrapped, so paging while the dialog has no binding
                    // throws NullPointerException. setCurrentItem is called with smooth scrolling
                    // enabled.
                    val pager = (controller.dialog.binding!! as LevelUpBinding).pager
                    pager.setCurrentItem(pager.currentItem - 1, true)
                } else if (action == NextPage) {
                    val pager = (controller.dialog.binding!! as LevelUpBinding).pager
                    pager.setCurrentItem(pager.currentItem + 1, true)
                } else if (action == Upgrade) {
                    (extra as LevelUpViewModel).upgradeEvents.emit(Unit)
                    controller.planLauncher.launch(ChoosePlanParams(PlanSource.LEVEL_UP_SETUP, 6))
                } else if (action is StartQuiz) {
                    // The dialog is dismissed before navigating, and the quiz parameters travel in
                    // the bundle under "Params".
                    controller.dialog.dismiss()
                    val activity = controller.host as LaunchActivity
                    val bundle = bundleOf("Params" to action.params)
                    val options = NavOptionsFactory.create(NavOptionsSetup(1))
                    activity.navController.navigate(2131363103, bundle, options)
                } else if (action != Close) {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Kind 16 maps a trigger to a stream of exam-switch results. Kind 19 turns exam metadata into
     * a countdown, kind 22 stores keyword definitions, and every other kind applies a password
     * response.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            16 -> {
                val viewModel = target as ExamSwitchViewModel
                val state = viewModel.currentState() as ExamSwitchState
                val groupState = viewModel.currentState() as ExamSwitchState
                val modeState = viewModel.currentState() as ExamSwitchState
                val group: ExamGroup = groupState.examGroup
                var exam: ExamMetadata? = null
                // The state is re-read for each check. A selected exam is used only in SWITCH_EXAM
                // mode, when it differs from the current exam and its group has exactly one
                // version. Otherwise, in SELECT_VERSION mode, the group's selected version is used
                // if it differs from the current exam.
                val selected = if (modeState.mode == SwitchMode.SWITCH_EXAM) state.selection.exam else null
                if (selected != null &&
                    selected != (viewModel.currentState() as ExamSwitchState).currentExam &&
                    group.versions.size == 1
                ) {
                    exam = selected
                } else if ((viewModel.currentState() as ExamSwitchState).mode == SwitchMode.SELECT_VERSION) {
                    val version = group.selectedVersion
                    if (version != null && version != (viewModel.currentState() as ExamSwitchState).currentExam) {
                        exam = version
                    }
                }
                if (exam != null) {
                    // combineLatest emits only after both sources have produced an item, so
                    // results never appear sooner than the one-second timer. For example, a switch
                    // that finishes in 200 ms still surfaces at about 1 s. LOADING is emitted
                    // first, and any error becomes a single ON_ERROR item.
                    val sources = listOf(
                        Stream.timer(1L, TimeUnit.SECONDS, viewModel.scheduler).map(ExamSwitchSteps.IGNORE_TICK),
                        (extra as ExamSwitcher).switchTo(exam, true, false).toStream()
                    )
                    val combiner = SwitchCombiner(15, viewModel, exam, false)
                    CombinedStream(sources, combiner, StreamDefaults.BUFFER_SIZE, 2)
                        .onErrorReturn(SwitchResults.ON_ERROR)
                        .startWithItem(SwitchResults.LOADING)
                } else {
                    // When no switch is needed, the stream completes without emitting anything.
                    EmptyStream.INSTANCE
                }
            }
            19 -> {
                val userExamMetadata = value as UserExamMetadata
                val now = extra as LocalDateTime
                val examDate = userExamMetadata.examDate
                var daysLeft: Int? = null
                if (examDate != null) {
                    // Counts whole calendar days and ignores time of day. A current date on the
                    // 10th and an exam on the 13th of the same month gives 3, and an exam already
                    // past gives a negative number.
                    daysLeft = ChronoUnit.DAYS.between(now.toLocalDate(), examDate.value.toLocalDate()).toInt()
                }
                val viewModel = target as ExamCountdownViewModel
                // The prompt flag is cleared when there is no exam date or the exam is today or
                // later. Only a date in the past leaves the flag set.
                if (viewModel.datePromptFlag.get() && (daysLeft == null || daysLeft >= 0)) {
                    viewModel.datePromptFlag.set(false)
                }
                ExamCountdown(daysLeft, now)
            }
            22 -> {
                val keywords = value as List<KeywordDefinition>
                val repository = target as ExamRepository
                val store = repository.store
                val array = keywords.toTypedArray()
                // The full list is persisted under a key built from the exam id and "Keywords"
                // before the in-memory map is replaced and emitted.
                store.putArray(ExamRepository.storageKey((extra as ExamMetadata).examId, "Keywords"), array)
                // Definitions are grouped by their keyword text and keep their original order
                // within each group. For example, keywords a, a, b give a→2 items and b→1 item.
                val grouped = keywords.groupBy { it.keyword }
                repository.keywordsByTerm = grouped
                repository.keywordsRelay.emit(grouped)
                Unit
            }
            else -> {
                val response = value as PutPasswordResponse
                // Builds a copy of the user in target with only the session token replaced. That
                // copy is stored under "User" and then handed to the repository.
                val user = (target as ParseUser).copy(sessionToken = response.sessionToken)
                val repository = extra as ExamRepository
                repository.store.put(user, "User")
                repository.updateUser(user)
                Unit
            }
        }
    }

    override fun onNext(t: Any?) {
        when (kind) {
            26 -> (target as StreamObserver).onNext(t)
            else -> {
                // For kinds other than 26, each item is mapped through the function in extra. A
                // thrown exception or a null result ends the stream: the error is passed to v1_2.v
                // and routed to onError, and no item goes downstream.
                val v: Any?
                try {
                    v = (extra as StreamFunction).apply(t)
                    Objects.requireNonNull(v, "The mapper function returned a null value.")
                } catch (e: Throwable) {
                    v1_2.v(e)
                    onError(e)
                    return
                }
                (target as StreamObserver).onNext(v)
            }
        }
    }

    /**
     * Asks the LRU map to shrink toward a size of -1, below any non-negative total.
     */
    override fun clear() = (extra as SizedLruCache).trimToSize(-1L)

    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        proto: ProtoValueParameter
    ): List<*> {
        // A proto with no parameter-annotation extension yields an empty list. Otherwise each
        // annotation is resolved with the container's name resolver.
        val i = proto.getExtension((target as AnnotationProtocol).parameterAnnotation) as List<ProtoAnnotation>?
        return (i ?: emptyList()).map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadBackingFieldAnnotations(container: ProtoContainer, proto: ProtoProperty): List<*> {
        // The cast still checks target's type, but the result is always an empty list.
        target as AnnotationProtocol
        val i = emptyList<ProtoAnnotation>()
        return i.map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: ProtoEnumEntry): List<*> {
        val i = proto.getExtension((target as AnnotationProtocol).enumEntryAnnotation) as List<ProtoAnnotation>?
        return (i ?: emptyList()).map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadTypeAnnotations(proto: ProtoType, nameResolver: NameResolver): ArrayList<*> {
        // There is no container here, so the resolver passed in by the caller is used. The result
        // is copied into a new ArrayList.
        val i = proto.getExtension((target as AnnotationProtocol).typeAnnotation) as List<ProtoAnnotation>?
        return ArrayList((i ?: emptyList()).map { (extra as AnnotationReader).readAnnotation(it, nameResolver) })
    }

    override fun loadDelegateFieldAnnotations(container: ProtoContainer, proto: ProtoProperty): List<*> {
        // As with backing fields, the cast checks target's type and the result is always empty.
        target as AnnotationProtocol
        val i = emptyList<ProtoAnnotation>()
        return i.map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun getRoot(): View {
        return when (kind) {
            // Kind 1 returns target as a CoordinatorLayout; every other kind expects a TextView.
            1 -> target as CoordinatorLayout
            else -> target as TextView
        }
    }

    /**
     * Reports the LRU map's current total size.
     */
    override fun getSize(): Long = (extra as SizedLruCache).size()

    override fun loadReceiverAnnotations(container: ProtoContainer, proto: ProtoMessage, callableKind: Int): List<*> {
        val protocol = target as AnnotationProtocol?
        if (proto is ProtoFunction) {
            protocol!!
        } else {
            if (proto !is ProtoProperty) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = CallableKinds.ordinal(callableKind)
            // The rejection text maps the raw callableKind, not its ordinal, to a name. Any
            // unmapped value prints "null".
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " +
                        when (callableKind) {
                            1 -> "FUNCTION"
                            2 -> "PROPERTY"
                            3 -> "PROPERTY_GETTER"
                            4 -> "PROPERTY_SETTER"
                            else -> "null"
                        }
                )
            }
            protocol!!
        }
        // A null target throws at the force-unwraps above, but when nothing throws the result is
        // always an empty list.
        val list = emptyList<ProtoAnnotation>()
        return list.map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) }
    }

    override fun loadAnnotationDefaultValue(container: ProtoContainer, proto: ProtoProperty, expectedType: ValueType): Any? {
        // Default values are never loaded, whatever the arguments.
        return null
    }

    override fun restore(t: Any?): Any? {
        // restore and save delegate to two function objects: extra restores and target saves. The
        // constructor must have stored functions with these shapes.
        return (extra as (Any?) -> Any?).invoke(t)
    }

    override fun save(o: SaveScope, s: Any?): Any? {
        return (target as (SaveScope, Any?) -> Any?).invoke(o, s)
    }

    override fun loadPropertyConstant(container: ProtoContainer, proto: ProtoProperty, expectedType: ValueType): Any? {
        // Returns null when the property carries no compile-time value extension. Otherwise the
        // value is resolved against the expected type.
        val value = ProtoExtensions.getOrNull(proto, (target as AnnotationProtocol).compileTimeValue) as ProtoAnnotationArgumentValue?
            ?: return null
        return (extra as AnnotationReader).resolveValue(expectedType, value, container.nameResolver as NameResolver)
    }

    override fun loadTypeParameterAnnotations(proto: ProtoTypeParameter, nameResolver: NameResolver): ArrayList<*> {
        val i = proto.getExtension((target as AnnotationProtocol).typeParameterAnnotation) as List<ProtoAnnotation>?
        return ArrayList((i ?: emptyList()).map { (extra as AnnotationReader).readAnnotation(it, nameResolver) })
    }

    override fun get(key: CacheKey): CacheValue? {
        // Because the map is access-ordered, a hit also marks the key as most recently used. A new
        // Value wraps the stored image and extras.
        val entry = ((extra as SizedLruCache).map as LinkedHashMap<Any?, Any?>)[key] as CacheEntry?
        if (entry != null) {
            return CacheValue(entry.image, entry.extras)
        }
        return null
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Arrays of 1024 elements or fewer are returned untouched.
        if (elements.size <= 1024) return elements
        val strategies = target as Array<TrimmingStrategy>
        var trimmed = elements
        // Only the first strategy is tried before the fallback.
        for (index in 0 until 1) {
            val strat = strategies[index]
            if (trimmed.size <= 1024) break
            trimmed = strat.trim(elements)
        }
        if (trimmed.size > 1024) {
            return (extra as DefaultTrimStrategy).trim(trimmed)
        }
        return trimmed
    }

    override fun onError(e: Throwable) {
        var error = e
        when (kind) {
            26 -> {
                // For kind 26, the error hook runs before the error is passed downstream. If the
                // hook itself throws, downstream receives a CompositeException holding both
                // errors.
                try {
                    (extra as ErrorHookStream).onErrorHook.accept(error)
                } catch (e2: Throwable) {
                    v1_2.v(e2)
                    error = CompositeException(error, e2)
                }
                (target as StreamObserver).onError(error)
            }
            else -> (target as StreamObserver).onError(error)
        }
    }

    /**
     * Failures and responses are not delivered on the calling thread. Each is wrapped with the
     * delegate callback from target and posted to the executor of the call in extra.
     */
    override fun onFailure(call: RemoteCall, t: Throwable) {
        (extra as CallbackExecutorCall).callbackExecutor.execute(CallbackRunnable(this, target as ResponseCallback, t, 7))
    }

    override fun onResponse(call: RemoteCall, n: RemoteResponse) {
        (extra as CallbackExecutorCall).callbackExecutor.execute(CallbackRunnable(this, target as ResponseCallback, n, 6))
    }

    override fun loadCallableAnnotations(container: ProtoContainer, proto: ProtoMessage, callableKind: Int): List<*> {
        // Constructors and functions use their own extensions. For properties, ordinal 1 reads the
        // property annotations, 2 the getter and 3 the setter. Any other ordinal or message type
        // throws, and a missing extension yields an empty list.
        val protocol = target as AnnotationProtocol?
        val list: List<ProtoAnnotation>? =
            when {
                proto is ProtoConstructor -> proto.getExtension(protocol!!.constructorAnnotation) as List<ProtoAnnotation>?
                proto is ProtoFunction -> proto.getExtension(protocol!!.functionAnnotation) as List<ProtoAnnotation>?

                proto is ProtoProperty -> when (CallableKinds.ordinal(callableKind)) {
                    1 -> proto.getExtension(protocol!!.propertyAnnotation) as List<ProtoAnnotation>?
                    2 -> proto.getExtension(protocol!!.propertyGetterAnnotation) as List<ProtoAnnotation>?
                    3 -> proto.getExtension(protocol!!.propertySetterAnnotation) as List<ProtoAnnotation>?

                    else -> throw IllegalStateException("Unsupported callable kind with property proto")
                }

                else -> throw IllegalStateException("Unknown message: $proto")
            }

        return (list ?: emptyList()).map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) }
    }

    /**
     * Evicts entries until the map's total fits the given size.
     */
    override fun trimToSize(size: Long) = (extra as SizedLruCache).trimToSize(size)

    override fun remove(key: CacheKey): Boolean {
        // A removed entry has its size subtracted and is reported to entryRemoved with no
        // replacement. The return value says whether the key was present.
        val x = extra as SizedLruCache
        val liveData = (x.map as LinkedHashMap<Any?, Any?>).remove(key)
        if (liveData != null) {
            x.totalSize = x.size() - x.sizeOf(key, liveData)
            x.entryRemoved(key, liveData, null)
        }
        return liveData != null
    }

    override fun set(key: CacheKey, bitmap: CachedImage, exif: Map<*, *>, size: Long) {
        val x = extra as SizedLruCache
        val maxSize = x.maxSize
        val entries = x.map as LinkedHashMap<Any?, Any?>
        // An image that fits the budget replaces any existing entry: the new size is added, the
        // old size subtracted, the old entry reported along with its replacement, and the map
        // trimmed back to maxSize.
        if (size <= maxSize) {
            val d = CacheEntry(bitmap, exif, size)
            val liveData = entries.put(key, d)
            x.totalSize = x.size() + x.sizeOf(key, d)
            if (liveData != null) {
                x.totalSize = x.size() - x.sizeOf(key, liveData)
                x.entryRemoved(key, liveData, d)
            }
            x.trimToSize(x.maxSize)
            return
        }
        // An oversize image goes only to the weak cache, after any strong entry for the same key
        // is dropped. For example, with maxSize 100, an image of size 150 is sent to the weak
        // cache, so a stale strong copy cannot be served.
        val liveData = entries.remove(key)
        if (liveData != null) {
            x.totalSize = x.size() - x.sizeOf(key, liveData)
            x.entryRemoved(key, liveData, null)
        }
        (target as WeakCache).set(key, bitmap, exif, size)
    }

    override fun loadClassAnnotations(container: ClassContainer): ArrayList<*> {
        // Reads the class-annotation extension from the class proto and resolves each entry with
        // the container's resolver, returning a new ArrayList.
        val classAnnotation = (target as AnnotationProtocol).classAnnotation
        val i = container.classProto.getExtension(classAnnotation) as List<ProtoAnnotation>?
        return ArrayList((i ?: emptyList()).map { (extra as AnnotationReader).readAnnotation(it, container.nameResolver as NameResolver) })
    }

    fun createMarker() {
        // target holds the marker's file name and extra the store whose root directory receives an
        // empty file. An existing file is left as it is, and an IOException is logged rather than
        // thrown.
        val fileName = target as String
        try {
            val store = extra as FileStore
            File(store.rootDir as File, fileName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $fileName", e)
        }
    }

    fun getDependentWorkIds(s: String?): ArrayList<String?> {
        // Returns the IDs of work rows that list the given ID as a prerequisite. A null argument
        // is bound as SQL NULL.
        val k = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (s == null) {
            k.bindNull(1)
        } else {
            k.bindString(1, s)
        }
        val database: WorkDatabase = target as WorkDatabase_Impl
        database.b()
        val result = database.m(k)
        // The cursor is closed and the query released in the finally block, even if reading a row
        // throws.
        try {
            val arrayList = ArrayList<String?>(result.count)
            while (result.moveToNext()) {
                // Null IDs are kept as null entries in the list.
                arrayList.add(if (result.isNull(0)) null else result.getString(0))
            }
            return arrayList
        } finally {
            result.close()
            k.release()
        }
    }

    fun releaseLock(safeKey: String) {
        // Only the bookkeeping runs while holding this object's monitor; the lock itself is
        // unlocked after the block. A missing key throws from checkNotNull, and a count below 1
        // throws.
        val entry = synchronized(this) {
            val found = (target as HashMap<Any?, Any?>)[safeKey]
            Checks.checkNotNull(found, "Argument must not be null")
            val entry = found as LockEntry
            val interestedThreads = entry.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $safeKey" + ", interestedThreads: ${entry.interestedThreads}"
                )
            }
            entry.interestedThreads = interestedThreads - 1
            // The entry leaves the map only when the last interested thread releases it. For
            // example, with two holders the first release leaves the count at 1 and the entry in
            // place.
            if (entry.interestedThreads == 0) {
                val removed = (target as HashMap<Any?, Any?>).remove(safeKey) as LockEntry
                if (removed != entry) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $entry" +
                                ", but actually removed: $removed, safeKey: $safeKey"
                    )
                }
                val pool = extra as LockPool
                // The pool queue has its own monitor. At most 10 spare entries are kept for reuse,
                // and extra ones are discarded.
                synchronized(pool.queue as ArrayDeque<Any?>) {
                    if ((pool.queue as ArrayDeque<Any?>).size < 10) {
                        (pool.queue as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
            entry
        }
        entry.lock.unlock()
    }

    fun stopWork(workSpecId: WorkSpecId, idCount: Int) {
        // Builds a stop task for the given ID and count with false as its flag, then runs it on
        // the work executor, so the caller does not wait for it to finish.
        val generationalId = StopWorkTask(target as Processor, workSpecId, false, idCount)
        (extra as WorkTaskExecutor).execute(generationalId)
    }
}
