/*
 * One class serves as many different callbacks. The integer `kind`, fixed at construction, picks
 * which branch runs in accept, both apply overloads and toString. Each branch casts `payload`, and
 * often the incoming value, to the types that kind expects, so pairing a kind with the wrong
 * payload fails with ClassCastException. The SharedPreferences helpers, the memory-cache lookup
 * and key builder, and the network callback ignore `kind` and rely only on the type of `payload`.
 * The companion object builds cache results and parses path data, writing numbers into the
 * FloatArray held in a parser instance's `payload`.
 */
package app.dralelor

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.memory.MemoryCache
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.widget.PPLoadingButton
import dd.S
import app.sync.ExamDataStore
import java.time.LocalDate
import java.util.ArrayList
import java.util.LinkedHashMap
import quiz.QuizAction
import quiz.QuizState
import takequiz.TakeQuizBinder
import app.common.CurrentDateTimeWrapper

/**
 * One object implements six interfaces. Several of their methods (b, g, m, p) do nothing and k
 * returns null, so only accept, apply, get, t and toString carry behaviour, and most of that
 * depends on `kind`.
 */
class CallbackDispatcher : bc.g_2, bc.e_2, bc.c_2, S, ud.l, y.t_2 {
    /**
     * Never changes after construction. accept, both apply overloads and toString switch on it,
     * and any value not matched explicitly falls into each method's last branch.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because parsePathNodes replaces a parser's FloatArray with a larger copy when it
     * fills. Every other use only reads and casts it.
     */
    @JvmField
    var payload: Any? = null

    /**
     * General form. The caller must pass a payload whose type matches what the branches for this
     * kind cast to.
     */
    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Kind 13 is the only kind toString formats specially, using this payload.
     */
    constructor(packageFragment: qd.p_2) {
        kind = 13
        payload = packageFragment
    }

    /**
     * Kind 10. Only the first argument is kept as payload, and it is what getCacheValue and
     * newCacheKey cast payload to.
     */
    constructor(imageLoader: j4.m, requestService: f9.y_2) {
        kind = 10
        payload = imageLoader
    }

    /**
     * Kind 22 leaves payload null. Every other kind passed here starts with a fresh, empty
     * LinkedHashMap as its payload.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            22 -> {
            }
            else -> {
                payload = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 21. The two spring parameters are wrapped with a fixed third argument of 0.01f, and
     * get() returns that object.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        kind = 21
        payload = app.anim.E_2(dampingRatio, stiffness, 0.01f)
    }

    /**
     * Any kind not listed below falls into the last branch, which expects a Uri value and a
     * dashboard.DashboardPresenter payload.
     */
    override fun accept(value: Any?) {
        // Each branch casts both value and payload itself. Nothing is checked beforehand, so a
        // wrong value type surfaces as ClassCastException inside the branch.
        when (kind) {
            // Kind 1 forwards the action to the view model unchanged.
            1 -> {
                (payload as ScreenViewModel).onAction(value as ScreenAction)
            }
            2 -> {
                val action = value as app.dispatch3.ExamSelectionAction
                val controller = payload as app.dispatch3.ExamSelectionController
                // The dialog is dismissed before the action is examined, so every action, NoAction
                // included, closes whatever dialog is showing before a new dialog opens or
                // navigation happens.
                controller.dialogPresenter.dismiss()
                when (action) {
                    app.dispatch3.ShowInfoDialog -> {
                        // The message is resolved through the controller's context. The title
                        // resource and the single button config are passed to show() along with
                        // it.
                        val message = controller.context.getString(2132017211)
                        val buttons = arrayOf(
                            SimpleDialogFragment.ButtonConfig(2131362969, 2132018333, 2132083120, 2131099780)
                        )
                        controller.dialogPresenter.show(2132017212, message, buttons, true)
                    }
                    is app.dispatch3.OpenExam -> {
                        // The navigator must be a LaunchActivity. The exam's name and guid travel
                        // as the navigation arguments under the keys "examName" and "examGuid".
                        val activity = controller.navigator as LaunchActivity
                        val args = Q7.b_2.M(Pair("examName", action.examName), Pair("examGuid", action.examGuid))
                        activity.navController.n(2131361914, args, null)
                    }
                    app.dispatch3.OpenChoosePlan -> {
                        val activity = controller.navigator as LaunchActivity
                        // The choose-plan screen receives one argument, stored under "Params".
                        val args = Q7.b_2.M(Pair("Params", ChoosePlanParams(null, 5)))
                        activity.navController.n(2131361913, args, null)
                    }
                    app.dispatch3.SignOut -> {
                        // The session is cleared before navigating, and the launch view model is
                        // reset after the navigation call.
                        controller.sessionManager.clearSession()
                        val activity = controller.navigator as LaunchActivity
                        activity.navController.n(2131361912, null, null)
                        activity.launchViewModel().reset()
                    }
                    // Nothing happens beyond the dismissal above.
                    app.dispatch3.NoAction -> {
                    }
                }
            }
            6 -> {
                // Kind 6 takes no input from value. It only calls q() on the activity's nav
                // controller.
                val controller = payload as app.zaldenix.ExamListController
                (controller.navigator as LaunchActivity).navController.q()
            }
            8 -> {
                // `binding!!` throws NullPointerException if the fragment's binding is null, for
                // example when this runs without a view.
                val binding = (payload as TakeQuizFragment).binding!!
                (binding as A9.FragmentTakeQuizBinding).container.F(2131361933)
            }
            9 -> {
                val feedback = value as takequiz.AnswerFeedback
                val fragment = (payload as TakeQuizBinder).fragment
                // Picks one of two string resources by correctness. The resolved text is announced
                // on the root view, so an accessibility service can read it aloud.
                val messageRes = if (feedback.isCorrect) 2132018417 else 2132018418
                val binding = fragment.binding!! as A9.FragmentTakeQuizBinding
                val message = fragment.resources.getString(messageRes)
                binding.rootView.announceForAccessibility(message)
            }
            15 -> {
                val resId = value as Int
                // Only this one id closes the screen. Any other id passed to kind 15 is ignored.
                if (resId == 2131362092) {
                    (payload as chooseplan.ChoosePlanFragment).closeHandler.close()
                }
            }
            19 -> {
                val state = value as app.verification.FormState
                val fragment = payload as app.verification.FormFragment
                val binding = fragment.binding!!
                // Like kind 8, this requires a non-null binding, here of the form layout.
                val button: PPLoadingButton = (binding as A9.FragmentFormBinding).submitButton
                val isLoading = state.isLoading
                button.setLoading(isLoading)
                // The button is disabled for exactly as long as it shows loading, so the form
                // cannot be submitted again while a request runs.
                button.isEnabled = !isLoading
            }
            // Kind 20 passes the form action straight to the view model.
            20 -> {
                (payload as app.verification.FormViewModel).onAction(value as app.verification.FormAction)
            }
            else -> {
                // The dashboard's deep links: its presenter moves the pager to the Study or
                // Settings page.
                (payload as dashboard.DashboardPresenter).accept(value as Uri)
            }
        }
    }

