/*
 * Packs many unrelated roles into one class: each constructor fixes an integer kind and fills two
 * untyped slots, first and second, with the objects that role works on. Methods that serve several
 * roles branch on kind. Most other methods cast first or second straight to the type they expect,
 * so a caller may use only the methods that match the constructor it chose, or the cast fails. The
 * roles include a plugin pipeline run in a fixed Before, Enrichment, Destination order, a
 * WebSocket handshake step that checks the negotiated extensions before opening, image option
 * builders that move hardware bitmaps to ARGB_8888, lookahead-aware node sets, Rx adapters and
 * observers, and a tag query on WorkDatabase.
 */
package app.bridge

import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import account.details.State as AccountDetailsState
import account.details.AccountDetailsViewModel
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNode
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import cache.StartValue
import callbacks.ClientAction
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.request.PutPasswordRequest
import com.cyriro.android.api.response.ParseError
import com.cyriro.android.api.response.ParseErrorResponse
import com.cyriro.android.api.response.PutFlaggedQuestionsResponse
import exams.ExamRepository
import exams.ExamSelector
import handlers.BoundHandler
import holders.SourceWrapper
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import mappers.StreamErrorHandler
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext as ErrorHandledObservable
import parse.MessageError
import app.updatepassword.PasswordFunctions
import password.PasswordResultHandler
import password.PasswordViewModel
import progress.ActionSetProgress
import referrals.ReferralsLauncher
import app.referrals.ReferralsSheet
import app.sync.AccountManager
import repository.ParseErrorCode
import app.sync.ParseFailureException
import app.sync.SwitchingHandler
import reset.ResetAction
import retrofit2.HttpException
import schedulers.SchedulerHelper
import app.common.ExamSelectionResolver
import io.reactivex.rxjava3.internal.operators.single.SingleMap as MappedSingle
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess as PeekSingle
import app.tasks.TaskRunner

/**
 * Multi-role holder: [kind] selects the behaviour, and the meaning of [first] and [second]
 * depends on it.
 */
class HeaderRowBinding : ViewBinding, bc.e_2, ye.j_2, bc.b_2, Yb.f_2, bc.g_2, a2.n_2, ff.f_2, u0.d_2, Yb.l {
    /**
     * Set once by the constructor and never changed. a, accept, apply, getRoot and onError branch
     * on it, and any value they don't name falls to their fallback branch.
     */
    val kind: Int
    /**
     * Both slots are var: d fills first lazily, and instances built by the (kind, flag) or
     * plain-kind constructors can have them assigned after construction.
     */
    var first: Any? = null
    /**
     * Holds the second operand of each role. It is null unless a constructor or caller sets it,
     * which matters for requireAmplitude.
     */
    var second: Any? = null

    /**
     * Stores the arguments in the order they are named.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Takes second before first and stores each in its matching slot. flag only tells this
     * overload apart and has no effect.
     */
    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves first and second null, so any role used with this instance must assign them before
     * calling methods that cast them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 24. k() returns the BoundHandler made here, which receives this binding. The density,
     * layout-direction, canvas and size accessors all read or write fields of the scope's B
     * object.
     */
    constructor(scope: g5.s_2) {
        this.kind = 24
        this.second = scope
        this.first = BoundHandler(5, this)
    }

    /**
     * Kinds 7, 21 and 25 pre-fill both slots. Every other kind gets the plugin map in first and
     * leaves second null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                // Kind 7 backs add, contains and isNotEmpty, which treat first as the lookahead
                // set and second as the main set.
                this.first = NodeTracker(7)
                this.second = NodeTracker(7)
            }

            21 -> {
                this.first = Rect()
                this.second = Rect()
            }

            25 -> {
                this.first = AtomicReference<Any?>()
                this.second = v.e_2(0)
            }

            else -> {
                // Holds one B5.h_2 per listed B5.i_2 entry. applyPlugin and applyPlugins look
                // mediators up here, so a plugin type without an entry is never registered, and
                // applyPlugins returns null for that type.
                this.first = mapOf(
                    Pair(B5.i_2.Before, B5.h_2()),
                    Pair(B5.i_2.Enrichment, B5.h_2()),
                    Pair(B5.i_2.Destination, B5.h_2()),
                    Pair(B5.i_2.Utility, B5.h_2())
                )
            }
        }
    }

    /**
     * Kind 23: adapt delegates to wrapped and responseType returns wrapped.B, while the retrofit
     * value stays in first.
     */
    constructor(retrofit: ff.P_2, wrapped: gf.d_2) {
        this.kind = 23
        this.first = retrofit
        this.second = wrapped
    }

