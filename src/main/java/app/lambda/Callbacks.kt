package app.lambda

import android.os.Build
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.Lifecycle
import com.amplitude.android.norlavo.NorlaVo
import com.google.android.gms.internal.measurement.Z1_2
import com.segment.analytics.kotlin.core.Settings
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * One function object serves many callback shapes; kind picks the branch in invoke, and captured
 * and extra hold that branch's two bound values, so each branch casts them to the types it
 * expects.
 */
class Callbacks : (Any?) -> Any? {
    @JvmField
    val kind: Int
    @JvmField
    val captured: Any?
    @JvmField
    val extra: Any?

    constructor(kind: Int, captured: Any?, extra: Any?) {
        this.kind = kind
        this.captured = captured
        this.extra = extra
    }

    /**
     * Binds kind 18, whose branch passes the handler and argument on together with the function it
     * receives.
     */
    constructor(handler: Oc.q_2<*, *, *, *>, argument: Ze.i_2) {
        this.kind = 18
        this.captured = handler
        this.extra = argument
    }

    /**
     * Only state and holder are kept for kind 3; the flag and the three strings are accepted but
     * never stored, so invoke cannot use them.
     */
    constructor(
        flag: Boolean,
        firstText: String,
        secondText: String,
        thirdText: String,
        state: L0.s0_2,
        holder: L0.U0_2
    ) {
        this.kind = 3
        this.captured = state
        this.extra = holder
    }