    /**
     * Single-argument mapping. Kind 0 and kind 3 have their own branches, and every other kind is
     * treated as the choose-plan table toggle.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val position = value as Int
                // The position comes back paired with its view type from the fragment's adapter.
                // requireAdapter presumably throws when no adapter is set.
                PositionedViewType(position, (payload as ItemListFragment).requireAdapter().getItemViewType(position))
            }
            3 -> {
                val bundle = value as AppBundle
                val viewModel = payload as app.dispatch3.ExamSelectionViewModel
                // Filters by today's date and the stored selected exam guid, with a null search
                // query, then sorts with ExamComparator(1) before wrapping the list in
                // ExamSelectionLoaded.
                val exams = bundle.filterExams(
                    CurrentDateTimeWrapper.currentDate(),
                    viewModel.examDataStore.selectedExamGuid,
                    null
                ).sortedWith(app.dispatch3.ExamComparator(1))
                app.dispatch3.ExamSelectionLoaded(exams)
            }
            else -> {
                // The input value is ignored. The result is always the opposite of the current
                // expanded flag in the view model's state.
                val viewModel = payload as chooseplan.ChoosePlanViewModel
                val isExpanded = (viewModel.currentState() as chooseplan.ChoosePlanState).isTableExpanded
                val expand = !isExpanded
                // Only a collapse-to-expand change touches preferences. For example, with
                // isTableExpanded false the result is TableExpandedChanged(true) and the flag may
                // be written; with true the result is TableExpandedChanged(false) and nothing is
                // written.
                if (!isExpanded) {
                    val appPreferences = viewModel.appPreferences
                    // The flag is written once, the first time the table is expanded.
                    // Editor.apply() persists asynchronously, so the write may not have reached
                    // disk when this returns.
                    if (!appPreferences.prefs.getBoolean("HasExpandedChoosePlanTable", false)) {
                        val prefs = appPreferences.prefs
                        val editor = prefs.edit()
                        editor.putBoolean("HasExpandedChoosePlanTable", true)
                        editor.apply()
                    }
                }
                chooseplan.TableExpandedChanged(expand)
            }
        }
    }

    /**
     * Two-argument reducer form: the first argument is the incoming item and the second the
     * current state, and the return value is the new state.
     */
    override fun apply(first: Any?, second: Any?): Any? {
        return when (kind) {
            4 -> {
                val action = first as QuizAction
                val state = second as QuizState
                // Each QuizAction type replaces exactly one state field through copy(), leaving
                // the other fields as they were.
                when (action) {
                    is quiz.SelectionChanged -> state.copy(selection = action.value)
                    is quiz.ToggleChanged -> state.copy(enabled = action.enabled)
                    is quiz.CountChanged -> state.copy(count = action.count)
                }
            }
            else -> {
                // Every kind except 4 reaches this branch and is treated as the exam-list reducer.
                val bundle = first as AppBundle
                val state = second as app.zaldenix.ExamListState
                val viewModel = payload as app.zaldenix.ExamListViewModel
                val date: LocalDate = CurrentDateTimeWrapper.currentDate()
                val examDataStore: ExamDataStore = viewModel.examDataStore
                // Unlike kind 3, this filter passes the state's search query, so the list follows
                // what the user typed.
                val exams = bundle.filterExams(date, examDataStore.selectedExamGuid, state.searchQuery)
                // The selection is updated only when Ac.r.Z0 yields a non-null metadata for the
                // filtered list. Otherwise the stored guid is left as it was.
                val metadata = Ac.r.Z0(exams) as ExamMetadata?
                if (metadata != null) {
                    // This store write is a side effect of the reducer: it happens each time this
                    // branch runs with such a result.
                    examDataStore.updateSelectedExamGuid(metadata.examGuid)
                }
                app.zaldenix.ExamListLoaded(exams)
            }
        }
    }

