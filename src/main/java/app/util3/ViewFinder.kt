/*
 * A grab bag of static helpers sharing one object. It holds Compose composables for an assignment
 * list, an info card, a text column and a top bar, plus JSON readers that build event objects, int
 * arrays and sets. It also has index and radix checks, a supertype search with type substitution,
 * a lazily found thread context class loader, and small view utilities. The only shared state is
 * the two @JvmField fields; in this object they are written only by the synchronized
 * getDynamiteClassLoader. Some helpers call each other: isOverridableBy uses toSimpleSubstitution,
 * which uses wrapWithProjection; getSpecialBuiltinName and getJvmBuiltinOverride use
 * getBuiltinOverride; updateFlexOrder uses areAllClose; keysToIntSet uses toIntArray.
 */
package app.util3

import android.os.Build
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import assignment.Assignment
import org.json.JSONArray
import org.json.JSONObject
import theme.AppColors
import theme.AppTheme
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Apart from the two class-loader fields, no method here reads or writes object state, so every
 * other helper depends only on its arguments.
 */
object ViewFinder {
    /**
     * Cache for getDynamiteClassLoader. Once it is non-null it is returned at once. While it is
     * null, each call tries the lookup again.
     */
    @JvmField
    var dynamiteClassLoader: ClassLoader? = null;

    /**
     * Thread whose context class loader is read. getDynamiteClassLoader sets it after finding or
     * starting the thread named "GmsDynamite". It is stored as null when enumeration fails, so the
     * next call searches again.
     */
    @JvmField
    var loaderThread: Thread? = null;

    /**
     * Walks the superclass chain of classDescriptor through Ed.d_2.j and skips od.c_2 entries. For
     * each superclass it searches breadth-first for a supertype whose constructor equals that of
     * the container's type. The first superclass with a match decides the answer: the negation of
     * ad.h_2.y(superClass). If the chain ends with no match, the result is false.
     * specialCallableDescriptor.h_3() must be a dd.e_2, or the cast throws ClassCastException.
     */
    fun isOverridableBy(classDescriptor: dd.e_2, specialCallableDescriptor: dd.c_2): Boolean {
        val container = specialCallableDescriptor.h_3()
        val supertype: Rd.w_2 = (container as dd.e_2).f()
        var superClass = Ed.d_2.j(classDescriptor)
        while (superClass != null) {
            if (superClass !is od.c_2) {
                val subtype: Rd.A_2 = superClass.f()
                // Breadth-first search through the supertypes for one with the builtin's constructor
                val queue = java.util.ArrayDeque<Sd.n_2>()
                var found: Rd.a0_2? = null
                // Each node keeps a link to the node it was reached from, so the path from the
                // start type to a match can be replayed later. The start node has no parent.
                queue.add(Sd.n_2(subtype, null))
                val supertypeConstructor: Rd.M_2 = supertype.h0()
                while (!queue.isEmpty()) {
                    val node = queue.poll()
                    var substituted: Rd.w_2 = node.a
                    val constructor: Rd.M_2 = substituted.h0()
                    // A type that doesn't match queues all its immediate supertypes, with itself
                    // as their parent. No visited set is kept, so a supertype reachable along
                    // several paths is examined once per path.
                    if (constructor != supertypeConstructor) {
                        for (immediateSupertype in constructor.j() as Collection<Rd.w_2>) {
                            queue.add(Sd.n_2(immediateSupertype, node))
                        }
                        continue
                    }
                    // On a match, the loop climbs from the matched node back to the start. At each
                    // step it substitutes the parent's type arguments into the current type, so
                    // the result ends up expressed in the start type's arguments.
                    var nullable = substituted.q0()
                    var parent: Sd.n_2? = node.b
                    while (parent != null) {
                        val parentType: Rd.w_2 = parent.a
                        val arguments = parentType.V() as Iterable<*>
                        val substitutionFactory: Rd.d_2 = Rd.N_2.b
                        val hasNonInvariant = arguments.any { (it as Rd.P_2).a() != Rd.b0_2.INVARIANT }
                        // If any argument of the parent has a projection other than INVARIANT, the
                        // substitution first goes through toSimpleSubstitution and the substituted
                        // result is unwrapped. Otherwise the raw substitution is applied directly.
                        if (hasNonInvariant) {
                            val substitution = toSimpleSubstitution(substitutionFactory.f(parentType.h0(), parentType.V()))
                            substituted = android.support.v4.media.session.b_2.l(
                                Rd.V_2(substitution).g(substituted, Rd.b0_2.INVARIANT)
                            ).b as Rd.w_2
                        } else {
                            val substitution = substitutionFactory.f(parentType.h0(), parentType.V())
                            substituted = Rd.V_2(substitution).g(substituted, Rd.b0_2.INVARIANT)
                        }
                        // The found type is nullable if the matched type or any type on the path
                        // back to the start is nullable.
                        nullable = nullable || parentType.q0()
                        parent = parent.b
                    }
                    val substitutedConstructor: Rd.M_2 = substituted.h0()
                    // Substitution must keep the type constructor. If it changes, the code throws
                    // an AssertionError that renders both constructors. The trailing boolean in
                    // the message is always false at this point.
                    if (substitutedConstructor != supertypeConstructor) {
                        val message = "Type constructors should be equals!\nsubstitutedSuperType: " + Sd.g_2.n(substitutedConstructor) +
                            ", \n\nsupertype: " + Sd.g_2.n(supertypeConstructor) + " \n" + (substitutedConstructor == supertypeConstructor)
                        throw AssertionError(message)
                    }
                    found = Rd.Y_2.g(substituted, nullable)
                    break
                }
                // Only the first superclass whose search finds a match is tested. Later
                // superclasses are never reached.
                if (found != null) {
                    return !ad.h_2.y(superClass)
                }
            }
            superClass = Ed.d_2.j(superClass)
        }
        return false
    }