    /**
     * A kind with no branch of its own falls through to else, so a wrong kind value does not fail
     * fast; it fails later when that branch casts p1, captured or extra.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val map: MutableMap<String, String> = p1 as MutableMap<String, String>
                val eventName = (captured as com.segment.analytics.kotlin.core.a_2).h()
                map["message"] = "event-$eventName"

                val plugin = extra as Qa.l
                var label: String
                // A plugin that is not a Qa.a_2, or whose a() is empty, is labelled by its type
                // and runtime class, because an empty name would give a label with nothing after
                // the dash.
                if (plugin !is Qa.a_2 || (plugin.a()) == "") {
                    label = plugin.type.toString() + "-" + (plugin.javaClass).toString()
                } else {
                    label = Qa.k_2.Destination.toString() + "-" + plugin.a()
                }
                map["plugin"] = label
                return Unit
            }

            1 -> {
                val cause: Throwable? = p1 as Throwable?

                (captured as Nd.j_2).invoke(cause)
                val owner = extra as e4.i_2

                (owner.E as he.j_2).o(cause, false)
                // Drains every queued update until b returns null, so none of them is left waiting
                // after the scope ends.
                do {
                    val message: Any? = he.q_2.b((owner.E as he.j_2).i())

                    if (message != null) {
                        val update = message as U1.Q_2
                        // A null cause still has to fail the pending update, so a
                        // CancellationException with a fixed message takes its place.
                        val error: Throwable = cause
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        val deferred: fe.h0 = update.b
                        deferred.W(fe.r(error, false))
                    }
                } while (message != null)
                return Unit
            }

            2 -> {
                val view = captured as View
                val callback = extra as Oc.a_2<*>
                val handler = V.m0_2(view, callback)
                return G.G_2(
                    5,
                    handler
                )
            }

            3 -> {
                val semantics = p1 as R0.w_2
                R0.t_2.e(semantics, 6)

                val action = Nd.k_2(
                    captured as L0.s0_2,
                    extra as L0.U0_2
                )
                val key = R0.j_2.b
                val wrapped = R0.a_2(
                    null,
                    action
                )
                (semantics as R0.k_2).c(key, wrapped)
                return Unit
            }

            4 -> {
                val layer = p1 as s0.H_2
                val stateValue: Float =
                    ((captured as V.c2_2).b.j as ParcelableSnapshotMutableFloatState).h()
                val height: Float = r0.f_2.b(layer.getSize_NH_jbRc())
                // The scale and translation are applied only when both values are real numbers and
                // the height is non-zero, since the ratio below divides by the height.
                if (!stateValue.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction = ((extra as y.d_2).d() as Number).toFloat()

                    layer.e(V.x1_2.d(layer, fraction))
                    layer.g(V.x1_2.e(layer, fraction))
                    // With a stateValue of 10 and a height of 40 this gives (10 + 40) / 40 = 1.25;
                    // the first argument, 0.5f, is passed as it stands.
                    layer.R(s0.W_2.i(0.5f, (stateValue + height) / height))
                }
                return Unit
            }

            5 -> {
                val semantics = p1 as R0.w_2
                R0.t_2.h(semantics, 1.0f)
                R0.t_2.d(
                    semantics,
                    captured as String
                )

                val action = V.q1_2(extra as Oc.a_2<*>, 1)
                val key = R0.j_2.b

                val wrapped = R0.a_2(null, action)
                (semantics as R0.k_2).c(key, wrapped)
                return Unit
            }

            6 -> {
                val scope = p1 as u0.c_2
                val packedSize = ((captured as L0.q_2).get() as r0.f_2).a
                val width = r0.f_2.d(packedSize)
                // A zero or negative width means there is nothing to clip, so the content is drawn
                // without clipping.
                if (width > 0.0f) {
                    val padding = scope.C(V.E1_2.a)
                    // start is measured after taking away the padding, so it can be negative; each
                    // side clamps it to 0 before use.
                    val start = scope.C((extra as E.r0_2).d(scope.layoutDirection)) - padding
                    val two = 2f
                    // The right edge is the start plus the width, widened by the padding on both
                    // sides: a padding of 4, width 100 and start 10 give 4 * 2 + 110 = 118.
                    var right = padding * two + (width + start)
                    val directionMap = V.D1_2.`$SwitchMap$f1$k_2`
                    // Case 1 of the layout direction mapping mirrors the cutout to the far side.
                    val left = when (directionMap[scope.layoutDirection.ordinal]) {
                        1 -> r0.f_2.d(scope.getSize_NH_jbRc()) - right
                        else -> if (start < 0.0f) 0.0f else start
                    }
                    // When the direction maps to 1, right is also measured from the far side, and
                    // it is worked out after left because left reads the unmirrored right.
                    when (directionMap[scope.layoutDirection.ordinal]) {
                        1 -> right = r0.f_2.d(scope.getSize_NH_jbRc()) - (if (!(start < 0.0f)) start else 0.0f)
                        else -> {}
                    }
                    val height = r0.f_2.b(packedSize)
                    // The clip runs from -height/2 to height/2, so it is centred vertically on the
                    // origin.
                    val top = -height / two
                    val bottom = height / two

                    val drawContext = scope.F()
                    val previousSize = drawContext.getSize_NH_jbRc()
                    // The canvas is saved before clipping, and the finally block restores it
                    // together with the earlier size, so the clip cannot leak into later drawing
                    // even if drawing throws.
                    drawContext.h().save()
                    try {
                        drawContext.k().clipRect_N_I0leg(
                            left,
                            top,
                            right,
                            bottom,
                            0
                        )
                        scope.w0()
                    } finally {
                        y6.a_2.f(drawContext, previousSize)
                    }

                } else {
                    scope.w0()
                }
                return Unit
            }

            7 -> {
                val insets = p1 as E.I0_2
                val state = E.F_2(
                    extra as E.b_2,
                    insets
                )
                (captured as W.I_2).a.value = state
                return Unit
            }

            8 -> {
                val event: Lifecycle.Event = p1 as Lifecycle.Event
                // Only ON_RESUME is handled; every other lifecycle event returns without doing
                // anything.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val listener = captured as W.E_2

                    val manager: AccessibilityManager =
                        extra as AccessibilityManager
                    // Each current value is stored before its listener is registered, so the state
                    // is correct even if no change is ever reported.
                    listener.B.value = manager.isEnabled
                    manager.addAccessibilityStateChangeListener(listener)
                    val touchListener = listener.C
                    if (touchListener != null) {
                        touchListener.a.value = manager.isTouchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // The services listener is only registered on API 33 and above; on older
                    // releases its state is left as it was.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = listener.D
                        if (servicesListener != null) {
                            servicesListener.a.value = W.E_2.b(manager)
                            W.B_2.a(manager, Ab.a_2.i(servicesListener))
                        }
                    }
                }
                return Unit
            }

            9 -> {
                val drawScope = p1 as u0.f_2
                val color = ((extra as V.F2_2).B
                    .get() as s0.v_2).a
                s0.W_2.q(
                    drawScope,
                    captured as s0.Q_2,
                    color
                )
                return Unit
            }

            10 -> {
                val cache = p1 as p0.c_2
                val size = cache.B.getSize_NH_jbRc()
                val layoutDirection = cache.B.layoutDirection
                val outline = (captured as s0.c0_2).createOutline_Pq9zytI(size, layoutDirection, cache)

                val draw = Callbacks(
                    9,
                    outline,
                    extra as V.F2_2
                )
                // The outline is built from the cache's size and layout direction, and drawing is
                // handed to a kind 9 callback that fills it with the current colour.
                return cache.h(V.h1(draw, 4))
            }

            11 -> {
                val clock = captured as Y.g_2
                val lock = clock.C
                val awaiter = extra as Y.f_2
                // Removal and the empty check happen under the same lock, so G is reset to 0 only
                // when no awaiter remains at that moment.
                synchronized(lock) {
                    clock.E.remove(awaiter)
                    if (clock.E.isEmpty()) {
                        clock.G.set(0)
                    }
                }
                return Unit
            }

            12 -> {
                val holder = captured as Ae.d_2
                val lock = holder.c
                val continuation = extra as fe.i_2
                // The continuation is removed while holding the holder's lock so that other users
                // of the list see a consistent state.
                synchronized(lock) {
                    (holder.d as ArrayList<Any?>).remove(continuation)
                }
                return Unit
            }

            13 -> {
                var cause: Throwable? = p1 as Throwable?
                val recomposer = captured as Y.s0_2
                val lock = recomposer.b
                var closeCause: Throwable? = extra as Throwable?

                synchronized(lock) {
                    // A cancellation cause is dropped; any other cause is passed with closeCause
                    // to He.d_2.l so that the recorded close cause carries it too.
                    if (closeCause != null) {
                        if (cause != null) {
                            if (cause is CancellationException) {
                                cause = null
                            }
                            if (cause != null) {
                                He.d_2.l(closeCause, cause)
                            }
                        }
                    } else {
                        closeCause = null
                    }
                    recomposer.d = closeCause
                    val state = recomposer.r_2
                    // State becomes ShutDown while the lock is still held, so readers never see
                    // the cause set without the state change.
                    state.l(null, Y.m0_2.ShutDown)
                }
                return Unit
            }

            14 -> {
                (captured as Y.t_2).v(p1)
                (extra as v.B_2?)?.a(p1)
                return Unit
            }

            15 -> {
                val onAsyncCompletion = p1 as Function1<Any?, Any?>
                val resolver = captured as Y0.j_2
                val asyncAdapter = resolver.d
                val request = extra as Y0.C_2
                val platformLoader = resolver.a
                val createDefaultTypeface = resolver.f
                val family = resolver.let { request.a }
                var result: Any?
                if (family !is Y0.l) {
                    result = null
                } else {
                    val fonts = family.E as List<Any?>
                    val weight = request.b
                    val style = request.c
                    // Exact pass: a font is kept only if its weight equals the request and the
                    // style value is 0.
                    var matched = ArrayList<Any?>(fonts.size)
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        if ((font as Y0.y_2).b == weight && style == 0) {
                            matched.add(font)
                        }
                    }
                    // With no exact match, the nearest weight is picked. Requests lighter than C
                    // look downward first; those heavier than D look upward first; those in
                    // between try weights up to D first, preferring heavier ones, then weights
                    // from D up.
                    if (matched.isEmpty()) {
                        val styleMatches = ArrayList<Any?>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index] as Y0.y_2
                            if (style == 0) {
                                styleMatches.add(font)
                            }
                        }
                        // If no font passes the style check, every font in the family is a
                        // candidate, so style never leaves the list empty.
                        val candidates: List<Any?> = if (styleMatches.isNotEmpty()) styleMatches else fonts
                        val comparison = weight.a(Y0.s_2.C)
                        val target = weight.B
                        if (comparison < 0) {
                            var lighter: Y0.s_2? = null
                            var heavier: Y0.s_2? = null
                            for (index in 0 until candidates.size) {
                                val fontWeight = (candidates[index] as Y0.y_2).b
                                val value = fontWeight.B
                                // lighter keeps the closest weight below the target and heavier
                                // the closest one above it; an exact match sets both and ends the
                                // search.
                                if (value.compareTo(target) < 0) {
                                    if (lighter == null || value.compareTo(lighter.B) > 0) {
                                        lighter = fontWeight
                                    }
                                } else {
                                    if (value.compareTo(target) <= 0) {
                                        lighter = fontWeight
                                        heavier = fontWeight
                                        break
                                    }
                                    if (heavier == null || value.compareTo(heavier.B) < 0) {
                                        heavier = fontWeight
                                    }
                                }
                            }
                            // For requests lighter than C the closest lighter weight wins, and the
                            // heavier one is used only when nothing lighter exists. For example, a
                            // target of 300 with weights 200 and 500 available picks 200.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            matched = ArrayList(candidates.size)
                            for (index in 0 until candidates.size) {
                                val font = candidates[index]
                                if ((font as Y0.y_2).b == lighter) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val boundary = Y0.s_2.D
                            if (weight.a(boundary) > 0) {
                                var lighter: Y0.s_2? = null
                                var heavier: Y0.s_2? = null
                                for (index in 0 until candidates.size) {
                                    val fontWeight = (candidates[index] as Y0.y_2).b
                                    val value = fontWeight.B
                                    if (value.compareTo(target) < 0) {
                                        if (lighter == null || value.compareTo(lighter.B) > 0) {
                                            lighter = fontWeight
                                        }
                                    } else {
                                        if (value.compareTo(target) <= 0) {
                                            lighter = fontWeight
                                            heavier = fontWeight
                                            break
                                        }
                                        if (heavier == null || value.compareTo(heavier.B) < 0) {
                                            heavier = fontWeight
                                        }
                                    }
                                }
                                // For requests heavier than D the closest heavier weight wins over
                                // the lighter one.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(candidates.size)
                                for (index in 0 until candidates.size) {
                                    val font = candidates[index]
                                    if ((font as Y0.y_2).b == lighter) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                var lighter: Y0.s_2? = null
                                var heavier: Y0.s_2? = null
                                for (index in 0 until candidates.size) {
                                    val fontWeight = (candidates[index] as Y0.y_2).b
                                    // This first pass looks only at weights up to D.
                                    if (fontWeight.B.compareTo(boundary.B) <= 0) {
                                        val value = fontWeight.B
                                        if (value.compareTo(target) < 0) {
                                            if (lighter == null || value.compareTo(lighter.B) > 0) {
                                                lighter = fontWeight
                                            }
                                        } else {
                                            if (value.compareTo(target) <= 0) {
                                                lighter = fontWeight
                                                heavier = fontWeight
                                                break
                                            }
                                            if (heavier == null || value.compareTo(heavier.B) < 0) {
                                                heavier = fontWeight
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(candidates.size)
                                for (index in 0 until candidates.size) {
                                    val font = candidates[index]
                                    if ((font as Y0.y_2).b == lighter) {
                                        matched.add(font)
                                    }
                                }
                                // If nothing up to D matched, a second pass searches weights of D
                                // and above.
                                if (matched.isEmpty()) {
                                    val lowerBound = Y0.s_2.D
                                    var closestLighter: Y0.s_2? = null
                                    var closestHeavier: Y0.s_2? = null
                                    for (index in 0 until candidates.size) {
                                        val fontWeight = (candidates[index] as Y0.y_2).b
                                        if (lowerBound == null || fontWeight.B.compareTo(lowerBound.B) >= 0) {
                                            val value = fontWeight.B
                                            if (value.compareTo(target) < 0) {
                                                if (closestLighter == null || value.compareTo(closestLighter.B) > 0) {
                                                    closestLighter = fontWeight
                                                }
                                            } else {
                                                if (value.compareTo(target) <= 0) {
                                                    closestLighter = fontWeight
                                                    closestHeavier = fontWeight
                                                    break
                                                }
                                                if (closestHeavier == null || value.compareTo(closestHeavier.B) < 0) {
                                                    closestHeavier = fontWeight
                                                }
                                            }
                                        }
                                    }
                                    if (closestHeavier != null) {
                                        closestLighter = closestHeavier
                                    }
                                    matched = ArrayList(candidates.size)
                                    for (index in 0 until candidates.size) {
                                        val font = candidates[index]
                                        if ((font as Y0.y_2).b == closestLighter) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val cache = asyncAdapter.a
                    val loaded: Pair<List<Any?>?, Any?>
                    // Only the first matched font is loaded; any others at the same weight are
                    // ignored.
                    if (matched.size > 0) {
                        val font = matched[0] as Y0.y_2
                        // Cache lookups and writes share the lock E, but the platform load happens
                        // outside it, so two threads may load the same font at once, and the last
                        // write wins.
                        val cached = synchronized(cache.E as Y6.z_2) {
                            val key = Y0.e_2(font)
                            ((cache.C as Fe.b_2).b(key) as Y0.d_2?)
                                ?: ((cache.D as X0.b_2).a(key) as Y0.d_2?)
                        }
                        val typeface: Any?
                        if (cached != null) {
                            typeface = cached.a
                        } else {
                            typeface = try {
                                platformLoader.b(font)
                            } catch (e: Exception) {
                                throw IllegalStateException("Unable to load font $font", e)
                            }
                            val key = Y0.e_2(font)
                            synchronized(cache.E as Y6.z_2) {
                                // A failed load is stored in D so it is not tried again, while a
                                // successful one goes into C.
                                if (typeface == null) {
                                    (cache.D as X0.b_2).d(key, Y0.d_2(null))
                                } else {
                                    (cache.C as Fe.b_2).e(key, Y0.d_2(typeface))
                                }
                            }
                        }
                        // A null typeface ends the request with an exception whether it came from
                        // the cache or from a fresh load.
                        if (typeface == null) {
                            throw IllegalStateException("Unable to load font $font")
                        }
                        // The pending list is always null here, so the branch below that starts an
                        // async load is never taken from this code.
                        loaded = Pair(null, He.l.u(request.d, typeface, font, request.b, request.c))
                    } else {
                        loaded = Pair(null, createDefaultTypeface.invoke(request))
                    }
                    val pending = loaded.first
                    val value = loaded.second
                    if (pending == null) {
                        result = Y0.E_2(value, true)
                    } else {
                        val asyncState = Y0.c_2(
                            pending,
                            value,
                            request,
                            asyncAdapter.a,
                            onAsyncCompletion,
                            platformLoader
                        )
                        // The load starts UNDISPATCHED, so its first part runs on the caller's
                        // thread before this returns.
                        fe.z_2.t(asyncAdapter.b, null, fe.y_2.UNDISPATCHED, Y0.m(asyncState, null), 1)
                        result = Y0.D_2(asyncState)
                    }
                }
                // A family that is not a Y0.l, or that produced no result, falls back to the
                // platform typeface; only a null or default family, or a Y0.u_2, can resolve here,
                // and anything else throws.
                if (result == null) {
                    val platformResolver = resolver.e
                    val familyToResolve = request.a
                    val isDefault = if (familyToResolve == null) true else familyToResolve is Y0.f_2
                    val typefaceProvider = platformResolver.C as Y0.x_2
                    val fallbackStyle = request.c
                    val fallbackWeight = request.b
                    val fallback: Y0.E_2?
                    if (isDefault) {
                        fallback = Y0.E_2(typefaceProvider.j(fallbackWeight, fallbackStyle), true)
                    } else if (familyToResolve is Y0.u_2) {
                        fallback = Y0.E_2(
                            typefaceProvider.h(
                                familyToResolve,
                                fallbackWeight,
                                fallbackStyle
                            ), true
                        )
                    } else {
                        fallback = null
                    }
                    if (fallback == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    return fallback
                }
                return result
            }

            16 -> {
                val fontResult = p1 as Y0.F_2
                val cache = captured as O.t_2
                val lock = cache.C as Y6.z_2
                val request = extra as Y0.C_2
                synchronized(lock) {
                    // Only results for which a() returns true are cached; any other result clears
                    // the entry, so it is not served from the cache.
                    if (fontResult.a()) {
                        (cache.D as Fe.b_2).e(request, fontResult)
                    } else {
                        (cache.D as Fe.b_2).h(request)
                    }
                }
                return Unit
            }

            17 -> {
                val failedCommand = (captured as Z0.i_2)
                val command = p1 as Z0.i_2
                val builder: StringBuilder = StringBuilder(
                    if (failedCommand === command) " > " else "   "
                )
                val text: String
                if (command is Z0.a_2) {
                    // For text commands only the length is shown, so the typed text itself never
                    // reaches the output.
                    text =
                        "CommitTextCommand(text.length=" + command.a.B.length + ", newCursorPosition=" + command.b + ")"
                } else if (command is Z0.w_2) {
                    text =
                        "SetComposingTextCommand(text.length=" + command.a.B.length + ", newCursorPosition=" + command.b + ")"
                } else if (command is Z0.v_2) {
                    text = command.toString()
                } else if (command is Z0.g_2) {
                    text = command.toString()
                } else if (command is Z0.h_2) {
                    text = command.toString()
                } else if (command is Z0.x_2) {
                    text = command.toString()
                } else if (command is Z0.k_2) {
                    text = "FinishComposingTextCommand()"
                } else if (command is Z0.f_2) {
                    text = "DeleteAllCommand()"
                } else {
                    val simpleName: String? = command::class.simpleName
                    text = "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                }
                return builder.append(text).toString()
            }

            18 -> {
                val next: Function1<Any?, Any?> = p1 as Function1<Any?, Any?>
                return B.j_2(
                    captured as Oc.q_2<*, *, *, *>,
                    extra as Ze.i_2,
                    next
                )
            }

            19 -> {
                val id = (p1 as Number).toInt()
                val view = captured as View
                val attached = view.isAttachedToWindow
                val session = extra as app.events.B0_2
                // A view that is detached has its id removed at once. When the registry becomes
                // empty, the shared counter is set back to 10.
                if (!attached) {
                    val registry = session.b.f
                    (registry.value as MutableMap<Int, Any?>).remove(id)
                    if ((registry.value as Map<*, *>).isEmpty()) {
                        (g5.k0_2.a.value as AtomicInteger).set(10)
                    }
                } else {
                    // An attached view is cleaned up later through an attach-state listener
                    // instead of right away.
                    view.addOnAttachStateChangeListener(g5.m0_2(view, session, id))
                }
                return Unit
            }

            20 -> {
                val view: View = p1 as View
                val enabled = (g5.o_2.a as zc.h_2<*>).value as Boolean
                val request = captured as g5.a1_2
                var result: Any? = null
                // Views get the semantics path only when the flag is on and the class name matches
                // AndroidComposeView; any other view gets an E0_2 result.
                if (enabled && de.i_2.G0(view.javaClass.name, "AndroidComposeView", false)) {
                    val attached = view.isAttachedToWindow
                    val session = extra as app.events.B0_2
                    if (!attached) {
                        val requestId = request.c
                        session.d.a.remove(requestId)
                    } else {
                        view.addOnAttachStateChangeListener(g5.t0_2(view, session, request))
                    }
                    val method = g5.o_2.c.value as Method?
                    val owner: Any? = method?.invoke(view)
                    val semanticsOwner = owner as? I0.v_2
                    if (semanticsOwner != null) {
                        result = g5.t_2(semanticsOwner, request, request.c, 0L)
                    }
                } else {
                    result = app.events.E0_2(view, request)
                }
                return result
            }

            21 -> {
                (captured as NorlaVo).attachToView(
                    p1 as View,
                    extra as Window
                )
                return Unit
            }

            22 -> {
                val listener = B.K0_2(extra as Y.Z_2, 6)
                val callback = d9.a_2(10, listener)
                val source = captured as Yb.e_2
                val observer = fc.f_2(callback)
                source.r(observer)
                return G.G_2(10, observer)
            }

            23 -> {
                val modifier = (p1 as l0.q_2).d(extra as l0.q_2)
                (captured as LayoutNode).modifier = modifier
                return Unit
            }

            24 -> {
                val popup = captured as j1.r
                popup.positionProvider = extra as j1.u_2
                popup.i()
                return j1.e_2()
            }

            25 -> {
                val config = p1 as Pa.m
                val keys = captured as N5.k_2
                // Both branches send integrations to the same single entry; when settings already
                // exist, their plan, edge function, middleware, metrics and consent values are
                // kept.
                config.d = Ac.z_2.B
                config.f = false
                val current: Settings? = config.e

                val settings: Settings
                if (current != null) {
                    val integrations = LinkedHashMap<String, JsonElement>()
                    integrations["Customer.io Data Pipelines"] = Pa.p_2.a
                    settings = Settings(
                        JsonObject(integrations),
                        current.plan,
                        current.edgeFunction,
                        current.middlewareSettings,
                        current.metrics,
                        current.consentSettings
                    )
                } else {
                    val integrations = LinkedHashMap<String, JsonElement>()
                    integrations["Customer.io Data Pipelines"] = Pa.p_2.a
                    settings = Settings(JsonObject(integrations))
                }
                config.e = settings
                config.c = true
                config.g = keys.a
                config.h = keys.b
                config.j = extra as E0.z_2
                return Unit
            }

            26 -> {
                val placementScope = p1 as I0.V_2
                val zIndex = (extra as l0.u_2).B
                placementScope.d(
                    captured as I0.W_2,
                    0,
                    0,
                    zIndex
                )
                return Unit
            }

            27 -> {
                val accessorName = p1 as Bd.f_2
                val function: gd.n_2 = captured as gd.M_2
                val collection: Collection<*>
                // The function itself is returned when the names match; otherwise the scope is
                // searched by name in two ways and the results are joined.
                if (function.getName() == accessorName) {
                    collection = Q7.a_2.h0(function) as Collection<*>
                } else {
                    val scope = extra as qd.n_2
                    collection = Ac.r.m1(qd.n_2.o(scope, accessorName), qd.n_2.p(scope, accessorName))
                }
                return collection
            }

            28 -> {
                val name = p1 as Bd.f_2
                val scope = captured as qd.n_2
                // Nested classes are tried first, then generated classes, then type aliases; a
                // name that fits none of them gives null.
                val isNested = (scope.r_2.invoke() as Set<Any?>).contains(name)
                val context = extra as A9.v_2
                val owner = scope.n
                var result: Any? = null

                if (isNested) {
                    val components = context.E as pd.a_2
                    val ownerId = Id.e_2.f(owner)!!
                    val nestedId = ownerId.d(name)
                    val finder = components.b
                    val packageName = nestedId.g()
                    // Nested names use '$' in place of '.' to form the class name the class loader
                    // expects; an empty package has no prefix. For example, package a.b and name
                    // Outer.Inner give a.b.Outer$Inner.
                    val relativeName = de.p_2.A0(nestedId.h().b(), '.', '$')
                    val className = if (!packageName.d()) packageName.b() + "." + relativeName else relativeName
                    val loadedClass: Class<*>? = W3.s_2.X(finder.C as ClassLoader, className)
                    val classRef: jd.n_2? = if (loadedClass != null) jd.n_2(loadedClass) else null
                    if (classRef != null) {
                        result = qd.i_2(context, owner, classRef, null)
                    }
                } else if ((scope.s.invoke() as Set<Any?>).contains(name)) {
                    val generated = Q7.a_2.L()
                    ((context.E as pd.a_2).x as Jd.a_2).c(context, owner, name, generated)
                    val classes = Q7.a_2.I(generated)
                    val count = classes.b()
                    if (count != 0) {
                        // More than one generated class with the same name is an error; zero means
                        // there is no result.
                        if (count != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $classes")
                        }
                        result = Ac.r.q1(classes) as dd.e_2
                    }
                } else {
                    val typeAlias = (scope.t.invoke() as Map<Any?, Any?>)[name] as jd.t_2?
                    if (typeAlias != null) {
                        val storageManager = (context.E as pd.a_2).a
                        val loader = qd.m(scope, 2)
                        val lazyValue = Qd.i_2(storageManager, loader, 0)
                        val components = context.E as pd.a_2
                        val annotations = Ac.L_2.F(context, typeAlias)
                        val source = components.j.c(typeAlias)
                        result = gd.s_2.V(
                            components.a,
                            scope.n,
                            name,
                            lazyValue,
                            annotations,
                            source
                        )
                    }
                }
                return result
            }

            else -> {
                val request = p1 as qd.q_2
                val scope = captured as qd.u_2
                val classId = Bd.b_2(scope.o.G, request.a)
                val context = extra as A9.v_2
                val outerContext = scope.b
                val components = context.E as pd.a_2
                var classRef: jd.n_2? = request.b
                val lookupResult: q9.o_2?
                if (classRef != null) {
                    val finder = components.c
                    val className = classRef.c().b()
                    val loadedClass: Class<*>? = W3.s_2.X(finder.C as ClassLoader, className)
                    if (loadedClass != null) {
                        val binaryClass = a.a_2.o(loadedClass)
                        lookupResult = if (binaryClass != null) q9.o_2(8, binaryClass) else null
                    } else {
                        lookupResult = null
                    }
                } else {
                    val metadataVersion = Ad.f_2.g
                    lookupResult = components.c.i(classId, metadataVersion)
                }
                val kotlinClass: id.b_2? = if (lookupResult != null) lookupResult.C as id.b_2 else null
                val kotlinClassId: Bd.b_2? = if (kotlinClass != null) jd.c_2.a(kotlinClass.a) else null
                var result: Any? = null
                // A found class is used only when it is top-level and not local; otherwise the
                // lookup stays at the default state s_2.
                if (kotlinClassId == null || kotlinClassId.b.e().d() && !kotlinClassId.c) {
                    var lookup: Z1_2 = qd.s_2.i
                    if (kotlinClass != null) {
                        val header = kotlinClass.b
                        if ((header.c as vd.a_2) == vd.a_2.CLASS) {
                            val resolver = (outerContext.E as pd.a_2).d
                            val classData = resolver.f(kotlinClass)
                            val descriptor: dd.e_2?
                            if (classData == null) {
                                descriptor = null
                            } else {
                                val dependencies = resolver.c()
                                val resolvedId = jd.c_2.a(kotlinClass.a)
                                descriptor = (dependencies.V as Nd.g_2).a(resolvedId, classData)
                            }
                            if (descriptor != null) {
                                lookup = qd.r(descriptor)
                            }
                        } else {
                            lookup = qd.t_2.i
                        }
                    }
                    // Only a resolved descriptor is returned directly; the t_2 state gives null
                    // without a class loader fallback.
                    if (lookup is qd.r) {
                        result = lookup.i
                    } else if (lookup !is qd.t_2) {
                        if (lookup !is qd.s_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (classRef == null) {
                            val finder = components.b
                            val packageName = classId.g()
                            val relativeName = de.p_2.A0(classId.h().b(), '.', '$')
                            val className =
                                if (!packageName.d()) packageName.b() + "." + relativeName else relativeName
                            val loadedClass: Class<*>? = W3.s_2.X(finder.C as ClassLoader, className)
                            classRef = if (loadedClass != null) jd.n_2(loadedClass) else null
                        }
                        val packageName: Bd.c_2? = if (classRef != null) classRef.c() else null
                        // A class that was loaded is accepted only when its parent name equals the
                        // owner's name and its package is not empty.
                        if (packageName != null && !packageName.d()) {
                            val parentName = packageName.e()
                            val ownerDescriptor = scope.o
                            if (parentName == ownerDescriptor.G) {
                                result = qd.i_2(context, ownerDescriptor, classRef, null)
                            }
                        }
                    }
                }
                return result
            }
        }
    }
}