    /**
     * Kind 0 serves getTags, which casts first back to the database. second holds a
     * TagInsertAdapter built on the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.first = database
        this.second = TagInsertAdapter(database, 6)
        TagDeleteStatement(database, 20)
    }

    /**
     * Kind 12 fixes second once here. updateOptions and createOptions later call a() and c(size)
     * on it as an R4.d_2.
     */
    constructor(imageLoader: A4.y_2) {
        this.kind = 12
        this.first = imageLoader
        val sdkInt = Build.VERSION.SDK_INT
        // When R4.e_2.a is true the result is ActionSetProgress(false, 2) on every SDK level.
        // Otherwise SDK_INT 26 or 27 gets an R4.h_2 and every other level gets
        // ActionSetProgress(true, 2); for example, SDK_INT 28 with the flag false yields
        // ActionSetProgress(true, 2).
        this.second = if (R4.e_2.a) {
            ActionSetProgress(false, 2)
        } else if (sdkInt != 26 && sdkInt != 27) {
            ActionSetProgress(true, 2)
        } else {
            R4.h_2()
        }
    }

    /**
     * Kind 28: second becomes this binding's own anchor name, which linkTo uses as the key when it
     * writes to the container. Index 0 maps to "top" and 1 to "bottom"; any other index logs an
     * error and keeps "top".
     */
    constructor(index: Int, container: p1.f_2) {
        this.kind = 28
        this.first = container
        var anchorName = "top"
        if (index != 0) {
            if (index != 1) {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
            } else {
                anchorName = "bottom"
            }
        }
        this.second = anchorName
    }

    /**
     * Kind 15: second keeps the raw source and first a SourceWrapper around it.
     */
    constructor(source: SourceHolder) {
        this.kind = 15
        this.second = source
        this.first = SourceWrapper(source)
    }

    /**
     * Feeds the Before result into Enrichment and the enriched event into Destination. A null from
     * an earlier stage makes each later stage return null without running its plugins.
     * requireAmplitude runs first, so this throws while second is null.
     */
    fun process(incomingEvent: A5.a_2) {
        requireAmplitude()
        val beforeResult = applyPlugins(B5.i_2.Before, incomingEvent)
        val enrichmentResult = applyPlugins(B5.i_2.Enrichment, beforeResult)
        applyPlugins(B5.i_2.Destination, enrichmentResult)
    }

    /**
     * Returns the same options object unless its config extra is HARDWARE and second.a() is false.
     * In that case it copies every field into a new O4.m whose extras hold ARGB_8888 instead. For
     * example, HARDWARE input with a() false yields such a copy, while ARGB_8888 input comes back
     * as the identical instance.
     */
    fun updateOptions(options: O4.m): O4.m {
        var extras = options.j
        val configKey = O4.i_2.b
        val changed: Int
        if (A4.r.e(options, configKey) as Bitmap.Config? == Bitmap.Config.HARDWARE && !(second as R4.d_2).a()) {
            val map = extras.a.toMutableMap()
            val config = Bitmap.Config.ARGB_8888
            if (config != null) {
                map.put(configKey, config)
            } else {
                map.remove(configKey)
            }
            // toMutableMap works on a copy, so the incoming options' extras stay untouched.
            extras = A4.l(android.support.v4.media.session.b_2.R(map))
            changed = 1
        } else {
            changed = 0
        }
        if (changed != 0) {
            val diskCachePolicy = options.h
            val networkCachePolicy = options.i
            val context = options.a
            val size = options.b
            val scale = options.c
            val precision = options.d
            val diskCacheKey = options.e
            val fileSystem = options.f
            val memoryCachePolicy = options.g
            return O4.m(context, size, scale, precision, diskCacheKey, fileSystem, memoryCachePolicy, diskCachePolicy, networkCachePolicy, extras)
        }
        return options
    }

    /**
     * Posts a TaskRunner holding this binding and the action to the Handler in first, so the work
     * runs later on that handler's thread. With no handler the action is dropped silently.
     */
    fun dispatch(action: ResetAction) {
        val handler = first as Handler?
        if (handler != null) {
            handler.post(TaskRunner(4, this, action))
        }
    }

