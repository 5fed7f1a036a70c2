/*
 * Each instance is tagged by an integer variant, set by its constructor, that decides what the two
 * untyped fields element and collection hold. Every interface method casts those fields to the
 * types its variant stored, so callers must only invoke the methods that match how the instance
 * was built; a mismatch fails at the cast. Only accept, getRoot and toString branch on the tag
 * itself. Variant 28's name list and entry map are shared by getOrAddEntryList and
 * getResourceClasses under the instance lock. The companion functions are standalone helpers that
 * need no instance.
 */
package app.multi

import G.I_2
import I.E_2
import I0.j0_2
import I0.k0_2
import N1.G_2
import android.content.Context
import android.content.res.Resources
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.os.RemoteException
import android.text.Html
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.node.LayoutNode
import androidx.core.graphics.Insets
import androidx.lifecycle.J_2
import androidx.lifecycle.K_2
import app.calendar.DateRanges
import app.data.UserRepository
import app.launch.LaunchPresenter
import app.launch.LaunchRouter
import app.model.QuizMode
import app.notify.NotificationDependencies
import app.ralsaro.ReminderType
import app.ralsaro.State
import app.reminders.StateUpdate
import app.ralsaro.RalsaRoPresenter
import app.util.DateProvider
import app.util.ThemeManager
import com.google.android.gms.cloudmessaging.zzd
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.UserData
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.services.NotificationService
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream

class MultiHandler : Q3.a_2, k0_2, bc.e_2<Any?, Any?>, bc.g_2<Any?>, V3.y_2, R5.k_2<Any?>,
    bc.c_2<Any?, Any?, Any?>, Yb.l<Any?>, androidx.appcompat.view.a_2 {

    /**
     * Read only by accept, getRoot and toString; every other method trusts the caller to use an
     * instance built with the right variant.
     */
    val variant: Int
    /**
     * Untyped first slot whose meaning depends entirely on variant, for example a View for variant
     * 0 or a String write key for variant 13.
     */
    var element: Any? = null
    /**
     * Untyped second slot paired with element, for example a lazy InputMethodManager for variant 0
     * or a request factory for variant 13.
     */
    var collection: Any? = null

    /**
     * Stores both slots exactly as given. For example, accept's variant 10 branch expects a
     * LaunchPresenter in element and a LaunchRouter in collection supplied here.
     */
    constructor(variant: Int, element: Any?, collection: Any?) {
        this.variant = variant
        this.element = element
        this.collection = collection
    }

    constructor(s: String, data: String) {
        variant = 27
        element = s
        collection = data
    }

    /**
     * Accepts the binder only for one of two messenger descriptors, and exactly one of element or
     * collection ends up non-null. Any other descriptor is logged and rejected with
     * RemoteException before either field is set.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        variant = 12
        val interfaceDescriptor = binder.interfaceDescriptor
        if (interfaceDescriptor == "android.os.IMessenger") {
            element = Messenger(binder)
            collection = null
        } else {
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor.toString())
                throw RemoteException()
            }
            collection = zzd(binder)
            element = null
        }
    }

    /**
     * settings reads element as the write key, and upload reads collection as the request factory.
     */
    constructor(writeKey: String, requestFactory: gf.c_2) {
        variant = 13
        element = writeKey
        collection = requestFactory
    }

    /**
     * Builds empty containers for the given tag; the variant 18 branch must call setState only
     * after both of its fields are assigned, because setState reads both.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            8 -> element = a0.d_2(arrayOfNulls<LayoutNode>(16))
            14 -> {
                // Used by getSessionsCount: the map holds each string's assigned number, and the
                // counter supplies the next one, starting at 0.
                element = ConcurrentHashMap<String, Int>()
                collection = AtomicInteger(0)
            }
            15 -> {
                element = LinkedHashMap<Any?, Any?>()
                collection = LinkedHashMap<Any?, Any?>()
            }
            18 -> {
                element = K_2<Any?>()
                collection = g4.j_2<Any?>()
                setState(V3.y_2.m)
            }
            19 -> {
                element = Y6.z_2(13)
                collection = Fe.b_2(16)
            }
            // Variant 20 leaves both slots null.
            20 -> {
            }
            28 -> {
                // The ordered name list and the per-name entry lists used by getOrAddEntryList and
                // getResourceClasses.
                element = ArrayList<String>()
                collection = HashMap<String, MutableList<Any?>>()
            }
            else -> {
                // Any tag not listed above, including 10, gets an empty set and map here.
                element = LinkedHashSet<Any?>()
                collection = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(resources: Resources) {
        variant = 9
        element = resources
        // The pattern prints the full month name and an unpadded day, such as "March 5" in an
        // English locale.
        collection = DateTimeFormatter.ofPattern("MMMM d")
    }

    /**
     * The third argument is accepted but not stored.
     */
    constructor(e_: E_2, u_: A.u_2, a_: I.A_2) {
        variant = 4
        element = e_
        collection = u_
    }

    constructor(view: View) {
        variant = 0
        element = view
        // LazyThreadSafetyMode.NONE does no locking, so the first inputMethodManager call, which
        // resolves the service from the view's context, should come from a single thread.
        collection = lazy(LazyThreadSafetyMode.NONE) {
            (element as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    constructor(i_: I_2) {
        variant = 6
        element = i_
        // Per-content-type counts rebuilt by c on every call.
        collection = LinkedHashMap<Any?, Int>()
    }

    /**
     * Copies both lists into primitive arrays sized by list. list1 must be at least that long or
     * indexing throws; any extra positions are ignored.
     */
    constructor(list: ArrayList<Int>, list1: ArrayList<Float>) {
        variant = 5
        val size = list.size
        val colors = IntArray(size)
        val positions = FloatArray(size)
        element = colors
        collection = positions
        for (i1 in 0 until size) {
            colors[i1] = list[i1]
            positions[i1] = list1[i1]
        }
    }

    /**
     * Two colors spread evenly, at positions 0 and 1.
     */
    constructor(i1: Int, i2: Int) {
        variant = 5
        element = intArrayOf(i1, i2)
        collection = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Converts both platform insets to the compat type so toString can print them.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        variant = 11
        element = Insets.toCompatInsets(bounds.lowerBound)
        collection = Insets.toCompatInsets(bounds.upperBound)
    }

    /**
     * Three colors at positions 0, 0.5 and 1, so the middle color sits exactly halfway.
     */
    constructor(i1: Int, i2: Int, i3: Int) {
        variant = 5
        element = intArrayOf(i1, i2, i3)
        collection = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * e, n and s delegate to element, while f and s also work on the stored collection.
     */
    constructor(a_: k.A_2, a_1: androidx.appcompat.view.a_2) {
        variant = 29
        collection = a_
        element = a_1
    }

    /**
     * Ignores its argument and always reports APPLIED after applying the stored state to the
     * stored presenter.
     */
    override fun apply(o: Any?): Any? {
        RalsaRoPresenter.applyState(element as RalsaRoPresenter, collection as State)
        return StateUpdate.APPLIED
    }

    /**
     * Fills the in-memory repository and its relays first, then writes the cache, and emits
     * lastUpdated only after every step above. Note that putObject takes the value first and the
     * key second, while putArray takes the key first. User, Subscriptions and ReferralInfo use
     * fixed keys; the rest are scoped by the CompositeKey in collection.
     */
    override fun apply(o: Any?, o1: Any?): Any? {
        val data = o as UserData
        val qotd = o1 as List<Question>
        val repository = element as UserRepository
        val user = data.user
        repository.setUser(user)
        val examMetadata = data.examMetadata
        repository.setExamMetadata(examMetadata)
        val subscriptions = data.subscriptions
        repository.setSubscriptions(subscriptions)
        repository.setQuizzes(data.quizzes)
        repository.setQotd(qotd)
        val referralInfo = data.referralInfo
        repository.referralInfo = referralInfo
        // A null referral or null flags pushes nothing, so those relays keep whatever they last
        // emitted.
        if (referralInfo != null) {
            repository.referralInfoRelay.e(referralInfo)
        }
        repository.setSubjectsWithLevels(data.subjectsWithLevels)
        // associateBy keeps the last metric for a repeated serial; two metrics for serial 5 leave
        // only the later one in the map.
        val metrics = data.globalQuestionMetrics.associateBy { it.questionSerial }
        repository.globalMetrics = metrics
        repository.globalMetricsRelay.e(metrics)
        val assignments = data.assignments
        repository.assignmentsRelay.e(assignments)
        val flags = data.flags
        if (flags != null) {
            repository.flagsRelay.e(flags)
        }
        val cache = repository.cache
        cache.putObject(user, "User")
        cache.putArray("Subscriptions", subscriptions.toTypedArray())
        val key = collection as CompositeKey
        cache.putObject(examMetadata, UserRepository.cacheKey(key, "UserExamMetadata"))
        cache.putArray(UserRepository.cacheKey(key, "Quizzes"), data.quizzes.toTypedArray())
        cache.putArray(UserRepository.cacheKey(key, "Qotd"), qotd.toTypedArray())
        // Reads the list back from the repository after the setter above instead of taking it from
        // data.
        cache.putArray(UserRepository.cacheKey(key, "SubjectsWithLevels"), repository.subjectsWithLevels.toTypedArray())
        cache.putArray(UserRepository.cacheKey(key, "GlobalQuestionMetrics"), data.globalQuestionMetrics.toTypedArray())
        cache.putArray(UserRepository.cacheKey(key, "Assignments"), assignments.toTypedArray())
        if (referralInfo != null) {
            cache.putObject(referralInfo, "ReferralInfo")
        }
        val now = DateProvider.now()
        repository.lastUpdatedRelay.e(now)
        return Unit
    }

    override fun a(b_: Zb.b_2) {
        cc.a_2.d(element as kc.f_2, b_)
    }

    /**
     * Variant 10 applies the saved theme before navigating. Every other variant clears
     * pendingEmail on a copy of the user, writing the cache before updating the repository.
     */
    override fun accept(o: Any?) {
        when (variant) {
            10 -> {
                val presenter = element as LaunchPresenter
                val theme = presenter.preferences.getTheme()
                ThemeManager.applyTheme(theme)
                ((collection as LaunchRouter).activity as LaunchActivity).navController.q()
            }
            else -> {
                val user = (element as ParseUser).copy(pendingEmail = null)
                val repository = collection as UserRepository
                repository.cache.putObject(user, "User")
                repository.setUser(user)
            }
        }
    }

    override fun b(o: Any?) {
        (collection as Yb.l<Any?>).b(o)
    }

    // Keeps at most 7 reusable slots per content type.
    override fun c(j0_: j0_2) {
        // Clearing the map makes counts apply to this pass only. Items are visited in order, so
        // for nine items of one type the first seven stay and the last two are removed. A null
        // content type counts as a key of its own.
        val map = collection as LinkedHashMap<Any?, Int>
        map.clear()
        val iterator = j0_.B.iterator()
        while (iterator.hasNext()) {
            val contentType = (element as I_2).b(iterator.next())
            val count = map[contentType] ?: 0
            if (count == 7) {
                iterator.remove()
                continue
            }
            map[contentType] = count + 1
        }
    }

    override fun d(o: Any?, file: File, h_: R5.h_2): Boolean {
        // Unwraps the bitmap, wraps it with element, and lets collection write it to the file.
        val bitmap = ((o as T5.z_2<*>).get() as BitmapDrawable).bitmap
        val d_ = a6.d_2(element as U5.a_2, bitmap)
        return (collection as a6.b_2).d(d_, file, h_)
    }

    override fun e(b_: androidx.appcompat.view.b_2, k_: o.k_2): Boolean {
        return (element as androidx.appcompat.view.a_2).e(b_, k_)
    }

    /**
     * Lets the wrapped callback finish first, then updates the stored owner. Any animator still
     * held in Z has b() called on it before a new one, targeting 0, replaces it. The owner's V is
     * reported to O and then cleared.
     */
    override fun f(b_: androidx.appcompat.view.b_2) {
        (element as androidx.appcompat.view.a_2).f(b_)
        val a_ = collection as k.A_2
        if (a_.X != null) {
            a_.M.decorView.removeCallbacks(a_.Y)
        }
        if (a_.W != null) {
            a_.Z?.b()
            val animator = N1.S.a(a_.W)
            animator.a(0.0f)
            a_.Z = animator
            animator.d(k.r(2, this))
        }
        (a_.O as k.m).onSupportActionModeFinished(a_.V)
        a_.V = null
        val b0 = a_.b0
        G_2.c(b0)
        a_.J()
    }

    override fun g(o: Any?, o1: Any?): Boolean {
        // Two items match when the content types computed for them are equal under ==, so two null
        // types also match.
        val i_ = element as I_2
        return i_.b(o) == i_.b(o1)
    }

    /**
     * Variant 2 holds a LinearLayout; every other variant must hold a TextView in element.
     */
    override fun getRoot(): View {
        return when (variant) {
            2 -> element as LinearLayout
            else -> element as TextView
        }
    }

    override fun h(h_: R5.h_2): Int {
        return 2
    }

    /**
     * Checks the map without locking first, then checks again under the lock so two threads asking
     * for the same new string cannot both take a number. Numbers follow first-request order: "a"
     * gets 0, "b" gets 1, and "a" again returns 0.
     */
    fun getSessionsCount(s: String): Int {
        val map = element as ConcurrentHashMap<String, Int>
        val cached = map[s]
        if (cached == null) {
            return synchronized(map) {
                var number = map[s]
                if (number == null) {
                    val value = (collection as AtomicInteger).getAndIncrement()
                    map.putIfAbsent(s, value)
                    number = value
                }
                number
            }
        }
        return cached
    }

    /**
     * The first call creates the manager; later calls return the same one.
     */
    fun inputMethodManager(): InputMethodManager {
        return (collection as Lazy<InputMethodManager>).value
    }

    override fun n(b_: androidx.appcompat.view.b_2, item: MenuItem): Boolean {
        return (element as androidx.appcompat.view.a_2).n(b_, item)
    }

    /**
     * Shares the instance lock with getResourceClasses. Names keep insertion order without
     * duplicates, and the returned list is the stored one, so a caller's additions appear in
     * entries.
     */
    @Synchronized
    fun getOrAddEntryList(s: String): MutableList<Any?> {
        val names = element as ArrayList<String>
        if (!names.contains(s)) {
            names.add(s)
        }
        val entries = collection as HashMap<String, MutableList<Any?>>
        var list = entries[s]
        if (list == null) {
            list = ArrayList()
            entries[s] = list
        }
        return list
    }

    override fun onError(e1: Throwable) {
        (collection as Yb.l<Any?>).onError(e1)
    }

    /**
     * Visits names in registration order, skipping names with no entries. It collects each b whose
     * a is a supertype of c1 and which is a subtype of c2, once each. For a CharSequence request,
     * an entry with a of Object and b of String qualifies.
     */
    @Synchronized
    fun getResourceClasses(c1: Class<*>, c2: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        for (s in element as ArrayList<String>) {
            val list1 = (collection as HashMap<String, List<i6.c_2<*, *>>>)[s] ?: continue
            for (c_ in list1) {
                if (c_.a.isAssignableFrom(c1) && c2.isAssignableFrom(c_.b) && !list.contains(c_.b)) {
                    list.add(c_.b)
                }
            }
        }
        return list
    }

    // Posts the state to the main thread and completes the future on success or failure.
    fun setState(state: D1.g_2) {
        // A post is scheduled only when f held the J_2.k sentinel before this write; otherwise the
        // new state replaces the one already waiting to be posted.
        val liveData: J_2<*> = element as K_2<*>
        val postTask = synchronized(liveData.a) {
            val pending = liveData.f === J_2.k
            liveData.f = state
            pending
        }
        if (postTask) {
            val executor = p.a_2.I()
            val runnable = liveData.j
            val mainExecutor = executor.F
            // Creates the main-looper handler once, re-checking under the lock so concurrent first
            // calls do not create two.
            if (mainExecutor.H == null) {
                synchronized(mainExecutor.F) {
                    if (mainExecutor.H == null) {
                        mainExecutor.H = p.b_2.I(Looper.getMainLooper())
                    }
                }
            }
            mainExecutor.H.post(runnable)
        }
        // An x_2 state is handed to k and ends here; a v_2 state passes its d to l; any other
        // state is only posted.
        if (state is V3.x_2) {
            (collection as g4.j_2<Any?>).k(state)
            return
        }
        if (state is V3.v_2) {
            (collection as g4.j_2<Any?>).l(state.d)
        }
    }

    override fun s(b_: androidx.appcompat.view.b_2, k_: o.k_2): Boolean {
        // Reads b0 from the owner and passes it to G_2.c before delegating.
        val b0 = (collection as k.A_2).b0
        G_2.c(b0)
        return (element as androidx.appcompat.view.a_2).s(b_, k_)
    }

    /**
     * The verbose log is written only when that tag is loggable. Messages without a name are
     * dropped, and missing params become an empty bundle. An "_o" of "clx" routes to element,
     * anything else to collection, and a null receiver drops the event silently.
     */
    fun onAnalyticsMessage(i1: Int, bundle: Bundle) {
        val s = "Analytics listener received message. ID: $i1, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
        val string = bundle.getString("name")
        if (string != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val receiver: a8.b_2? = if ("clx" == params.getString("_o")) {
                element as V3.t_2?
            } else {
                collection as T0.G_2?
            }
            receiver?.f(params, string)
        }
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 11 prints its bounds; other variants fall back to the default object
            // string.
            11 -> "Bounds{lower=" + (element as Insets) + " upper=" + (collection as Insets) + "}"
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    fun settings(cdnHost: String): Pa.q_2 {
        val writeKey = element as String
        val connection = gf.c_2.y("https://" + cdnHost + "/projects/" + writeKey + "/settings")
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        val responseCode = connection.responseCode
        if (responseCode != 200) {
            connection.disconnect()
            throw IOException("HTTP " + responseCode + ": " + connection.responseMessage)
        }
        val inputStream = try {
            connection.inputStream
        } catch (e1: IOException) {
            connection.errorStream
        }
        return Pa.q_2(connection, inputStream, null, 0)
    }

    @Throws(IOException::class)
    fun upload(apiHost: String): Pa.q_2 {
        val connection = (collection as gf.c_2).A(apiHost)
        val requestProperty = connection.getRequestProperty("Content-Encoding")
        val stream: OutputStream = if ((requestProperty ?: "").contains("gzip", false)) {
            GZIPOutputStream(connection.outputStream)
        } else {
            connection.outputStream
        }
        return Pa.q_2(connection, null, stream, 1)
    }

    companion object {
        @JvmStatic
        fun wrapList(list: List<Any?>): Rd.H_2 {
            if (list.isEmpty()) {
                return Rd.H_2.D
            }
            return Rd.H_2(list)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(source: ImageDecoder.Source, width: Int, height: Int, options: R5.h_2): a6.y_2 {
            val drawable = ImageDecoder.decodeDrawable(source, Z5.b_2(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return a6.y_2(2, drawable)
        }

        @JvmStatic
        fun dispatchPositionedRecursive(node: LayoutNode) {
            node.dispatchOnPositionedCallbacks()
            node.needsOnPositionedDispatch = false
            val children = node._children
            val size = children.D
            if (size > 0) {
                val content = children.B
                var i = 0
                do {
                    dispatchPositionedRecursive(content[i] as LayoutNode)
                    i++
                } while (i < size)
            }
        }

        @JvmStatic
        fun datesOfWeek(date: LocalDate) = when (date.dayOfWeek) {
            DayOfWeek.MONDAY -> DateRanges.daysAround(date, 7, 6)
            DayOfWeek.TUESDAY -> DateRanges.daysAround(date, 8, 5)
            DayOfWeek.WEDNESDAY -> DateRanges.daysAround(date, 9, 4)
            DayOfWeek.THURSDAY -> DateRanges.daysAround(date, 10, 3)
            DayOfWeek.FRIDAY -> DateRanges.daysAround(date, 11, 2)
            DayOfWeek.SATURDAY -> DateRanges.daysAround(date, 12, 1)
            DayOfWeek.SUNDAY -> DateRanges.daysAround(date, 13, 0)
        }
    }
}