    /**
     * commit() writes synchronously on the calling thread, and its success flag is discarded here.
     */
    fun remove(key: String) {
        (payload as SharedPreferences).edit().remove(key).commit()
    }

    override fun b() {
    }

    /**
     * Returns a cached entry only when request.q.B is true, the cache exists, a matching value is
     * found, and that value passes the config and size checks below. Every other path ends in the
     * final `return null`.
     */
    fun getCacheValue(request: u4.j_2, key: MemoryCache.Key, size: v4.i_2, scale: v4.h_2): s4.a_2? {
        if (request.q.B) {
            // With no cache value available, the lookup yields null and the method returns null.
            val memoryCache = (payload as j4.m).c.value as s4.b_2?
            val value: s4.a_2? = if (memoryCache != null) {
                // The first lookup goes through memoryCache.a. Only if that misses is the per-key
                // list in memoryCache.b searched.
                val strongValue = memoryCache.a.i(key)
                if (strongValue == null) {
                    val weakCache = memoryCache.b
                    // The list map and its counter are read and changed under the lock on
                    // weakCache, so concurrent lookups do not interleave.
                    synchronized(weakCache) {
                        val entries = weakCache.a[key] as ArrayList<*>?
                        var found: s4.a_2? = null
                        if (entries != null) {
                            val entryCount = entries.size
                            for (i in 0 until entryCount) {
                                // Entries are tried in list order. The first whose bitmap
                                // reference still returns a bitmap wins, and entries returning
                                // null are passed over.
                                val entry = entries[i] as s4.d_2
                                val bitmap = entry.b.get() as Bitmap?
                                val candidate = if (bitmap != null) s4.a_2(bitmap, entry.c) else null
                                if (candidate != null) {
                                    found = candidate
                                    break
                                }
                            }
                            // The counter is compared before it is incremented and goes up on
                            // every lookup that finds a list for the key. Once the value read is
                            // 10 or more, weakCache.a() runs on each such lookup.
                            if (weakCache.b++ >= 10) {
                                weakCache.a()
                            }
                        }
                        found
                    }
                } else {
                    strongValue
                }
            } else {
                null
            }
            if (value != null) {
                val bitmap = value.a
                val config = bitmap.config
                val isValid = run check@{
                    // A bitmap with a null config is checked as ARGB_8888. If f9.y_2.G rejects the
                    // request and config, the entry is not used.
                    if (f9.y_2.G(request, config ?: Bitmap.Config.ARGB_8888)) {
                        val isSampled = (value.b["coil#is_sampled"] as? Boolean) ?: false
                        // For this size value, only entries not marked "coil#is_sampled" are
                        // accepted. A missing flag counts as not sampled.
                        if (size == v4.i_2.c) {
                            !isSampled
                        } else {
                            // newCacheKey stores this extra only when the request has
                            // transformations. When present, the entry is valid only if it equals
                            // the requested size's string form exactly.
                            val transformationSize = key.C["coil#transformation_size"] as String?
                            if (transformationSize != null) {
                                transformationSize == size.toString()
                            } else {
                                val width = bitmap.width
                                val height = bitmap.height
                                val widthDimension = size.a
                                // A dimension that is not a v4.a_2 becomes Int.MAX_VALUE, which
                                // the exact-size test below treats as unconstrained.
                                val dstWidth = if (widthDimension is v4.a_2) widthDimension.a else Int.MAX_VALUE
                                val heightDimension = size.b
                                val dstHeight = if (heightDimension is v4.a_2) heightDimension.a else Int.MAX_VALUE
                                val multiplier = com.bumptech.glide.c_2.j(width, height, dstWidth, dstHeight, scale)
                                val allowInexactSize = z4.f_2.a(request)
                                if (allowInexactSize) {
                                    // Inexact requests never scale up, so the multiplier is capped
                                    // at 1.0. For instance, with a multiplier of 0.5, a 200x100
                                    // bitmap against a 100x100 target gives |100 - 0.5*200| = 0,
                                    // which passes on the width alone.
                                    val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                    if (Math.abs(dstWidth - downsample * width) <= 1.0
                                        || Math.abs(dstHeight - downsample * height) <= 1.0
                                    ) {
                                        return@check true
                                    }
                                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE
                                            || Math.abs(dstWidth - width) <= 1)
                                    && (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE
                                            || Math.abs(dstHeight - height) <= 1)
                                ) {
                                    // Exact requests pass when each side is unconstrained
                                    // (Int.MIN_VALUE or Int.MAX_VALUE) or within one pixel of the
                                    // bitmap. For example, a 99x100 bitmap passes for a 100x100
                                    // target.
                                    return@check true
                                }
                                // Fallback when neither early return fired. The entry is rejected
                                // if an exact request would need scaling (multiplier not 1.0), or
                                // if it would need enlarging (multiplier above 1.0) and the bitmap
                                // was sampled.
                                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                            }
                        }
                    } else {
                        false
                    }
                }
                if (isValid) {
                    return value
                }
            }
        }
        return null
    }

    /**
     * The arguments are in the reverse order of SharedPreferences.getLong: the default comes first
     * and the key second.
     */
    fun getLong(defaultValue: Long, key: String): Long {
        return (payload as SharedPreferences).getLong(key, defaultValue)
    }

    /**
     * A key set explicitly on the request wins outright. Otherwise the first matching keyer
     * supplies the base string, and transformation and parameter keys are added as extras. Null is
     * returned when no keyer produces a key.
     */
    @Suppress("UNCHECKED_CAST")
    fun newCacheKey(request: u4.j_2, data: Any, options: u4.m, eventListener: j4.b_2): MemoryCache.Key? {
        val explicitKey = request.e
        if (explicitKey != null) {
            return explicitKey
        }
        // Each element of the keyer list is a pair of keyer and class. The list order decides
        // which keyer is tried first.
        val keyers = (payload as j4.m).g.c
        val keyerCount = keyers.size
        var index = 0
        var cacheKey: String? = null
        while (index < keyerCount) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first
            // A keyer applies when its registered class is the data's class or a supertype of it.
            // If a matching keyer returns null, the search moves on to later keyers.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                cacheKey = (keyer as q4.b_2<Any>).a(data, options)
                if (cacheKey != null) {
                    break
                }
            }
            index++
        }
        if (cacheKey == null) {
            return null
        }
        // Only parameters whose b value is non-null contribute. Each is stored under the
        // parameter's name.
        val parameters = request.A.B
        val parameterKeys: Map<String, String> = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val keys = LinkedHashMap<String, String>()
            for ((parameterName, parameter) in parameters) {
                val parameterKey = parameter.b
                if (parameterKey != null) {
                    keys[parameterName] = parameterKey
                }
            }
            keys
        }
        val transformations = request.i
        // A request with neither transformations nor keyed parameters gets a key without extras.
        if (transformations.isEmpty() && parameterKeys.isEmpty()) {
            return MemoryCache.Key(cacheKey)
        }
        // Parameter keys go in first, then transformation keys. For two transformations the extras
        // gain "coil#transformation_0", "coil#transformation_1" and "coil#transformation_size".
        val extras = parameterKeys.toMutableMap()
        if (transformations.isNotEmpty()) {
            for (i in 0 until transformations.size) {
                val transformation = transformations[i]
                extras["coil#transformation_$i"] = transformation.cacheKey
            }
            // The size is recorded only alongside transformations. getCacheValue compares it
            // against the requested size by string equality.
            extras["coil#transformation_size"] = options.d.toString()
        }
        return MemoryCache.Key(cacheKey, extras)
    }

    override fun g(name: Bd.f_2, classId: Bd.b_2, entryName: Bd.f_2) {
    }

    /**
     * The index is ignored, and the same spring object comes back for every index. Only the kind
     * 21 constructor stores an app.anim.E_2 as payload.
     */
    override fun get(index: Int): app.anim.D_2 {
        return payload as app.anim.E_2
    }

    fun onNetworkUnavailable() {
        // The message is logged first, then the flag s on the checker's field a is set to true.
        val checker = payload as j5.d_2
        checker.k.d("AndroidNetworkListener, onNetworkUnavailable.")
        checker.a.s = true
    }

    /**
     * The value comes before the key. The return value is commit()'s synchronous success result.
     */
    fun putLong(value: Long, key: String): Boolean {
        return (payload as SharedPreferences).edit().putLong(key, value).commit()
    }

    override fun k(classId: Bd.b_2, name: Bd.f_2): ud.l? {
        return null
    }

    override fun m(name: Bd.f_2, value: Gd.f_2) {
    }

    override fun p(name: Bd.f_2, value: Any?) {
    }

    /**
     * Returns vd.b_2(this, 2) only when name.b() equals the string "b". Every other name yields
     * null.
     */
    override fun t(name: Bd.f_2): ud.m? {
        return when ("b") {
            name.b() -> {
                vd.b_2(this, 2)
            }
            else -> null
        }
    }

    /**
     * Kind 13 prints the package fragment followed by the key set of the map that V3.z_2.v
     * returns. Every other kind uses Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> {
                val packageFragment = payload as qd.p_2
                "$packageFragment: ${(V3.z_2.v(packageFragment.K, qd.p_2.O[0]) as Map<*, *>).keys}"
            }
            else -> {
                return super.toString()
            }
        }
    }

    companion object {
        /**
         * Builds a memory-cache result. The drawable wraps the cached bitmap using the request's
         * context resources. The disk cache key and the sampled flag are read from the value's
         * extras, falling back to null and false when absent. The last flag is true only when a
         * chain is given and its b is set.
         */
        @JvmStatic
        fun newResult(chain: G4.k_2?, request: u4.j_2, key: MemoryCache.Key, value: s4.a_2): u4.q_2 {
            val bitmap = value.a
            val resources = request.a.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = l4.f_2.MEMORY_CACHE
            val extras = value.b
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = (extras["coil#is_sampled"] as? Boolean) ?: false
            val isPlaceholderCached = chain != null && chain.b
            return u4.q_2(
                drawable,
                request,
                dataSource,
                key,
                diskCacheKey,
                isSampled,
                isPlaceholderCached
            )
        }

        // Parses SVG path data into path nodes; numbers are collected in the parser's float buffer.
        @JvmStatic
        fun parsePathNodes(parser: CallbackDispatcher, pathData: String): ArrayList<Any> {
            // Precondition: parser.payload must already hold a FloatArray of length at least 1,
            // since the first number is written to index 0 before any growth check.
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var index = 0
            // Characters at or below ' ', which includes spaces, tabs and newlines, are trimmed
            // from both ends before parsing.
            while (index < end && pathData[index] <= ' ') index++
            while (end > index && pathData[end - 1] <= ' ') end--
            var floatCount = 0
            // Each pass finds one command letter, collects the numbers that follow it, and turns
            // them into nodes.
            while (index < end) {
                var next = 0
                var command = '\u0000'
                // Find the next command letter; 'e' only appears inside exponents
                while (true) {
                    next = index + 1
                    command = pathData[index]
                    // OR-ing with 0x20 folds ASCII upper case to lower case. The product test then
                    // holds exactly when the folded code lies between 'a' and 'z' inclusive.
                    val lower = command.code or 0x20
                    // 'e' and 'E' are excluded so an exponent is never taken for a command. Any
                    // other letter is accepted here, and an unknown one throws when nodes are
                    // built.
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    index = next
                }
                if (command != '\u0000') {
                    // 'z' and 'Z' take no numbers, so number collection is skipped for them.
                    if ((command.code or 0x20) != 122) {
                        floatCount = 0
                        while (true) {
                            // Whitespace between numbers is skipped before each number is parsed.
                            if (next < end && pathData[next] <= ' ') {
                                next++
                                continue
                            }
                            val count = floatCount
                            // High 32 bits: index after the number; low 32 bits: float bits (NaN if none)
                            val packed: Long = run parse@{
                                val nanBits = Float.NaN.toRawBits().toLong() and 0xffffffffL
                                // At the end of the input the result is NaN, which stops number
                                // collection for this command.
                                if (next == end) {
                                    return@parse (next.toLong() shl 32) or nanBits
                                }
                                var ch = pathData[next]
                                val isNegative = ch == '-'
                                var numberStart: Int
                                if (isNegative) {
                                    numberStart = next + 1
                                    // A '-' must be followed by a digit or '.', otherwise no
                                    // number is read.
                                    if (numberStart == end) {
                                        return@parse (numberStart.toLong() shl 32) or nanBits
                                    }
                                    ch = pathData[numberStart]
                                    // Subtracting '0' and converting to Char wraps codes below '0'
                                    // to large values, so one unsigned comparison with 10 ('\n')
                                    // tests "not a digit".
                                    if ((ch.code - 48).toChar() >= '\n' && ch != '.') {
                                        return@parse (numberStart.toLong() shl 32) or nanBits
                                    }
                                } else {
                                    numberStart = next
                                }
                                val textLength = pathData.length
                                var signBits = 0L
                                var digitEnd = numberStart
                                var mantissa = 0L
                                // Integer digits accumulate into mantissa. digitEnd stops at the
                                // first non-digit, and ch holds that character.
                                while (digitEnd != end) {
                                    val digit = ch.code - 48
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + digit
                                    ch = if (++digitEnd < textLength) pathData[digitEnd] else '\u0000'
                                }
                                var digitCount = digitEnd - numberStart
                                var position: Int
                                val fractionStart: Int
                                var exponent = 0
                                if (digitEnd != end && ch == '.') {
                                    fractionStart = digitEnd + 1
                                    position = fractionStart
                                    // Read four fraction digits at once while they are all digits
                                    while (end - position >= 4) {
                                        val chunk = pathData[position].code.toLong() or
                                                (pathData[position + 1].code.toLong() shl 16) or
                                                (pathData[position + 2].code.toLong() shl 32) or
                                                (pathData[position + 3].code.toLong() shl 48)
                                        val offset = chunk - 13511005043687472L
                                        val fourDigits =
                                            if ((((chunk + 19703549022044230L) or offset) and 0x7f007f007f007fL.inv()) != 0L) {
                                                -1
                                            } else {
                                                ((offset * 281475406208040961L) ushr 48).toInt()
                                            }
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + fourDigits
                                        position += 4
                                    }
                                    var fractionChar = '\u0000'
                                    var hasChar: Boolean
                                    if (position < textLength) {
                                        fractionChar = pathData[position]
                                        hasChar = true
                                    } else {
                                        hasChar = false
                                    }
                                    while (true) {
                                        if (hasChar) {
                                            if (position != end) {
                                                val digit = fractionChar.code - 48
                                                if (digit.toChar() < '\n') {
                                                    mantissa = mantissa * 10L + digit
                                                    if (++position < textLength) {
                                                        fractionChar = pathData[position]
                                                        hasChar = true
                                                        continue
                                                    }
                                                    hasChar = false
                                                    continue
                                                }
                                            }
                                            // Each fraction digit lowers the exponent by one and
                                            // adds one to digitCount. For "12.5", mantissa becomes
                                            // 125 with exponent -1 and digitCount 3.
                                            exponent = fractionStart - position
                                            digitCount -= exponent
                                            ch = fractionChar
                                            break
                                        }
                                        fractionChar = '\u0000'
                                        hasChar = true
                                    }
                                } else {
                                    fractionStart = digitEnd
                                    position = fractionStart
                                }
                                // Input with no digits at all, such as "." or "-.", yields NaN.
                                // Parsing resumes after the consumed characters.
                                if (digitCount == 0) {
                                    return@parse (position.toLong() shl 32) or nanBits
                                }
                                var parseEnd: Int
                                var exponentValue: Int
                                // An optional 'e' or 'E' exponent with a sign is read next. For
                                // "1.5e3", mantissa is 15 and exponent becomes -1 + 3 = 2.
                                if ((ch.code or 0x20) == 101) {
                                    parseEnd = position + 1
                                    val signChar = if (parseEnd < textLength) pathData[parseEnd] else '\u0000'
                                    val negativeExponent = signChar == '-'
                                    if (negativeExponent || signChar == '+') {
                                        parseEnd = position + 2
                                    }
                                    var exponentDigit = pathData[parseEnd].code
                                    exponentValue = 0
                                    while (parseEnd != end) {
                                        exponentDigit -= 48
                                        if (exponentDigit.toChar() >= '\n') {
                                            break
                                        }
                                        // Digits past the point where the value reaches 1024 are
                                        // still consumed but no longer added, which keeps the Int
                                        // from overflowing on long exponents.
                                        if (exponentValue < 1024) {
                                            exponentValue = exponentValue * 10 + exponentDigit
                                        }
                                        exponentDigit = if (++parseEnd < textLength) pathData[parseEnd].code else 0
                                    }
                                    if (negativeExponent) {
                                        exponentValue = -exponentValue
                                    }
                                    exponent += exponentValue
                                } else {
                                    parseEnd = position
                                    exponentValue = 0
                                }
                                val truncated: Boolean
                                // Mantissas of more than 19 digits may have overflowed. Leading
                                // zeros (and dots) are first removed from the count, because they
                                // added nothing to the value.
                                if (digitCount > 19) {
                                    var skipChar = pathData[numberStart]
                                    var skipIndex = numberStart
                                    while (parseEnd != end && (skipChar == '0' || skipChar == '.')) {
                                        if (skipChar == '0') {
                                            digitCount--
                                        }
                                        if (++skipIndex < textLength) {
                                            skipChar = pathData[skipIndex]
                                            continue
                                        }
                                        skipChar = '\u0000'
                                    }
                                    // Still too long: the digits are re-read only until the
                                    // mantissa reaches 1000000000000000000. The exponent then
                                    // counts the dropped digits, and the result is marked
                                    // truncated.
                                    if (digitCount > 19) {
                                        var digit = pathData[numberStart].code
                                        mantissa = 0L
                                        while (numberStart != digitEnd
                                            && java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0
                                        ) {
                                            digit -= 48
                                            mantissa = mantissa * 10L + digit
                                            digit = if (++numberStart < textLength) pathData[numberStart].code else 0
                                        }
                                        if (java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                            exponent = digitEnd - numberStart + exponentValue
                                        } else {
                                            var fractionDigit = pathData[fractionStart].code
                                            var fractionIndex = fractionStart
                                            while (fractionIndex != position
                                                && java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0
                                            ) {
                                                fractionDigit -= 48
                                                mantissa = mantissa * 10L + fractionDigit
                                                if (++fractionIndex < textLength) {
                                                    fractionDigit = pathData[fractionIndex].code
                                                    continue
                                                }
                                                fractionDigit = 0
                                            }
                                            exponent = fractionStart - fractionIndex + exponentValue
                                        }
                                        truncated = true
                                    } else {
                                        truncated = false
                                    }
                                } else {
                                    truncated = false
                                }
                                val bits: Int
                                // Fast path: used for small exponents (-10 to 10) on an
                                // untruncated mantissa no larger than 16777216. It converts the
                                // mantissa directly and divides or multiplies by y0.b_2.a at the
                                // exponent's magnitude. For "12.5" that is 125 divided by
                                // y0.b_2.a[1].
                                if (-10 <= exponent && exponent < 11 && !truncated
                                    && java.lang.Long.compareUnsigned(mantissa, 16777216L) <= 0
                                ) {
                                    val significand = mantissa.toFloat()
                                    val powers = y0.b_2.a
                                    var result = if (exponent < 0) {
                                        significand / powers[-exponent]
                                    } else {
                                        significand * powers[exponent]
                                    }
                                    if (isNegative) {
                                        result = -result
                                    }
                                    bits = result.toRawBits()
                                } else if (mantissa == 0L) {
                                    // A zero mantissa keeps its sign, so "-0" yields negative
                                    // zero.
                                    bits = (if (isNegative) -0.0f else 0.0f).toRawBits()
                                } else if (-126 <= exponent && exponent < 128) {
                                    // Multiply by a 64-bit power of ten and round to a double
                                    val power = y0.b_2.b[exponent + 325]
                                    val shift = java.lang.Long.numberOfLeadingZeros(mantissa)
                                    val normalized = mantissa shl shift
                                    val low = normalized and 0xffffffffL
                                    val high = normalized ushr 32
                                    val powerLow = power and 0xffffffffL
                                    val powerHigh = power ushr 32
                                    val cross = powerHigh * low
                                    val product = high * powerHigh +
                                            ((high * powerLow + ((low * powerLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                            (cross ushr 32)
                                    // The shift is 9 or 10 depending on the product's top bit, so
                                    // that 54 significant bits remain for rounding by one.
                                    val upperBit = (product ushr 63).toInt()
                                    val shifted = product ushr (upperBit + 9)
                                    var leadingZeros = shift + (upperBit xor 1)
                                    val lowBits = product and 0x1ffL
                                    // Low bits that leave the rounding undecided fall back to the
                                    // library conversion, as does a biased exponent outside
                                    // 1..2046. That covers a low-bits value of 511, or 0 when the
                                    // two bits of shifted are exactly 01.
                                    if (lowBits != 511L && (lowBits != 0L || (3L and shifted) != 1L)) {
                                        var rounded = (shifted + 1L) ushr 1
                                        // Rounding can carry into the next power of two. The
                                        // exponent is then bumped by one and the fraction reset.
                                        if (rounded >= 9007199254740992L) {
                                            leadingZeros--
                                            rounded = 4503599627370496L
                                        }
                                        val fraction = rounded and 0x10000000000000L.inv()
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - leadingZeros
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val doubleBits = (biasedExponent shl 52) or fraction
                                            if (isNegative) {
                                                signBits = Long.MIN_VALUE
                                            }
                                            // The double is assembled with its sign, then narrowed
                                            // to a Float.
                                            bits = Double.fromBits(doubleBits or signBits).toFloat().toRawBits()
                                        } else {
                                            // The substring begins at `next`, so any '-' sign is
                                            // part of what String.toFloat parses.
                                            bits = pathData.substring(next, parseEnd).toFloat().toRawBits()
                                        }
                                    } else {
                                        bits = pathData.substring(next, parseEnd).toFloat().toRawBits()
                                    }
                                } else {
                                    bits = pathData.substring(next, parseEnd).toFloat().toRawBits()
                                }
                                (parseEnd.toLong() shl 32) or (bits.toLong() and 0xffffffffL)
                            }
                            // Unpacks the resume index from the upper 32 bits and the float bits
                            // from the lower 32.
                            next = (packed ushr 32).toInt()
                            val number = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!number.isNaN()) {
                                // Each number is stored at index count. Once the array is full it
                                // is replaced by one twice as large, holding the old contents. For
                                // example, a 4-slot array receiving its 4th number becomes an
                                // 8-slot array.
                                val floats = parser.payload as FloatArray
                                floatCount = count + 1
                                floats[count] = number
                                if (floatCount >= floats.size) {
                                    val grown = FloatArray(floatCount * 2)
                                    parser.payload = grown
                                    System.arraycopy(floats, 0, grown, 0, floats.size)
                                }
                            } else {
                                // A NaN result is not stored and ends collection for this command.
                                // The next pass then looks for a command letter from this point
                                // on, so commas after a number are skipped before the loop checks
                                // whether to stop.
                                floatCount = count
                            }
                            while (next < end && pathData[next] == ',') next++
                            if (next >= end || number.isNaN()) {
                                break
                            }
                        }
                    }
                    // The buffer is read again because collection may have replaced it with a
                    // larger array.
                    index = next
                    val floats = parser.payload as FloatArray
                    // Numbers left over beyond the last full group are dropped. For example, 'L'
                    // with 5 numbers makes two nodes and ignores the fifth. A letter outside this
                    // set throws IllegalArgumentException naming it.
                    when (command) {
                        'z', 'Z' -> nodes.add(y0.j_2.c)
                        'm' -> {
                            // The first pair of a relative move becomes y0.v_2. Any further pairs
                            // become y0.u_2, the same node that 'l' makes, matching the SVG rule
                            // that extra move coordinates are line segments.
                            val last = floatCount - 2
                            if (last >= 0) {
                                nodes.add(y0.v_2(floats[0], floats[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(y0.u_2(floats[i], floats[i + 1]))
                                }
                            }
                        }
                        'M' -> {
                            val last = floatCount - 2
                            if (last >= 0) {
                                // The absolute move follows the same rule: the first pair makes
                                // y0.n_2 and later pairs make y0.m, as 'L' does.
                                nodes.add(y0.n_2(floats[0], floats[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(y0.m(floats[i], floats[i + 1]))
                                }
                            }
                        }
                        'l' -> {
                            for (i in 0..floatCount - 2 step 2) {
                                nodes.add(y0.u_2(floats[i], floats[i + 1]))
                            }
                        }
                        'L' -> {
                            for (i in 0..floatCount - 2 step 2) {
                                nodes.add(y0.m(floats[i], floats[i + 1]))
                            }
                        }
                        'h' -> {
                            // Horizontal and vertical commands make one node per number.
                            for (i in 0 until floatCount) {
                                nodes.add(y0.t_2(floats[i]))
                            }
                        }
                        'H' -> {
                            for (i in 0 until floatCount) {
                                nodes.add(y0.l(floats[i]))
                            }
                        }
                        'v' -> {
                            for (i in 0 until floatCount) {
                                nodes.add(y0.z_2(floats[i]))
                            }
                        }
                        'V' -> {
                            for (i in 0 until floatCount) {
                                nodes.add(y0.A_2(floats[i]))
                            }
                        }
                        'c' -> {
                            // Cubic curves take six numbers per node. With fewer than six numbers
                            // the range is empty and no node is added.
                            for (i in 0..floatCount - 6 step 6) {
                                nodes.add(
                                    y0.s_2(floats[i], floats[i + 1], floats[i + 2], floats[i + 3], floats[i + 4], floats[i + 5])
                                )
                            }
                        }
                        'C' -> {
                            for (i in 0..floatCount - 6 step 6) {
                                nodes.add(
                                    y0.k_2(floats[i], floats[i + 1], floats[i + 2], floats[i + 3], floats[i + 4], floats[i + 5])
                                )
                            }
                        }
                        's' -> {
                            // Smooth cubic and quadratic commands take four numbers per node,
                            // smooth quadratic ones two.
                            for (i in 0..floatCount - 4 step 4) {
                                nodes.add(y0.x_2(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        'S' -> {
                            for (i in 0..floatCount - 4 step 4) {
                                nodes.add(y0.p_2(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        'q' -> {
                            for (i in 0..floatCount - 4 step 4) {
                                nodes.add(y0.w_2(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        'Q' -> {
                            for (i in 0..floatCount - 4 step 4) {
                                nodes.add(y0.o_2(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        't' -> {
                            for (i in 0..floatCount - 2 step 2) {
                                nodes.add(y0.y_2(floats[i], floats[i + 1]))
                            }
                        }
                        'T' -> {
                            for (i in 0..floatCount - 2 step 2) {
                                nodes.add(y0.q_2(floats[i], floats[i + 1]))
                            }
                        }
                        'a' -> {
                            for (i in 0..floatCount - 7 step 7) {
                                // Arcs take seven numbers. The fourth and fifth become flags: true
                                // for any value that Float.compare does not find equal to 0.0f.
                                nodes.add(
                                    y0.r(
                                        floats[i], floats[i + 1], floats[i + 2],
                                        java.lang.Float.compare(floats[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(floats[i + 4], 0.0f) != 0,
                                        floats[i + 5], floats[i + 6]
                                    )
                                )
                            }
                        }
                        'A' -> {
                            for (i in 0..floatCount - 7 step 7) {
                                nodes.add(
                                    y0.i_2(
                                        floats[i], floats[i + 1], floats[i + 2],
                                        java.lang.Float.compare(floats[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(floats[i + 4], 0.0f) != 0,
                                        floats[i + 5], floats[i + 6]
                                    )
                                )
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                } else {
                    // No command letter was found, so index moves to the end and the outer loop
                    // finishes.
                    index = next
                }
            }
            // Nodes come back in the order their commands and number groups appear in the input.
            return nodes
        }
    }
}