    /**
     * Kind 14 forwards the disposable to first, then replays the StartValue held in second through
     * e, except when that value is null or disposable.c() returns true. Every other kind only
     * forwards to first as a Yb.l.
     */
    override fun a(disposable: Zb.b_2) {
        when (kind) {
            14 -> {
                (first as Yb.f_2).a(disposable)
                val value = (second as StartValue).value
                if (value != null && !disposable.c()) {
                    (first as Yb.f_2).e(value)
                }
            }

            else -> (first as Yb.l).a(disposable)
        }
    }

    /**
     * Kind 8 ignores o and acts on the view model's subscription state. Every other kind treats o
     * as a PutFlaggedQuestionsResponse.
     */
    override fun accept(o: Any?) {
        when (kind) {
            8 -> {
                val expirationDate = ((first as AccountDetailsViewModel).currentState() as AccountDetailsState).subscription.expirationDate
                val fragment = second as AccountDetailsFragment
                // A present expiration date runs the fragment's manageSubscription. A null date
                // opens a help article through B1_2.K with the fragment host's context.
                if (expirationDate != null) {
                    fragment.manageSubscription.run()
                } else {
                    B1_2.K(fragment.host.context, "https://help.example/articles/cancel-subscription")
                }
            }

            else -> {
                // Replaces only flaggedQuestions in the cached metadata, sets that copy in memory
                // and then persists it under a key built from the CompositeKey in second. When no
                // metadata is cached, the response is discarded.
                val response = o as PutFlaggedQuestionsResponse
                val accountManager = first as AccountManager
                val userExamMetadata = accountManager.userExamMetadata
                if (userExamMetadata != null) {
                    val metadata = userExamMetadata.copy(flaggedQuestions = response.flaggedQuestions)
                    accountManager.setUserExamMetadata(metadata)
                    val storageKey = AccountManager.buildStorageKey(second as CompositeKey, "UserExamMetadata")
                    accountManager.storage.put(metadata, storageKey)
                }
            }
        }
    }

    /**
     * The first matching type wins, so the order matters for an object implementing several. A
     * Yb.b_2 or Yb.a_2 result is returned as it is, without wrapping.
     */
    override fun adapt(call: ff.d_2): Any? {
        // Only three result types get a wrapper, and each wrapping handler is given this binding.
        val adapted = (second as gf.d_2).adapt(call)
        if (adapted is Yb.k_2) {
            val handler = BoundHandler(3, this)
            return MappedSingle(adapted, handler, 2)
        }
        if (adapted is Yb.c_2) {
            val handler = SwitchingHandler(0, this)
            return ic.c_2(adapted, handler)
        }
        if (adapted is Yb.b_2) {
            return adapted
        }
        if (adapted is Yb.e_2) {
            val handler = StreamErrorHandler(4, this)
            return ErrorHandledObservable(adapted, handler, 1)
        }
        // Any type not checked above passes through unwrapped.
        return adapted
    }