    /**
     * Exact equality wins first. With ignoreCase it compares the upper-case forms and then the
     * lower-case forms of those upper-case forms. The second check covers characters whose
     * upper-case mappings differ while their lower-case ones agree. Example: 'a' and 'A' give true
     * with ignoreCase, false without it.
     */
    fun equalsChar(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
        if (c1 == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        val upper1 = Character.toUpperCase(c1)
        val upper2 = Character.toUpperCase(c2)
        return (upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(
            upper2
        ));
    }

    /**
     * Gets the input method service through the group's context and asks it to hide the soft
     * keyboard for the window the group belongs to, with flags 0. getWindowToken is null while the
     * group is detached from a window.
     */
    fun hideKeyboard(group: ViewGroup) {
        val systemService = group.getContext().getSystemService("input_method")
        val inputMethodManager = (systemService as InputMethodManager)
        inputMethodManager.hideSoftInputFromWindow(group.getWindowToken(), 0)
    }

    // Returns the 5-bit chunk of value starting at the given shift
    fun extractBits(value: Int, shift: Int): Int {
        // The mask (1 shl 5) - 1 = 31 keeps only the low five bits after shifting. Example: value
        // 214, shift 2 gives 214 shr 2 = 53 (0b110101), and 53 and 31 = 21 (0b10101). Because shr
        // is arithmetic, negative values fill with ones, but the mask still yields 0..31.
        val bitCount = 5
        val bits = (value shr shift) and ((1 shl bitCount) - 1)
        return bits;
    }

    /**
     * The union of the two Java tests covers both no-break spaces (isSpaceChar true, isWhitespace
     * false) and control whitespace such as tab and newline (isWhitespace true, isSpaceChar
     * false).
     */
    fun isBlankChar(c1: Char): Boolean {
        val blank =
            if (Character.isWhitespace(c1) || Character.isSpaceChar(c1)) {
                true
            } else {
                false;
            }
        return blank;
    }

    fun logError(logger: Pa.h_2, message: String) {
        Pa.E_2.z(Pa.h_2.Companion, message, 3)
    }

    /**
     * Runs two passes. The first keeps entries whose value has both b and c false, and the
     * LinkedHashMap keeps the input iteration order. The second keeps the surviving keys that pass
     * predicate. Every value must be a non-null r3.h_2: a null value makes flag!! throw
     * NullPointerException, and any other type throws ClassCastException. Example: {"x":
     * b=false,c=false, "y": b=true} with an always-true predicate gives ["x"].
     */
    fun filterEnabledKeys(map: Map<String?, Any?>, predicate: (String?) -> Boolean): ArrayList<String?> {
        val map1 = LinkedHashMap<String?, Any?>()
        for (entry in map.entries) {
            val value = (entry.value as r3.h_2?)
            val flag = value?.b
            // When b is true the condition short-circuits and c is not read.
            if (!flag!! && !value!!.c) {
                map1.put(entry.key, entry.value)
            }
        }
        val list = ArrayList<String?>()
        for (o in map1.keys) {
            val key = (o as String?)
            if (predicate(key)) {
                list.add(o)
            }
        }
        return list;
    }

    /**
     * Returns null only when the key is absent. A present key whose value is not an object makes
     * getJSONObject throw JSONException.
     */
    fun optJSONObject(obj: JSONObject, key: String): JSONObject? {
        if (obj.has(key)) {
            return obj.getJSONObject(key);
        }
        return null;
    }

    /**
     * Returns null only when the key is absent. A present value goes through getString, which
     * throws JSONException when it can't produce a string.
     */
    fun optString(obj: JSONObject, key: String): String? {
        if (obj.has(key)) {
            return obj.getString(key);
        }
        return null;
    }

    /**
     * Bit 2 of defaults forces channel capacity 0; otherwise the caller's capacity is used.
     * Example: capacity 64 with defaults 2 gives 0; with defaults 1 it gives 64. The channel uses
     * SUSPEND on overflow, and its context is the scope combined with an empty context. The
     * coroutine is handed to l0 with start mode DEFAULT, itself and block, and is returned right
     * after.
     */
    fun launchFlowCollector(scope: fe.x_2, capacity: Int, block: Function2<Any?, Any?, Any?>, defaults: Int): he.u_2 {
        val context = EmptyCoroutineContext
        val channelCapacity = if ((defaults and 2) != 0) 0 else capacity
        val onBufferOverflow = he.a_2.SUSPEND
        val start = fe.y_2.DEFAULT
        val channel = K4.g_2.b(channelCapacity, 4, onBufferOverflow)
        val newContext = fe.z_2.u(scope, context)
        val coroutine = he.u_2(newContext, channel)
        coroutine.l0(start, coroutine, block)
        return coroutine;
    }

    /**
     * Performs action id 64 on the view with a null argument bundle. The boolean result is
     * discarded.
     */
    fun requestAccessibilityFocus(view: View) {
        val i = 64
        view.performAccessibilityAction(i, null)
    }

    /**
     * Each float edge is rounded on its own with Math.round, which rounds halves upward: 2.5
     * becomes 3 and -2.5 becomes -2. NaN becomes 0.
     */
    fun toIntRect(rect: r0.d_2): f1.i_2 {
        return f1.i_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d));
    }

    /**
     * The node must not carry R0.r.g, or ClassCastException is thrown. Info is set only when these
     * hold: the parent exists and carries R0.r.e; the parent's R0.r.f is absent or has both a and
     * b non-negative; and the node carries R0.r.A. The node's index is the number of R0.r.A
     * siblings with a smaller place order. areAllClose then decides whether that index becomes the
     * column or the row.
     */
    fun updateFlexOrder(info: O1.d_2, node: R0.o_2) {
        val ownValue = node.i().B.get(R0.r.g)
        if (ownValue != null) {
            throw ClassCastException()
        }
        val parent = node.j()
        if (parent != null) {
            val parentMarker = parent.i().B.get(R0.r.e)
            if (parentMarker != null) {
                val collectionInfo = parent.i().B.get(R0.r.f) as R0.b_2?
                if (collectionInfo == null || collectionInfo.a >= 0 && collectionInfo.b >= 0) {
                    if (node.i().B.containsKey(R0.r.A)) {
                        val items = ArrayList<R0.o_2>()
                        val children = R0.o_2.h(parent, 4)
                        val size = children.size
                        var placedBefore = 0
                        // The node itself is among the children, but the strict less-than keeps it
                        // out of its own count. Example: three marked siblings with the node
                        // placed last gives placedBefore 2.
                        for (index in 0 until size) {
                            val child = children.get(index) as R0.o_2
                            if (child.i().B.containsKey(R0.r.A)) {
                                items.add(child)
                                if (child.c.`getPlaceOrder$ui_release`() < node.c.`getPlaceOrder$ui_release`()) {
                                    placedBefore++
                                }
                            }
                        }
                        if (!items.isEmpty()) {
                            // When areAllClose is true, the index goes to the column and the row
                            // is 0. Otherwise the index goes to the row and the column is 0.
                            // Example: placedBefore 2 gives row 0, column 2 in the first case, and
                            // row 2, column 0 in the second.
                            val isHorizontal = areAllClose(items)
                            val rowIndex = if (isHorizontal) 0 else placedBefore
                            val columnIndex = if (isHorizontal) placedBefore else 0
                            val selected = node.i().B.get(R0.r.A)
                            // A missing R0.r.A value becomes false. A non-Boolean value makes the
                            // cast throw ClassCastException.
                            info.k(b5.d_2.f((selected ?: false) as Boolean, rowIndex, 1, columnIndex, 1))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only "event_type" is required; getString throws JSONException if it is missing. Every other
     * field is guarded by has() or an opt call, so absent keys become null. Present numeric fields
     * go through getLong, getDouble or getInt, which throw when the value can't be read as that
     * type. Nested objects are turned into mutable maps by K4.g_2.G.
     */
    fun parseAmplitudeEvent(obj: JSONObject): A5.a_2 {
        val event = A5.a_2()
        val eventType = obj.getString("event_type")
        event.O = eventType
        event.a = optString(obj, "user_id")
        event.b = optString(obj, "device_id")
        event.c = if (obj.has("time")) obj.getLong("time") else null
        val eventProperties = optJSONObject(obj, "event_properties")
        event.P = if (eventProperties != null) K4.g_2.G(eventProperties).toMutableMap() else null
        val userProperties = optJSONObject(obj, "user_properties")
        event.Q = if (userProperties != null) K4.g_2.G(userProperties).toMutableMap() else null
        val groups = optJSONObject(obj, "groups")
        event.R = if (groups != null) K4.g_2.G(groups).toMutableMap() else null
        val groupProperties = optJSONObject(obj, "group_properties")
        event.S = if (groupProperties != null) K4.g_2.G(groupProperties).toMutableMap() else null
        event.i = optString(obj, "app_version")
        event.k = optString(obj, "platform")
        event.l_2 = optString(obj, "os_name")
        event.m = optString(obj, "os_version")
        event.n = optString(obj, "device_brand")
        event.o = optString(obj, "device_manufacturer")
        event.p = optString(obj, "device_model")
        event.q = optString(obj, "carrier")
        event.r = optString(obj, "country")
        event.s = optString(obj, "region")
        event.t = optString(obj, "city")
        event.u = optString(obj, "dma")
        event.A = optString(obj, "language")
        event.G = if (obj.has("price")) obj.getDouble("price") else null
        event.H = if (obj.has("quantity")) obj.getInt("quantity") else null
        event.F = if (obj.has("revenue")) obj.getDouble("revenue") else null
        event.I = optString(obj, "productId")
        event.J = optString(obj, "revenueType")
        event.g = if (obj.has("location_lat")) obj.getDouble("location_lat") else null
        event.h = if (obj.has("location_lng")) obj.getDouble("location_lng") else null
        event.C = optString(obj, "ip")
        event.v = optString(obj, "idfa")
        event.w = optString(obj, "idfv")
        event.x = optString(obj, "adid")
        event.z = optString(obj, "android_id")
        event.y = obj.optString("android_app_set_id", null)
        event.d = if (obj.has("event_id")) obj.getLong("event_id") else null
        event.e = if (obj.has("session_id")) obj.getLong("session_id") else null
        event.f = optString(obj, "insert_id")
        event.B = if (obj.has("library")) obj.getString("library") else null
        event.M = optString(obj, "partner_id")
        // When "plan" is present it must be an object. Its four sub-fields use optString with a
        // null fallback, so each missing one is null rather than an error.
        val plan: com.google.firebase.messaging.r?
        if (obj.has("plan")) {
            val planObject = obj.getJSONObject("plan")
            val branch = planObject.optString("branch", null)
            val source = planObject.optString("source", null)
            val version = planObject.optString("version", null)
            val versionId = planObject.optString("versionId", null)
            plan = com.google.firebase.messaging.r(branch, source, version, versionId, 1)
        } else {
            plan = null
        }
        event.D = plan
        var ingestionMetadata: A5.d_2? = null
        // Same pattern as plan: the metadata object is required to be an object when present, and
        // its two sub-fields may each be null.
        if (obj.has("ingestion_metadata")) {
            val metadataObject = obj.getJSONObject("ingestion_metadata")
            val sourceName = metadataObject.optString("source_name", null)
            val sourceVersion = metadataObject.optString("source_version", null)
            ingestionMetadata = A5.d_2(sourceName, sourceVersion)
        }
        event.E = ingestionMetadata
        return event;
    }

    /**
     * Keeps array order. One element that is not an object or that lacks event_type makes the
     * whole call throw, so no partial list is returned.
     */
    fun parseAmplitudeEvents(array: JSONArray): ArrayList<A5.a_2> {
        val list = ArrayList<A5.a_2>()
        val list1 = list
        for (i in 0 until array.length()) {
            val jsonObject = array.getJSONObject(i)
            list1.add(parseAmplitudeEvent(jsonObject))
        }
        return list;
    }

    /**
     * optInt gives 0 for entries that can't be read as an int, and converts numeric strings.
     * Example: [1, "2", "x"] becomes [1, 2, 0].
     */
    fun toIntArray(array: JSONArray): IntArray {
        val length = array.length()
        val values = IntArray(length)
        for (index in 0 until length) {
            val i = array.optInt(index)
            values[index] = i
        }
        return values;
    }

    /**
     * Keeps array order. getJSONObject throws JSONException as soon as an element is not an
     * object.
     */
    fun toJsonObjectList(array: JSONArray): ArrayList<JSONObject> {
        val list = ArrayList<JSONObject>()
        val list1 = list
        for (i in 0 until array.length()) {
            val jsonObject = array.getJSONObject(i)
            list1.add(jsonObject)
        }
        return (list);
    }

    /**
     * For an Rd.s_2, pairs each argument with the parameter at the same index, wraps every pair
     * through wrapWithProjection, and rebuilds an Rd.s_2 with the flag true. zip stops at the
     * shorter array. Any other substitution is wrapped in Fd.d_2 with 0.
     */
    fun toSimpleSubstitution(substitution: Rd.S): Rd.S {
        if (substitution is Rd.s_2) {
            val arguments: Array<Rd.P_2> = substitution.c
            val parameters: Array<dd.W_2> = substitution.b
            val pairs = arguments.zip(parameters)
            val wrapped = pairs.map { pair -> wrapWithProjection(pair.first, pair.second) }
            val projections = wrapped.toTypedArray()
            return Rd.s_2(parameters, projections, true)
        }
        return Fd.d_2(substitution, 0);
    }

    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        if (dynamiteClassLoader == null) {
            var thread = loaderThread
            var classLoader: ClassLoader? = null
            if (thread == null) {
                val threadGroup = Looper.getMainLooper().getThread().getThreadGroup()
                if (threadGroup != null) {
                    // This second lock is on the Void class object, a monitor separate from the
                    // object's own, held around the thread-group enumeration and thread creation.
                    synchronized(Void::class.java) {
                        try {
                            val activeGroupCount = threadGroup.activeGroupCount()
                            val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                            threadGroup.enumerate(groups)
                            var loaderGroup: ThreadGroup? = null
                            // Stops at the first group named "dynamiteLoader". When none exists, a
                            // new group is created under the main thread's group, so later
                            // searches find it by name.
                            for (index in 0 until activeGroupCount) {
                                val group = groups[index]!!
                                if ("dynamiteLoader" == group.getName()) {
                                    loaderGroup = group
                                    break
                                }
                            }
                            if (loaderGroup == null) {
                                loaderGroup = ThreadGroup(threadGroup, "dynamiteLoader")
                            }
                            val activeCount = loaderGroup.activeCount()
                            val threads = arrayOfNulls<Thread>(activeCount)
                            loaderGroup.enumerate(threads)
                            // Stops at the first thread named "GmsDynamite". A new one is created
                            // only when the group holds none.
                            for (index in 0 until activeCount) {
                                val candidate = threads[index]!!
                                if ("GmsDynamite" == candidate.getName()) {
                                    thread = candidate
                                    break
                                }
                            }
                            if (thread == null) {
                                // The new thread gets a null context class loader before start().
                                // The read below returns whatever loader the thread holds at that
                                // moment.
                                val created = Oe.c_2(loaderGroup, "GmsDynamite")
                                thread = created
                                created.setContextClassLoader(null)
                                created.start()
                            }
                        } catch (e: SecurityException) {
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to enumerate thread/threadgroup " + e.message
                            )
                        }
                    }
                }
                // Stored even when null. A non-null thread lets every later call skip the
                // enumeration.
                loaderThread = thread
            }
            val lockThread = thread
            if (lockThread != null) {
                // The loader is read while holding the thread's own monitor. A SecurityException
                // leaves classLoader null, so the cache stays empty and the read is retried next
                // time.
                synchronized(lockThread) {
                    try {
                        classLoader = loaderThread!!.getContextClassLoader()
                    } catch (e: SecurityException) {
                        Log.w(
                            "DynamiteLoaderV2CL",
                            "Failed to get thread context classloader " + e.message
                        )
                    }
                }
            }
            dynamiteClassLoader = classLoader
        }
        return dynamiteClassLoader;
    }

    /**
     * Emits a padded column holding a title, a description and, unless allDue, a nested list. The
     * title is a plural string chosen and formatted by the list size, and the description is s.
     * The nested list has one item per Assignment, then a section header and three option strings
     * shown through TextColumn. The caller's modifier is not used in the emitting branch; layout
     * starts from l0.n_2.B.
     */
    fun AssignmentList(
        modifier: l0.q_2,
        contentPadding: z.z0_2,
        list: ArrayList<Any>,
        s: String,
        allDue: Boolean,
        onAssignmentTapped: (Any?) -> Unit,
        composer: Y.l,
        changed: Int
    ) {
        val composer1 = composer as Y.p_2
        composer1.S(-1984678742)
        // Each parameter adds one of two bit values depending on the composer's check for that
        // argument, and 6 is always included. These dirty bits decide the skip test below and
        // whether the click lambdas are rebuilt.
        val dirty = changed or 6 or (if (composer1.f(contentPadding)) 32 else 16) or
            (if (composer1.h(list)) 256 else 128) or (if (composer1.f(s)) 2048 else 1024) or
            (if (composer1.g(allDue)) 16384 else 8192) or (if (composer1.h(onAssignmentTapped)) 131072 else 65536)
        val modifier1: l0.q_2
        // When the masked dirty bits equal 74898 and composer1.x() is true, only K() runs, nothing
        // is emitted, and the caller's modifier is kept for the restart lambda.
        if ((0x12493 and dirty) == 74898 && composer1.x()) {
            composer1.K()
            modifier1 = modifier
        } else {
            modifier1 = l0.n_2.B
            val paddedModifier = android.support.v4.media.session.b_2.W(androidx.compose.foundation.layout.d_2.c, contentPadding, 14)
            val arrangement = E.l.c
            val alignment = l0.b_2.N
            val measurePolicy = E.x_2.a(arrangement, alignment, composer1, 0)
            // Values captured before the node exists are applied to the created or reused node in
            // a fixed order: measure policy, local map, key hash, then modifier. The key hash is
            // written only when composer1.O is set or the stored value differs.
            val keyHash = composer1.P
            val localMap = composer1.m()
            val materialized = l0.a_2.c(composer1, paddedModifier)
            val constructor = K0.i_2.b
            composer1.U()
            if (composer1.O) {
                composer1.l(constructor)
            } else {
                composer1.d0()
            }
            val setMeasurePolicy = K0.i_2.f
            Y.d_2.S(setMeasurePolicy, composer1, measurePolicy)
            val setLocalMap = K0.i_2.e
            Y.d_2.S(setLocalMap, composer1, localMap)
            val setKeyHash = K0.i_2.g
            if (composer1.O || composer1.G() != keyHash) {
                kotlin.jvm.internal.j_2.x(keyHash, composer1, keyHash, setKeyHash)
            }
            val setModifier = K0.i_2.d
            Y.d_2.S(setModifier, composer1, materialized)
            val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier1, 1.0f)
            val horizontalPadding = 27f
            val titleModifier = androidx.compose.foundation.layout.c_2.m(fullWidth, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
            val size = list.size
            // The plural form is chosen by list.size, and the same count is passed as the format
            // argument.
            val quantityString = V3.z_2.F(composer1).getQuantityString(2131886080, size, *arrayOf<Any>(list.size))
            val typography = AppTheme.typography
            val headlineStyle = typography.headline
            val titleColor = (composer1.k(V.P_2.a) as V.N_2).o
            // allDue selects alignment value 3, otherwise 5. The description uses the same rule.
            val titleAlign = if (allDue) 3 else 5
            V.Q2_2.b(
                quantityString, titleModifier, titleColor, 0L, null, 0L, e1.i_2(titleAlign), 0L, 0, false, 0, 0, null,
                headlineStyle, composer1, 48, 1572864, 65016
            )
            val fullWidth2 = androidx.compose.foundation.layout.d_2.c(modifier1, 1.0f)
            val spacing = 8f
            val descriptionModifier = androidx.compose.foundation.layout.c_2.m(fullWidth2, horizontalPadding, spacing, horizontalPadding, 0.0f, 8)
            // Every AppColors lookup in this object is wrapped in a group with key 296610741
            // closed by p(false), the same as in currentTheme.
            composer1.Q(296610741)
            val colors = composer1.k(AppTheme.LocalColors) as AppColors
            composer1.p(false)
            val descriptionColor = colors.descriptionText
            val descriptionAlign = if (allDue) 3 else 5
            V.Q2_2.b(
                s, descriptionModifier, descriptionColor, 0L, null, 0L, e1.i_2(descriptionAlign), 0L, 0, false, 0, 0, null,
                typography.body, composer1, (dirty shr 9) and 0xe, 1572864, 65016
            )
            composer1.Q(661225321)
            // With allDue only the title and description are shown. The list, header and options
            // are emitted only when it is false.
            if (!allDue) {
                val wrappedModifier = androidx.compose.foundation.layout.d_2.o(modifier1)
                val topPadding = 24f
                val listModifier = androidx.compose.foundation.layout.c_2.k(
                    androidx.compose.foundation.layout.c_2.m(wrappedModifier, 0.0f, topPadding, 0.0f, 0.0f, 13), 15f, 0.0f, 2
                )
                val listPolicy = E.x_2.a(E.l.g(10f), alignment, composer1, 6)
                val listKeyHash = composer1.P
                val listLocalMap = composer1.m()
                val listMaterialized = l0.a_2.c(composer1, listModifier)
                composer1.U()
                if (composer1.O) {
                    composer1.l(constructor)
                } else {
                    composer1.d0()
                }
                Y.d_2.S(setMeasurePolicy, composer1, listPolicy)
                Y.d_2.S(setLocalMap, composer1, listLocalMap)
                if (composer1.O || composer1.G() != listKeyHash) {
                    kotlin.jvm.internal.j_2.x(listKeyHash, composer1, listKeyHash, setKeyHash)
                }
                Y.d_2.S(setModifier, composer1, listMaterialized)
                composer1.Q(-310959348)
                // Each element is cast to Assignment. Any other element type throws
                // ClassCastException during composition.
                for (item in list) {
                    val assignment = item as Assignment
                    val title = assignment.title
                    // True for every item once the list holds more than one assignment, and false
                    // for a single-item list.
                    val hasSeveral = list.size > 1
                    composer1.Q(-1633490746)
                    // Bits 0x70000 equal 131072 only when the composer check on onAssignmentTapped
                    // ORed 131072 rather than 65536 above. The click lambda is rebuilt when the
                    // assignment or the callback changes, or when the stored slot equals Y.k_2.a.
                    val callbackChanged = (dirty and 0x70000) == 131072
                    val invalid = composer1.h(assignment) or callbackChanged
                    var remembered = composer1.G()
                    if (invalid || remembered == Y.k_2.a) {
                        remembered = A4.e_2(10, onAssignmentTapped, assignment)
                        composer1.a0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer1.p(false)
                    val subtitle = assignment.subtitle
                    val count = assignment.count
                    val selected = assignment.selected
                    J5.e_2.b(title, subtitle, assignment.detail, count, selected, hasSeveral, onClick, composer1, 6)
                }
                composer1.p(false)
                // This closes the nested list column, so the header and options that follow are
                // laid out in the outer column, after the list.
                composer1.p(true)
                val headerModifier = androidx.compose.foundation.layout.c_2.m(modifier1, horizontalPadding, topPadding, horizontalPadding, 0.0f, 8)
                val header = Vc.K_2.D(composer1, 2132017263)
                val headerStyle = AppTheme.typography.sectionHeader
                composer1.Q(296610741)
                val headerColors = composer1.k(AppTheme.LocalColors) as AppColors
                composer1.p(false)
                val headerColor = headerColors.sectionHeaderText
                // The three option strings are resolved after the header is emitted and passed to
                // TextColumn with spacing 3f and changed 48.
                val options = arrayOfNulls<String>(3)
                V.Q2_2.b(
                    header, headerModifier, headerColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, headerStyle,
                    composer1, 0, 1572864, 65528
                )
                // Padding of 38 at the start, 8 at the top and bottom, and 27 at the end, which
                // matches the title's end padding.
                val optionsModifier = androidx.compose.foundation.layout.c_2.l(modifier1, 38f, spacing, horizontalPadding, spacing)
                options[0] = Vc.K_2.D(composer1, 2132017261)
                options[1] = Vc.K_2.D(composer1, 2132017264)
                options[2] = Vc.K_2.D(composer1, 2132017262)
                TextColumn(optionsModifier, 3f, options, composer1, 48, 0)
            }
            composer1.p(false)
            composer1.p(true)
        }
        // When composer1.r() returns a scope, its d field gets a lambda that calls this composable
        // again with the same arguments, including modifier1 and the original changed value.
        val scope = composer1.r()
        if (scope != null) {
            scope.d = Aa.b_2(modifier1, contentPadding, list, s, allDue, onAssignmentTapped, changed)
        }
    }

    /**
     * Emits V.T0_2.l with onClick, modifier and a content lambda built from tint. The color slot
     * always gets bit 0x80, so color changes are never compared. The passed color is kept only
     * when bit 1 of changed is set and composer1.w() is false. Otherwise tint is replaced with
     * field a of the current V.N_2 scheme.
     */
    fun TopAppBarSection(modifier: l0.q_2, onClick: () -> Unit, color: Long, composer: Y.l, changed: Int) {
        var tint = color
        val composer1 = composer as Y.p_2
        composer1.S(-210615646)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer1.f(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer1.h(onClick)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or 0x80
        }
        if ((dirty and 0x93) == 146 && composer1.x()) {
            composer1.K()
        } else {
            composer1.M()
            val dirty2: Int
            if ((changed and 1) != 0 && !composer1.w()) {
                composer1.K()
                dirty2 = dirty and 0x380.inv()
            } else {
                tint = (composer1.k(V.P_2.a) as V.N_2).a
                dirty2 = dirty and 0x380.inv()
            }
            composer1.q()
            // Rearranges dirty2 so that onClick's bits (0x30 shifted down by 3) land in the first
            // slot and modifier's bits (0x6 shifted up by 3) land in the second, matching the
            // argument order of the call.
            V.T0_2.l(
                onClick, modifier, false, null, null, null, g0.b_2.b(-38022113, Y9.d_2(tint, 0), composer1), composer1,
                ((dirty2 shr 3) and 0xe) or 0x30000000 or ((dirty2 shl 3) and 0x70), 508
            )
        }
        val scope = composer1.r()
        if (scope != null) {
            // The restart lambda captures tint, which may already be the theme color rather than
            // the caller's value.
            scope.d = Y9.c_2(modifier, onClick, tint, changed)
        }
    }

    /**
     * Emits a column with one text element per entry of textArgs, in array order. When bit 2 of
     * defaults is set, the spacing argument is ignored and 3f is used. AssignmentList passes 3f
     * with defaults 0, so its own value applies.
     */
    fun TextColumn(modifier: l0.q_2, spacing: Float, textArgs: Array<String?>, composer: Y.l, changed: Int, defaults: Int) {
        var spacingValue = spacing
        val composer1 = composer as Y.p_2
        composer1.S(-2100078143)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer1.f(modifier)) 4 else 2)
        } else {
            dirty = changed
        }
        val spacingDefault = defaults and 2
        if (spacingDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer1.c(spacingValue)) 32 else 16)
        }
        // The array's change bits are gathered inside a group opened with textArgs.size. Any
        // changed length or element adds 256.
        composer1.O(459536024, textArgs.size)
        var dirty2 = dirty or (if (composer1.d(textArgs.size)) 256 else 0)
        for (s in textArgs) {
            dirty2 = dirty2 or (if (composer1.f(s)) 256 else 0)
        }
        composer1.p(false)
        // When no array bits were set, 0x80 is added before the skip test. Then the body is
        // skipped only if the masked bits equal 146 and composer1.x() is true.
        if (((if ((dirty2 and 0x380) == 0) dirty2 or 0x80 else dirty2) and 0x93) == 146 && composer1.x()) {
            composer1.K()
        } else {
            if (spacingDefault != 0) {
                spacingValue = 3f
            }
            val measurePolicy = E.x_2.a(E.l.g(spacingValue), l0.b_2.N, composer1, 0)
            val keyHash = composer1.P
            val localMap = composer1.m()
            val materialized = l0.a_2.c(composer1, modifier)
            val constructor = K0.i_2.b
            composer1.U()
            if (composer1.O) {
                composer1.l(constructor)
            } else {
                composer1.d0()
            }
            Y.d_2.S(K0.i_2.f, composer1, measurePolicy)
            Y.d_2.S(K0.i_2.e, composer1, localMap)
            val setKeyHash = K0.i_2.g
            if (composer1.O || composer1.G() != keyHash) {
                kotlin.jvm.internal.j_2.x(keyHash, composer1, keyHash, setKeyHash)
            }
            Y.d_2.S(K0.i_2.d, composer1, materialized)
            composer1.Q(257717624)
            for (s in textArgs) {
                Pa.E_2.c(s, null, 0L, composer1, 0)
            }
            composer1.p(false)
            composer1.p(true)
        }
        val scope = composer1.r()
        if (scope != null) {
            // The restart lambda keeps the possibly defaulted spacingValue and also the original
            // defaults, so a later call resets it to 3f again.
            scope.d = Z9.a_2(modifier, spacingValue, textArgs, changed, defaults)
        }
    }

    // Offset and size are packed as two 32-bit ints in a long
    fun toIntRectFromLongs(offset: Long, size: Long): f1.i_2 {
        // Example: offset (10 shl 32) or 20 with size (100 shl 32) or 50 gives left 10, top 20,
        // right 110, bottom 70. toInt on the low half keeps the sign, so 0xffffffff reads as -1.
        val left = (offset shr 32).toInt()
        val top = (offset and 0xffffffffL).toInt()
        return f1.i_2(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top);
    }

    /**
     * Draws the card as a rounded background of radius 5, then a 0.5-wide border, then semantics,
     * then padding of 13.5, 9.5, 13.5 and 8.5. Inside is a column with the title, a 2f element and
     * the subtitle. The changed and composer arguments come first here, but the restart lambda
     * stores them in the order modifier, title, subtitle, changed.
     */
    fun InfoCard(changed: Int, composer: Y.l, title: String, subtitle: String, modifier: l0.q_2) {
        val composer1 = composer as Y.p_2
        composer1.S(47657841)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer1.f(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer1.f(title)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer1.f(subtitle)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composer1.x()) {
            composer1.K()
        } else {
            composer1.Q(296610741)
            val localColors = AppTheme.LocalColors
            val colors = composer1.k(localColors) as AppColors
            composer1.p(false)
            val background = colors.cardBackground
            val cornerRadius = 5f
            val backgroundModifier = androidx.compose.foundation.a_2.b(modifier, background, L.f_2.b(cornerRadius))
            val colorScheme = V.P_2.a
            val borderModifier = Ac.L_2.b(backgroundModifier, 0.5f, (composer1.k(colorScheme) as V.N_2).A, L.f_2.b(cornerRadius))
            composer1.Q(1849434622)
            var remembered = composer1.G()
            // The semantics block is created only when the slot still equals Y.k_2.a. It depends
            // on no argument, so it is reused for the card's lifetime.
            if (remembered == Y.k_2.a) {
                remembered = Z9.b_2(27)
                composer1.a0(remembered)
            }
            val semanticsBlock = remembered as (Any?) -> Unit
            composer1.p(false)
            val semanticsModifier = R0.m.c(borderModifier, true, semanticsBlock)
            val horizontalPadding = 13.5f
            val paddedModifier = androidx.compose.foundation.layout.c_2.l(semanticsModifier, horizontalPadding, 9.5f, horizontalPadding, 8.5f)
            val alignment = l0.b_2.O
            val measurePolicy = E.x_2.a(E.l.c, alignment, composer1, 48)
            val keyHash = composer1.P
            val localMap = composer1.m()
            val materialized = l0.a_2.c(composer1, paddedModifier)
            val constructor = K0.i_2.b
            composer1.U()
            if (composer1.O) {
                composer1.l(constructor)
            } else {
                composer1.d0()
            }
            Y.d_2.S(K0.i_2.f, composer1, measurePolicy)
            Y.d_2.S(K0.i_2.e, composer1, localMap)
            val setKeyHash = K0.i_2.g
            if (composer1.O || composer1.G() != keyHash) {
                kotlin.jvm.internal.j_2.x(keyHash, composer1, keyHash, setKeyHash)
            }
            Y.d_2.S(K0.i_2.d, composer1, materialized)
            val typography = AppTheme.typography
            val titleStyle = typography.cardTitle
            // (dirty shr 3) and 0xe hands the title's change bits to the text call. The subtitle
            // below uses dirty shr 6 for the same purpose.
            V.Q2_2.b(
                title, null, (composer1.k(colorScheme) as V.N_2).o, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer1, (dirty shr 3) and 0xe, 1572864, 65530
            )
            E.c_2.b(composer1, androidx.compose.foundation.layout.d_2.d(l0.n_2.B, 2f))
            composer1.Q(296610741)
            val subtitleColors = composer1.k(localColors) as AppColors
            composer1.p(false)
            V.Q2_2.b(
                subtitle, null, subtitleColors.subtitleText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                typography.cardSubtitle, composer1, (dirty shr 6) and 0xe, 1572864, 65530
            )
            composer1.p(true)
        }
        val scope = composer1.r()
        if (scope != null) {
            scope.d = Fa.k_2(modifier, title, subtitle, changed)
        }
    }

    /**
     * Fills the shape with color, then draws the highlight with an alpha from the progress ramp.
     * Up to 0.6 the fraction is progress/0.6; after that it is (progress-0.6)/0.4, and 0.39999998f
     * is 1 - 0.6 in float. Example: progress 0.3 and 0.8 both give fraction 0.5, in opposite
     * directions. highlight must be non-null, or !! throws.
     */
    fun drawIndicator(
        drawScope: u0.c_2,
        shape: s0.c0_2,
        color: Long,
        highlight: t6.f_2?,
        progress: Float,
        lastOutline: s0.Q_2?,
        lastLayoutDirection: f1.k_2?,
        lastSize: r0.f_2?
    ): s0.Q_2? {
        val rectangleShape = s0.W_2.a
        var outline: s0.Q_2? = null
        // The rectangle shape is drawn directly without an outline and returns null, so the
        // caller's outline cache is cleared.
        if (shape === rectangleShape) {
            u0.f_2.j0(drawScope, color, 0L, 0L, 0.0f, 126)
            u0.f_2.x0(
                drawScope, highlight!!.a(drawScope.getSize_NH_jbRc(), progress), 0L, 0L,
                if (progress <= 0.6f) C0.c_2.z(0.0f, 1.0f, progress / 0.6f) else C0.c_2.z(1.0f, 0.0f, (progress - 0.6f) / 0.39999998f),
                null, 118
            )
            return null
        }
        val size = drawScope.getSize_NH_jbRc()
        // The previous outline is reused only when both the size and the layout direction are
        // unchanged. Otherwise a new outline is created and returned, so the caller can pass it
        // back on the next frame.
        if (lastSize != null && size == lastSize.a && drawScope.layoutDirection == lastLayoutDirection) {
            outline = lastOutline
        }
        if (outline == null) {
            outline = shape.createOutline_Pq9zytI(drawScope.getSize_NH_jbRc(), drawScope.layoutDirection, drawScope)
        }
        s0.W_2.q(drawScope, outline, color)
        s0.W_2.p(
            drawScope, outline, highlight!!.a(drawScope.getSize_NH_jbRc(), progress),
            if (progress <= 0.6f) C0.c_2.z(0.0f, 1.0f, progress / 0.6f) else C0.c_2.z(1.0f, 0.0f, (progress - 0.6f) / 0.39999998f)
        )
        return outline;
    }

    /**
     * Must run inside the producer's own coroutine: the context element keyed fe.u_2.C must be the
     * same instance as producer, or IllegalStateException is thrown. It suspends on a cancellable
     * continuation registered with the producer through n0. block runs in finally, so it executes
     * on normal resumption and on cancellation or failure alike.
     */
    suspend fun awaitClose(producer: he.v_2, block: () -> Unit) {
        if (coroutineContext[fe.u_2.C] !== producer) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                val cancellable = fe.i_2(1, continuation.intercepted())
                cancellable.o()
                val onClose = E0.z_2(5, cancellable)
                (producer as he.u_2).n0(onClose)
                cancellable.n()
            }
        } finally {
            block.invoke()
        }
    }

    /**
     * Lists with fewer than two items give true. Otherwise each consecutive pair adds a delta of
     * the absolute differences of r0.c_2.d and r0.c_2.e, taken from each node's e().b(). The
     * deltas are folded with r0.c_2.h, and the result is true only when the e part of the total is
     * strictly less than the d part. Equal parts give false.
     */
    fun areAllClose(list: ArrayList<*>): Boolean {
        if (list.size >= 2) {
            val distances: List<r0.c_2>
            if (list.size != 0 && list.size != 1) {
                val deltas = ArrayList<r0.c_2>()
                distances = deltas
                var previous = list.get(0)
                val lastIndex = list.lastIndex
                var index = 0
                while (index < lastIndex) {
                    index++
                    val current = list.get(index)
                    val currentNode = current as R0.o_2
                    val previousNode = previous as R0.o_2
                    val delta = He.d_2.f(
                        Math.abs(r0.c_2.d(previousNode.e().b()) - r0.c_2.d(currentNode.e().b())),
                        Math.abs(r0.c_2.e(previousNode.e().b()) - r0.c_2.e(currentNode.e().b()))
                    )
                    deltas.add(r0.c_2(delta))
                    previous = current
                }
            } else {
                distances = emptyList()
            }
            val total: Long
            if (distances.size == 1) {
                total = distances.first().a
            } else {
                if (distances.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }
                var accumulated = distances.first()
                for (index in 1..distances.lastIndex) {
                    val next = distances.get(index).a
                    accumulated = r0.c_2(r0.c_2.h(accumulated.a, next))
                }
                total = accumulated.a
            }
            val x = r0.c_2.d(total)
            if (!(r0.c_2.e(total) < x)) {
                return false
            }
        }
        return true;
    }

    /**
     * Bounds are checked before order, so (2, 5, 4) throws IndexOutOfBoundsException while (3, 1,
     * 4) throws IllegalArgumentException. An empty range at the end, such as (4, 4, 4), passes.
     */
    fun checkStartEndIndex(startIndex: Int, endIndex: Int, size: Int) {
        if ((startIndex < 0) || (endIndex > size)) {
            val message = "startIndex: $startIndex, endIndex: $endIndex, size: $size"
            val indexOutOfBoundsException = IndexOutOfBoundsException(message)
            throw indexOutOfBoundsException
        }
        if (startIndex > endIndex) {
            val message2 = "startIndex: $startIndex > endIndex: $endIndex"
            val illegalArgumentException = IllegalArgumentException(message2)
            throw illegalArgumentException
        }
    }

    /**
     * The valid range is 2..36 inclusive. Example: 1 and 37 both throw IllegalArgumentException,
     * and the message shows the range as "2..36".
     */
    fun checkRadix(radix: Int) {
        val minRadix = 2
        val maxRadixExclusive = 37
        val invalid =
            if (minRadix > radix) {
                true
            } else {
                if (radix >= maxRadixExclusive) {
                    true
                } else {
                    false;
                }
            };
        if (invalid) {
            val message2 =
                "radix $radix was not in valid range " + IntRange(2, 36)
            val illegalArgumentException2 = IllegalArgumentException(message2)
            throw illegalArgumentException2
        }
    }

    /**
     * Same rules as checkStartEndIndex under other names: (0, 0, 0) passes, (-1, 2, 5) throws
     * IndexOutOfBoundsException, and (3, 2, 5) throws IllegalArgumentException.
     */
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        if ((fromIndex < 0) || (toIndex > size)) {
            val message = "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
            val indexOutOfBoundsException = IndexOutOfBoundsException(message)
            throw indexOutOfBoundsException
        }
        if (fromIndex > toIndex) {
            val message2 = "fromIndex: $fromIndex > toIndex: $toIndex"
            val illegalArgumentException = IllegalArgumentException(message2)
            throw illegalArgumentException
        }
    }

    /**
     * Every value must be a JSONArray, or getJSONArray throws. All arrays are flattened and
     * unreadable entries become 0. toSet drops duplicates in first-seen order. Example:
     * {"a":[1,2],"b":[2,"x"]} gives {1, 2, 0}.
     */
    fun keysToIntSet(obj: JSONObject): Set<Int> {
        val list = ArrayList<Int>()
        val keys = obj.keys()
        val iterator = keys
        while (iterator.hasNext()) {
            val jsonArray = obj.getJSONArray(iterator.next())
            for (value in toIntArray(jsonArray)) {
                list.add(value)
            }
        }
        return list.toSet()
    }

    /**
     * Leaves the projection unchanged when parameter is null or the projection is INVARIANT. When
     * the variances match, the projection's type is wrapped in Rd.F_2, lazily through Rd.y_2 when
     * projection.c() is true. When they differ, a captured type is built from the projection and
     * wrapped instead.
     */
    fun wrapWithProjection(projection: Rd.P_2, parameter: dd.W_2?): Rd.P_2 {
        if (parameter != null && projection.a() != Rd.b0_2.INVARIANT) {
            if (parameter.getVariance() == projection.a()) {
                if (projection.c()) {
                    val storageManager = Qd.l.e
                    val computation = B.H0(8, projection)
                    val lazyType = Rd.y_2(storageManager, computation)
                    return Rd.F_2(lazyType)
                }
                val type = projection.b()
                return Rd.F_2(type)
            }
            val capturedConstructor = Fd.c_2(projection)
            val attributes = Rd.H_2.D
            val capturedType = Fd.a_2(projection, capturedConstructor, false, attributes)
            return Rd.F_2(capturedType)
        }
        return projection;
    }

    /**
     * A plain field part: the value becomes the body and no filename is added to the disposition.
     */
    fun createFormField(name: String, value: String): ye.x_2 {
        return createFormPartWithBody(name, null, ye.F_2.a(value, null));
    }

    /**
     * Builds a disposition of "form-data; name=" followed by name written through O5.a_2.g, plus
     * "; filename=" and the filename when one is given. Only Content-Disposition is added, so the
     * Content-Type and Content-Length checks pass for the headers built here.
     */
    fun createFormPartWithBody(name: String, filename: String?, body: ye.G_2): ye.x_2 {
        val builder = StringBuilder()
        val sb = builder
        val s0 = ("form-data; name=")
        sb.append(s0)
        O5.a_2.g(name, sb)
        if (filename != null) {
            sb.append("; filename=")
            O5.a_2.g(filename, sb)
        }
        val disposition = sb.toString()
        val headersBuilder = N5.h_2(2)
        headersBuilder.d("Content-Disposition", disposition)
        val headers = headersBuilder.e()
        if (headers.b("Content-Type") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Type")
        }
        if (headers.b("Content-Length") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Length")
        }
        return ye.x_2(headers, body);
    }

    /**
     * maxWidth is unbounded when softWrap is false and overflow is not 2, or when
     * f1.a_2.d(constraints) is false. Otherwise it comes from f1.a_2.h. A bounded width is then
     * capped at 262142: 500 stays 500, while 300000 becomes 262142. minWidth is always 0, because
     * min(0, 262142) is 0.
     */
    fun constrainSize(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
        var maxWidth: Int
        if (!softWrap && overflow != 2 || !f1.a_2.d(constraints)) {
            maxWidth = Int.MAX_VALUE
        } else {
            maxWidth = f1.a_2.h(constraints)
        }
        if (f1.a_2.j(constraints) != maxWidth) {
            maxWidth = df.g_2.k(M.a0_2.n(maxIntrinsicWidth), f1.a_2.j(constraints), maxWidth)
        }
        val maxHeight = f1.a_2.g(constraints)
        val minWidth = Math.min(0, 262142)
        val cappedWidth: Int
        if (maxWidth == Int.MAX_VALUE) {
            cappedWidth = Int.MAX_VALUE
        } else {
            cappedWidth = Math.min(maxWidth, 262142)
        }
        // The height limit comes from the capped width, or from 0 when the width is unbounded. A
        // bounded maxHeight is lowered to that limit.
        val heightLimit = He.d_2.j(if (cappedWidth == Int.MAX_VALUE) minWidth else cappedWidth)
        val cappedHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else Int.MAX_VALUE
        return He.d_2.b(minWidth, cappedWidth, Math.min(heightLimit, 0), cappedHeight);
    }

    /**
     * A view that is not a ViewGroup returns null, even if its own id matches. The group's own id
     * is never checked either. Each direct child is searched with findViewById, which tests the
     * child and its descendants, and the first hit in child order is returned.
     */
    fun findViewByIdRecursive(id: Int, view: View): View? {
        if (view !is ViewGroup) {
            return null;
        }
        for (index in 0 until view.getChildCount()) run {
            val viewById: View? = view.getChildAt(index).findViewById<View>(id)
            if (viewById != null) {
                return viewById;
            }
        }
        return null;
    }

    fun getColorCompat(id: Int, view: View): Int {
        val context = view.getContext()
        // Context.getColor throws Resources.NotFoundException when id names no color resource.
        val i = context.getColor(id)
        return i;
    }

    /**
     * Reads AppTheme.LocalColors inside the same group key 296610741 used for the inline color
     * lookups. A provided value that is not AppColors makes the cast throw ClassCastException.
     */
    fun currentTheme(composer: Y.l): AppColors {
        val composer1 = composer as Y.p_2
        composer1.Q(296610741)
        val colors = composer1.k(AppTheme.LocalColors) as AppColors
        composer1.p(false)
        return colors;
    }

    /**
     * Tries a name only when ad.h_2.y holds and getBuiltinOverride finds an override. A dd.M_2
     * original goes through md.e_2.E and the md.g_2.a map keyed by Id.e_2.g. A gd.M_2 original is
     * looked up by its computed signature in md.H_2.i. Any other type, an absent signature or a
     * missing map entry gives null.
     */
    fun getSpecialBuiltinName(callableMemberDescriptor: dd.c_2): String? {
        val overridden: dd.c_2?
        if (ad.h_2.y(callableMemberDescriptor)) {
            overridden = getBuiltinOverride(callableMemberDescriptor)
        } else {
            overridden = null
        }
        if (overridden != null) {
            val original = Id.e_2.k(overridden)
            if (original is dd.M_2) {
                ad.h_2.y(original)
                val builtin = Id.e_2.b(Id.e_2.k(original), md.e_2.E)
                if (builtin != null) {
                    val name = (md.g_2.a as Map<*, *>).get(Id.e_2.g(builtin)) as Bd.f_2?
                    if (name != null) {
                        return name.b()
                    }
                }
            } else if (original is gd.M_2) {
                val namesBySignature = md.H_2.i
                val signature = com.google.android.gms.internal.measurement.u1_2.j(original)
                val name: Bd.f_2?
                if (signature == null) {
                    name = null
                } else {
                    name = namesBySignature.get(signature) as Bd.f_2?
                }
                if (name != null) {
                    return name.b()
                }
            }
        }
        return null;
    }

    /**
     * A descriptor qualifies by name: either its own name is in md.H_2.j, or the name of
     * Id.e_2.k(descriptor) is in md.g_2.d. dd.M_2 and dd.L_2 then search with md.e_2.G and gd.M_2
     * with md.e_2.H. Other descriptor types give null even when the name matches.
     */
    fun getBuiltinOverride(descriptor: dd.c_2): dd.c_2? {
        if (md.H_2.j.contains(descriptor.getName()) || md.g_2.d.contains(Id.e_2.k(descriptor).getName())) {
            if (descriptor is dd.M_2 || descriptor is dd.L_2) {
                return Id.e_2.b(descriptor, md.e_2.G)
            }
            if (descriptor is gd.M_2) {
                return Id.e_2.b(descriptor, md.e_2.H)
            }
        }
        return null;
    }

    /**
     * Tries getBuiltinOverride first. Only if that gives null and md.f_2.b accepts the name is a
     * third search with md.e_2.I done.
     */
    fun getJvmBuiltinOverride(descriptor: dd.c_2): dd.c_2? {
        val override = getBuiltinOverride(descriptor)
        if (override != null) {
            return override
        }
        val name = descriptor.getName()
        if (!md.f_2.b(name)) {
            return null
        }
        return Id.e_2.b(descriptor, md.e_2.I);
    }

    /**
     * Reads only the first stackSize slots, so all three arrays must be at least that long. Scopes
     * 1 and 2 append [index], scopes 3, 4 and 5 append a dot and the name, and any other scope
     * appends nothing. Example: scopes [3, 1], names ["items", null], indices [0, 2] give
     * "$.items[2]".
     */
    fun buildJsonPath(stackSize: Int, scopes: IntArray, names: Array<String?>, indices: IntArray): String {
        val builder = StringBuilder()
        val sb = builder
        sb.append('$')
        for (index in 0 until stackSize) {
            val scope = scopes[index]
            if (scope != 1) {
                if (scope != 2) {
                    val isObject =
                        if ((scope == 3) || (scope == 4)) {
                            true
                        } else {
                            if (scope == 5) {
                                true
                            } else {
                                false;
                            }
                        };
                    if (isObject) {
                        sb.append('.')
                        // A null name still leaves its dot, so a name-scope slot without a name
                        // gives a trailing ".".
                        val s = names[index]
                        if (s != null) {
                            sb.append(s)
                        }
                    }
                } else {
                    sb.append('[')
                    sb.append(indices[index])
                    sb.append(']')
                }
            } else {
                sb.append('[')
                sb.append(indices[index])
                sb.append(']')
            }
        }
        return sb.toString();
    }

    /**
     * A missing "error" key and a present empty one both give "", so callers can't tell them
     * apart.
     */
    fun getErrorMessage(obj: JSONObject): String {
        if (obj.has("error")) {
            return obj.getString("error");
        }
        return "";
    }

    fun getScreenHeight(view: View): Int {
        val context = view.getContext()
        val systemService = context.getSystemService("window")
        val windowManager = (systemService as WindowManager)
        // From API 30 the height is the bounds of the current window metrics. Older versions use
        // the real metrics of the default display, which cover the whole display. Both are in
        // pixels.
        return if (Build.VERSION.SDK_INT >= 30) {
            val metrics = windowManager.getCurrentWindowMetrics()
            val rect = metrics.getBounds()
            rect.height();
        } else {
            val displayMetrics = DisplayMetrics()
            val metrics2 = displayMetrics
            windowManager.getDefaultDisplay().getRealMetrics(metrics2)
            metrics2.heightPixels;
        };
    }
}