    /**
     * Both branches ignore o. Kind 16 builds a password-change chain from the view model's account
     * manager; every other kind reads the local exam store and maps it through an ExamSelector.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            16 -> {
                val viewModel = first as PasswordViewModel
                val accountManager = viewModel.accountManager
                val password = second as String
                val user = accountManager.user
                val result: Yb.k_2
                // Without a stored user the chain is an error carrying an IllegalStateException.
                // That error still goes through the success mapper and result handler below.
                if (user != null) {
                    val request = PutPasswordRequest(password)
                    val client = accountManager.remoteApiClient
                    val currentUser = client.currentUser
                    val sessionToken = currentUser?.sessionToken
                    val call: Yb.k_2
                    // A missing current user or session token yields an INVALID_SESSION_TOKEN
                    // failure instead of a network call, so putPassword is only reached with a
                    // token.
                    if (currentUser != null && sessionToken != null) {
                        val userId = currentUser.objectId
                        call = client.api.putPassword(sessionToken, userId, request)
                    } else {
                        call = Yb.k_2.a(
                            ParseFailureException(
                                ParseErrorCode.INVALID_SESSION_TOKEN,
                                "Your session has expired, please log in again.",
                                null
                            )
                        )
                    }
                    // SingleDoOnSuccess runs the ClientAction on a successful response before the
                    // UserUpdateStep stage. applyScheduler then places the chain on the account
                    // manager's scheduler.
                    val clientAction = ClientAction(7, client)
                    result = SchedulerHelper.applyScheduler(
                        PeekSingle(call, clientAction, 0).c(UserUpdateStep(23, user, accountManager)),
                        accountManager.scheduler
                    )
                } else {
                    result = Yb.k_2.a(IllegalStateException("No user in the Datastore, cannot update password."))
                }
                // Both the user and no-user branches meet here: the result is mapped by
                // SUCCESS_MAPPER and handed to kc.l with a PasswordResultHandler bound to the view
                // model.
                val mapped = result.c(PasswordFunctions.SUCCESS_MAPPER)
                val resultHandler = PasswordResultHandler(viewModel, 2)
                return kc.l(mapped, resultHandler, null)
            }

            else -> {
                // SingleMap applies the selector to whatever the local store's source emits.
                val source = (first as ExamRepository).localStore.fetch()
                val selector = ExamSelector(second as ExamSelectionResolver, 0)
                return MappedSingle(source, selector, 0)
            }
        }
    }

    /**
     * The PeekSingle consumer sees each value before downstream does. If the consumer throws,
     * v1_2.v receives the throwable, downstream gets onError, and the value is never passed on.
     */
    override fun b(o: Any?) {
        val downstream = first as Yb.l
        try {
            (second as PeekSingle).consumer.accept(o)
        } catch (e: Throwable) {
            v1_2.v(e)
            downstream.onError(e)
            return
        }
        downstream.b(o)
    }

    /**
     * Null until d has wrapped a sequence.
     */
    override fun c(): Any? {
        return first as a2.y_2?
    }

    /**
     * Returns true in every case. When metadata.c and 4 is non-zero, no span is added. Otherwise
     * the first call wraps the sequence in an a2.y_2, reusing a Spannable directly and copying
     * anything else into a SpannableString, and each call adds an a2.w_2 span from start to end.
     * Later calls reuse that wrapper even if a different sequence is passed.
     */
    override fun d(sequence: CharSequence, start: Int, end: Int, metadata: a2.v_2): Boolean {
        if ((metadata.c and 4) > 0) {
            return true
        }
        if (first as a2.y_2? == null) {
            first = a2.y_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = a2.w_2(metadata)
        (first as a2.y_2).setSpan(span, start, end, 33)
        return true
    }

    override fun e(o: Any?) {
        (first as Yb.f_2).e(o)
    }

    /**
     * Kind 24 only. This getter and its setter j act on field a of the scope's B object. The other
     * pairs are getLayoutDirection and o on b, h and q on c, and getSize_NH_jbRc and l on d.
     */
    override fun getDensity(): f1.b_2 {
        return (second as g5.s_2).B.a
    }

    override fun getLayoutDirection(): f1.k_2 {
        return (second as g5.s_2).B.b
    }

    /**
     * Kind 1 holds a LinearLayout in first. Any other kind is read as a TextView.
     */
    override fun getRoot(): View {
        return when (kind) {
            1 -> first as LinearLayout
            else -> first as TextView
        }
    }

    override fun getSize_NH_jbRc(): Long {
        return (second as g5.s_2).B.d
    }

    override fun h(): Canvas {
        return (second as g5.s_2).B.c
    }

    /**
     * Hands the value from requireAmplitude to the plugin before registering it, so this throws
     * while second is null. A plugin whose type has no mediator in the map is set up but never
     * added.
     */
    fun applyPlugin(plugin: B5.j_2) {
        plugin.b(requireAmplitude())
        val mediator = (first as Map<*, *>)[plugin.type] as B5.h_2?
        if (mediator != null) {
            mediator.a.add(plugin)
        }
    }

    override fun j(value: f1.b_2) {
        val params = (second as g5.s_2).B
        params.a = value
    }

    /**
     * Returns the BoundHandler made by the scope constructor.
     */
    override fun k(): u0.h_2 {
        return first as BoundHandler
    }

    override fun l(size: Long) {
        (second as g5.s_2).B.d = size
    }

    /**
     * A lookahead-affecting node goes into both sets. Any other node goes only into the main set,
     * and only if the lookahead set does not already hold it. For example, a node added earlier
     * with affectsLookahead true is skipped by add(node, false).
     */
    fun add(node: LayoutNode, affectsLookahead: Boolean) {
        val mainSet = second as NodeTracker
        val lookaheadSet = first as NodeTracker
        if (affectsLookahead) {
            lookaheadSet.track(node)
            mainSet.track(node)
            return
        }
        if (!(lookaheadSet.contents as K0.A0_2).contains(node)) {
            mainSet.track(node)
        }
    }

    override fun o(value: f1.k_2) {
        val params = (second as g5.s_2).B
        params.b = value
    }

    /**
     * Forwards completion to first as a Yb.f_2 without checking kind.
     */
    override fun onComplete() {
        (first as Yb.f_2).onComplete()
    }

    /**
     * Kind 14 keeps its downstream as a Yb.f_2; every other kind reaching here keeps a Yb.l.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            14 -> (first as Yb.f_2).onError(error)
            else -> (first as Yb.l).onError(error)
        }
    }

    /**
     * Reports the transport failure to the Me.g_2 in first, with no response.
     */
    override fun onFailure(call: ye.i_2, error: IOException) {
        (first as Me.g_2).b(error, null)
    }

    /**
     * Finishes the handshake for the Me.g_2 in first. It checks the response and obtains its
     * streams, reads the negotiated extensions and records them, and closes the socket if they are
     * unacceptable. It then names and installs the streams and notifies the listener's onOpen.
     */
    override fun onResponse(call: ye.i_2, response: ye.I_2) {
        val exchange = response.N
        // If checking the response or getting its streams throws IOException, the failure is
        // reported together with the response. The response is passed to ze.b_2.c, the exchange
        // (when present) gets c(true, true, null), and nothing further runs.
        val streams = try {
            (first as Me.g_2).a(response, exchange)
            exchange.g()
        } catch (e: IOException) {
            (first as Me.g_2).b(e, response)
            ze.b_2.c(response)
            if (exchange != null) {
                exchange.c(true, true, null)
            }
            return
        }
        // Parse the negotiated Sec-WebSocket-Extensions header values.
        val headers = response.G
        // Headers with this name are read in order and all feed the same flags, so a repeated
        // header can mark duplicates.
        val size = headers.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unknownValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null
        for (i in 0 until size) {
            if (headers.c(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val header = headers.f(i)
                var pos = 0
                while (pos < header.length) {
                    // extensionEnd bounds the current extension at the next comma, and the token
                    // before its first semicolon names it.
                    val extensionEnd = ze.b_2.g(header, ',', pos, 0, 4)
                    val extensionTokenEnd = ze.b_2.f(header, ';', pos, extensionEnd)
                    val extensionToken = ze.b_2.A(pos, header, extensionTokenEnd)
                    var next = extensionTokenEnd + 1
                    // Only permessage-deflate is understood. A second occurrence in any of the
                    // matching headers marks unknownValues.
                    if (extensionToken.equals("permessage-deflate", ignoreCase = true)) {
                        if (perMessageDeflate) {
                            unknownValues = true
                        }
                        // Each pass reads one parameter between pos and the next semicolon.
                        // continue@parameters restarts the loop from next, which has already moved
                        // past that semicolon.
                        parameters@ while (true) {
                            pos = next
                            while (pos < extensionEnd) {
                                next = ze.b_2.f(header, ';', pos, extensionEnd)
                                var equalsIndex = ze.b_2.f(header, '=', pos, next)
                                val name = ze.b_2.A(pos, header, equalsIndex)
                                val value: String?
                                if (equalsIndex < next) {
                                    equalsIndex++
                                    value = de.i_2.a1(ze.b_2.A(equalsIndex, header, next))
                                } else {
                                    value = null
                                }
                                next++
                                if (name.equals("client_max_window_bits", ignoreCase = true)) {
                                    if (clientMaxWindowBits != null) {
                                        unknownValues = true
                                    }
                                    if (value != null) {
                                        clientMaxWindowBits = value.toIntOrNull()
                                    } else {
                                        clientMaxWindowBits = null
                                    }
                                    if (clientMaxWindowBits != null) {
                                        continue@parameters
                                    }
                                } else {
                                    // The no-context-takeover flags must appear at most once and
                                    // without a value. Breaking either rule sets unknownValues,
                                    // but the flag is still recorded.
                                    if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                        if (clientNoContextTakeover) {
                                            unknownValues = true
                                        }
                                        if (value != null) {
                                            unknownValues = true
                                        }
                                        pos = next
                                        clientNoContextTakeover = true
                                        continue
                                    }
                                    if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                        if (serverMaxWindowBits != null) {
                                            unknownValues = true
                                        }
                                        if (value != null) {
                                            serverMaxWindowBits = value.toIntOrNull()
                                        } else {
                                            serverMaxWindowBits = null
                                        }
                                        if (serverMaxWindowBits != null) {
                                            continue@parameters
                                        }
                                    } else if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                        if (serverNoContextTakeover) {
                                            unknownValues = true
                                        }
                                        if (value != null) {
                                            unknownValues = true
                                        }
                                        pos = next
                                        serverNoContextTakeover = true
                                        continue
                                    }
                                }
                                // Reached for unrecognised parameter names and for window-bits
                                // values that did not parse.
                                pos = next
                                unknownValues = true
                            }
                            // Set only after this extension's parameter list is used up.
                            perMessageDeflate = true
                            break
                        }
                    } else {
                        // Any other extension name counts as unknown, and pos moves just past the
                        // end of its name.
                        pos = next
                        unknownValues = true
                    }
                }
            }
        }
        // The parsed result is stored on the Me.g_2 even when the check below is about to close
        // it.
        val extensions = Me.h_2(
            perMessageDeflate,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unknownValues
        )
        (first as Me.g_2).d = extensions
        // The check passes only when nothing was unknown, client_max_window_bits was absent, and
        // server_max_window_bits is absent or within 8..15. For example, server_max_window_bits=10
        // alone passes, while client_max_window_bits=10 or server_max_window_bits=16 leads to the
        // close.
        run check@{
            if (!unknownValues && clientMaxWindowBits == null) {
                if (serverMaxWindowBits == null) {
                    return@check
                }
                val bits: Int = serverMaxWindowBits
                if (bits in 8..15) {
                    return@check
                }
            }
            val webSocket = first as Me.g_2
            // Under the Me.g_2's lock, its o collection is cleared before close is requested with
            // 1010 and the message. The open steps below still run afterwards.
            synchronized(webSocket) {
                webSocket.o.clear()
                webSocket.close(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }
        // The name joins ze.b_2.g, " WebSocket " and second's a.g(). Streams are installed before
        // the listener's onOpen, and d() runs last. Any exception in these steps is reported to
        // the Me.g_2 with no response.
        try {
            val name = ze.b_2.g + " WebSocket " + (second as ye.D_2).a.g()
            (first as Me.g_2).c(name, streams)
            val webSocket = first as Me.g_2
            webSocket.a.onOpen(webSocket, response)
            (first as Me.g_2).d()
        } catch (e: Exception) {
            (first as Me.g_2).b(e, null)
        }
    }

    /**
     * Opens the referrals sheet only when o is true; false, null and error are all ignored. The
     * UtmParams in first travel as the "UtmParams" argument, and the sheet is shown on the
     * launcher's fragment manager with the tag "ReferralsSheet".
     */
    override fun p(o: Any?, error: Throwable?) {
        if (o as Boolean? == true) {
            val params = first as UtmParams
            val sheet = ReferralsSheet()
            sheet.arguments = bundleOf(Pair("UtmParams", params))
            sheet.show((second as ReferralsLauncher).fragmentManager, "ReferralsSheet")
        }
    }

    override fun q(value: Canvas) {
        val params = (second as g5.s_2).B
        params.c = value
    }

    /**
     * Returns null when the event is null or the type has no mediator. Plugins run in list order,
     * and each non-destination plugin replaces the result with its a() output. Once that output is
     * null, the remaining plugins are passed over and null is returned.
     */
    fun applyPlugins(type: B5.i_2, event: A5.a_2?): A5.a_2? {
        var result = event
        val mediator = (first as Map<*, *>)[type] as B5.h_2?
        if (result != null) {
            if (mediator != null) {
                @Suppress("UNCHECKED_CAST")
                for (plugin in mediator.a as CopyOnWriteArrayList<B5.j_2>) {
                    if (result != null) {
                        val isDestination = plugin is B5.a_2
                        // A B5.a_2 never changes the result. When its D is false it is skipped.
                        // Otherwise the result passes through its own B's Before and Enrichment
                        // stages and then goes to f for an A5.c_2 or to g for anything else;
                        // exceptions are printed and swallowed.
                        if (isDestination) {
                            try {
                                val destination = plugin as B5.a_2
                                if (!destination.D) {
                                    continue
                                }
                                val timeline = destination.B
                                val beforeResult = timeline.applyPlugins(B5.i_2.Before, result)
                                val enrichmentResult = timeline.applyPlugins(B5.i_2.Enrichment, beforeResult)
                                if (enrichmentResult != null) {
                                    if (enrichmentResult is A5.c_2) {
                                        destination.f(enrichmentResult)
                                        continue
                                    }
                                    destination.g(enrichmentResult)
                                }
                                continue
                            } catch (e: Exception) {
                                e.printStackTrace()
                                continue
                            }
                        }
                        if (isDestination) {
                            result = null
                            continue
                        }
                        result = plugin.a(result)
                    }
                }
                return result
            }
            return null
        }
        return result
    }

    override fun responseType(): Type {
        return (second as gf.d_2).B
    }

    /**
     * With affectsLookahead only the lookahead set in first is checked. Otherwise a node in either
     * set counts.
     */
    fun contains(node: LayoutNode, affectsLookahead: Boolean): Boolean {
        val inLookahead = ((first as NodeTracker).contents as K0.A0_2).contains(node)
        if (affectsLookahead) {
            return inLookahead
        }
        return inLookahead || ((second as NodeTracker).contents as K0.A0_2).contains(node)
    }

    /**
     * The plugin entry points call this before using second, and it throws an exception shaped
     * like an uninitialized lateinit property.
     */
    fun requireAmplitude(): j5.d_2 {
        val amplitude = second as j5.d_2?
        if (amplitude == null) {
            throw UninitializedPropertyAccessException("lateinit property amplitude has not been initialized")
        }
        return amplitude
    }

    /**
     * Binds the id to parameter 1, or binds null through q(1) when the id is null. Returns each
     * distinct tag of that work spec, keeping null tags as null entries.
     */
    fun getTags(workSpecId: String?): ArrayList<String?> {
        val statement = D3.k_2.e(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            statement.q(1)
        } else {
            statement.j(1, workSpecId)
        }
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = database.m(statement)
        val list: ArrayList<String?>
        try {
            // The list is sized to the row count, and column 0 is the only column selected.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // Runs even when reading throws, so the cursor and statement are always released.
            cursor.close()
            statement.release()
        }
        return list
    }

    /**
     * True when either set holds at least one node.
     */
    fun isNotEmpty(): Boolean {
        return !(((second as NodeTracker).contents as K0.A0_2).isEmpty() && ((first as NodeTracker).contents as K0.A0_2).isEmpty())
    }

    /**
     * Maps anchor.b the same way as the kind-28 constructor. It then sends the container a list of
     * anchor.a as text, that anchor name, margin and goneMargin, keyed by the name in second. For
     * example, index 1 with margin 8 sends anchor.a, "bottom", 8 and goneMargin.
     */
    fun linkTo(anchor: l1.c_2, margin: Float, goneMargin: Float) {
        val index = anchor.b
        var anchorName = "top"
        if (index != 0) {
            if (index != 1) {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
            } else {
                anchorName = "bottom"
            }
        }
        val array: p1.b_2 = p1.a_2(CharArray(0))
        array.i(p1.g_2.i(anchor.a.toString()))
        array.i(p1.g_2.i(anchorName))
        array.i(p1.e_2(margin))
        array.i(p1.e_2(goneMargin))
        (first as p1.f_2).B(second as String, array)
    }

    /**
     * Builds options for a request at the given size. It falls back to ARGB_8888 when the
     * requested config is unusable, decides whether RGB565 may be used, and writes only the
     * changed extras over the request's merged extras.
     */
    fun createOptions(request: O4.g_2, size: P4.h_2): O4.m {
        val context = request.a
        val configKey = O4.i_2.b
        var config = A4.r.d(request, configKey) as Bitmap.Config?
        val allowRgb565Key = O4.i_2.g
        val allowRgb565 = A4.r.d(request, allowRgb565Key) as Boolean
        val transformationsKey = O4.h_2.a_3
        val noTransformations = (A4.r.d(request, transformationsKey) as List<*>).isEmpty()
        var useRgb565 = false
        // configValid is 0 only when transformations are present and the requested config is not
        // in R4.l.a.
        val configValid = if (!noTransformations && !R4.l.a.contains(A4.r.d(request, configKey) as Bitmap.Config?)) 0 else 1
        val requestedConfig = A4.r.d(request, configKey) as Bitmap.Config?
        val hardware = Bitmap.Config.HARDWARE
        // hardwareAllowed is 0 when HARDWARE was requested and either the O4.i_2.f extra is false
        // or second.c(size) is false. For example, HARDWARE with that extra false becomes
        // ARGB_8888.
        val hardwareAllowed = if (requestedConfig == hardware && (A4.r.d(request, configKey) as Bitmap.Config? == hardware
                    && !(A4.r.d(request, O4.i_2.f) as Boolean) || !(second as R4.d_2).c(size))) 0 else 1
        if (configValid == 0 || hardwareAllowed == 0) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB565 is turned on only when the request allows it, has no transformations, and the
        // final config is not ALPHA_8.
        if (allowRgb565 && (A4.r.d(request, transformationsKey) as List<*>).isEmpty() && config != Bitmap.Config.ALPHA_8) {
            useRgb565 = true
        }
        // For a key present in both maps, Kotlin's map plus keeps the entry from request.r.
        val map = (request.t.n.a + request.r.a).toMutableMap()
        // Only values that differ from the request's own are written, so unchanged keys keep their
        // merged value.
        if (config != A4.r.d(request, configKey) as Bitmap.Config?) {
            if (config != null) {
                map.put(configKey, config)
            } else {
                map.remove(configKey)
            }
        }
        if (useRgb565 != (A4.r.d(request, allowRgb565Key) as Boolean)) {
            map.put(allowRgb565Key, useRgb565)
        }
        val extras = A4.l(android.support.v4.media.session.b_2.R(map))
        val diskCachePolicy = request.j
        val networkCachePolicy = request.k
        val scale = request.p
        val precision = request.q
        val fileSystem = request.e
        val memoryCachePolicy = request.i
        // The disk cache key is null here, whereas updateOptions copies it from its input.
        return O4.m(context, size, scale, precision, null, fileSystem, memoryCachePolicy, diskCachePolicy, networkCachePolicy, extras)
    }

    companion object {
        @JvmStatic
        fun toParseFailure(binding: HeaderRowBinding, retrofit: ff.P_2, error: Throwable): Throwable {
            var failure: ParseFailureException? = null
            if (error is HttpException) {
                val response = error.B
                if (response == null || !response.a.e()) {
                    val errorResponse = error.B
                    if (errorResponse != null) {
                        val errorBody = errorResponse.c
                        if (errorBody != null) {
                            try {
                                val parsed = retrofit.d(ParseErrorResponse::class.java, arrayOf<Annotation>())
                                    .C(errorBody) as ParseErrorResponse?
                                if (parsed != null) {
                                    val code = ParseErrorCode.fromResponse(parsed)
                                    val detail = parsed.error
                                    val message = if (detail is MessageError) detail.message else ""
                                    val nestedError = if (detail is ParseError.NestedError) detail else null
                                    failure = ParseFailureException(code, message, nestedError)
                                }
                            } catch (e: Exception) {
                                // An unreadable error body falls back to the original error.
                            }
                        }
                    }
                }
            }
            return if (failure != null) failure else error
        }

        @JvmStatic
        fun linkTo(binding: HeaderRowBinding, anchor: l1.c_2) {
            // Links with zero margin and zero gone margin.
            binding.linkTo(anchor, 0f, 0f)
        }

        @JvmStatic
        fun of(vararg strings: String): HeaderRowBinding {
            try {
                val encoded = arrayOfNulls<Oe.n_2>(strings.size)
                val buffer = Oe.k_2()
                for (i in strings.indices) {
                    val value = strings[i]
                    val replacements = d5.a_2.F
                    // Byte 34 is written before each string and again after it.
                    buffer.e0(34)
                    val length = value.length
                    var last = 0
                    for (j in 0 until length) {
                        val c = value[j]
                        var replacement: String?
                        if (c < '\u0080') {
                            replacement = replacements[c.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < j) {
                            buffer.j0(last, value, j)
                        }
                        buffer.k0(replacement)
                        last = j + 1
                    }
                    if (last < length) {
                        buffer.j0(last, value, length)
                    }
                    buffer.e0(34)
                    buffer.C()
                    encoded[i] = buffer.F(buffer.C)
                }
                // strings.clone() keeps later changes to the caller's array out of this binding.
                return HeaderRowBinding(20, strings.clone(), Oe.b_2.g(*encoded))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }
}
