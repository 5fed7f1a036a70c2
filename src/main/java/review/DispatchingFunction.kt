/*
 * Routes a one-argument call to an action chosen by dispatchId, so a single class can serve as the
 * Function1 for many unrelated callbacks. Each branch casts the bound receiver and the argument to
 * the types its id expects. It then either forwards to one method or runs an inline body. The
 * inline bodies cover key-event text commits and commands, focus searches across a hosted view,
 * compressing a serialized replay event, row cleanup in named tables, and refreshing the question
 * grid sheet. Branches run only for their side effects return Unit, and the others return the
 * forwarded result.
 */
package review

import M.x0_2
import M.y0_2
import Q.I_2
import T0.L_2
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import com.amplitude.android.norlavo.NorlaVo
import com.amplitude.sessionreplay.transform.rrweb.RREvent
import com.google.android.material.tabs.TabLayout
import com.cyriro.android.api.common.Subject
import com.cyriro.android.takequiz.questiongridsheet.QuestionGridSheet
import databinding.TabItemBinding
import dispatch.DispatchingRunnable
import fe.d0_2
import app.events.L0_2
import app.events.p0_2
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.Deflater
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import questiongrid.QuestionFilter
import questiongrid.QuestionGridState
import quiz.results.QuizEvent

/**
 * Bound function reference whose target call is selected by [dispatchId].
 */
class DispatchingFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val dispatchId: Int,
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature),
    Function1<Any?, Any?> {
    /**
     * Fixed to dispatchId 7, so invoking it wraps the argument in a one-element list and hands it
     * to the receiver's a, exactly as branch 7 does. The other arguments describe the reference as
     * storeEvent on L0_2, taking one RREvent.
     */
    constructor(receiver: Any?) : this(
        1,
        receiver,
        L0_2::class.java,
        "storeEvent",
        "storeEvent(Lcom/amplitude/sessionreplay/transform/rrweb/RREvent;)V",
        0,
        7,
    )

    override fun invoke(p1: Any?): Any? {
        // Every branch casts receiver and p1 unchecked, so an id paired with the wrong receiver or
        // argument type fails with ClassCastException. Ids 20 to 26 and any id without its own
        // branch all forward a String? to e.
        return when (dispatchId) {
            0 -> (receiver as rc.b_2<CharSequence?>).e(p1 as CharSequence?)
            1 -> (receiver as rc.b_2<Subject>).e(p1 as Subject)
            2 -> (receiver as rc.b_2<Int>).e(p1 as Int)
            3 -> (receiver as AndroidComposeView).registerOnEndApplyChangesListener(p1 as () -> Unit)
            4 -> AndroidComposeView.`access$onMoveFocusInChildren-3ESFkO8`(
                receiver as AndroidComposeView,
                (p1 as q0.b_2).a,
            )
            5 -> {
                val keyEvent = (p1 as C0.b_2).a
                val receiver = receiver as y0_2
                val unicodeChar = keyEvent.unicodeChar
                // A commit is built only for a key-down (action 0) whose character is not an ISO
                // control character; every other event leaves commit null.
                val commit: Z0.a_2? =
                    if (keyEvent.action == 0 && !Character.isISOControl(unicodeChar)) {
                        // A character with its top bit set, as KeyCharacterMap marks a dead key,
                        // stores its low 31 bits in receiver.i.a and commits nothing. The next
                        // printable key consumes that saved accent and combines it through
                        // getDeadChar. When getDeadChar returns 0 (no combination), the plain
                        // character is used instead.
                        val codePoint =
                            if (0x80000000.toInt() and unicodeChar != 0.toInt()
                            ) {
                                receiver.i.a = unicodeChar and 0x7FFFFFFF
                                null
                            } else {
                                receiver.i.a?.let { accent_mark ->
                                    receiver.i.a = null
                                    KeyCharacterMap
                                        .getDeadChar(accent_mark, unicodeChar)
                                        .let { if (it == 0) null else it }
                                        ?: unicodeChar
                                } ?: unicodeChar
                            }
                        // The commit carries the code point as text, so a supplementary character
                        // becomes a two-char string.
                        codePoint?.let { Z0.a_2(StringBuilder().appendCodePoint(it).toString(), 1) }
                    } else {
                        null
                    }
                val selectionState = receiver.f
                val editable = receiver.d
                val r2 =
                    if (commit != null) {
                        // A commit is applied only when receiver.d allows editing, which also
                        // clears selectionState.a and reports the key as handled. On a read-only
                        // field it returns false so the key falls through.
                        if (editable) {
                            receiver.a(listOf(commit))
                            selectionState.a = null
                            true
                        } else {
                            false
                        }
                    } else if (C0.c_2.x(keyEvent) == 2) {
                        val command = receiver.j.a(keyEvent)
                        if (command != 0) {
                            // Commands 18..25 and 44..48 change text and are refused on a
                            // read-only field, while 1..17 and 26..43 always run. For example,
                            // command 20 on a read-only field returns false, but command 5 still
                            // runs. A value above 48 throws.
                            val editsText =
                                when (command) {
                                    in 1..17, in 26..43 -> false
                                    in 18..25, in 44..48 -> true
                                    else -> throw NullPointerException()
                                }
                            if (!editsText || editable) {
                                // The block built from the command may clear consumed, so the
                                // returned flag is read only after it has run.
                                val consumed = Ref.BooleanRef()
                                consumed.element = true
                                val block = x0_2(command, receiver, consumed)
                                val layoutResult = receiver.a.d()
                                val value = receiver.c
                                // The block works on a fresh state built from the current value,
                                // receiver.g, the layout result and the selection state, not on
                                // value itself.
                                val commandState = I_2(value, receiver.g, layoutResult, selectionState)
                                block.invoke(commandState)
                                // receiver.k receives a new value only when the state's f or g
                                // differs from the original's b or a, so a command that changes
                                // neither sends nothing.
                                if (!L_2.a(commandState.f, value.b) || commandState.g != value.a) {
                                    receiver.k.invoke(Z0.y_2.a(value, commandState.g, commandState.f, 4))
                                }
                                receiver.h?.e = true
                                consumed.element
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                r2
            }
            6 -> {
                (receiver as d0_2).k(p1 as Throwable)
                Unit
            }
            7 -> {
                (receiver as L0_2).a.invoke(listOf(p1 as RREvent))
                Unit
            }
            8 -> {
                // Serializes the event with receiver.a.h, tags the JSON with v set to v1, and
                // deflates its UTF-8 bytes. The compressed bytes go back through receiver.a.h as a
                // string, and this branch returns that call's result.
                val event = p1 as RREvent
                val receiver = receiver as p0_2
                receiver.a
                    .h(event)
                    .let { JSONObject(it).put("v", "v1").toString() }
                    .let { it.toByteArray(Charset.forName("UTF-8")) }
                    .let {
                        // The output buffer is four times the input size; for example, 250 bytes
                        // of JSON get a 1000-byte buffer. The length returned by deflate then
                        // trims it to the bytes actually written.
                        val result = ByteArray(it.size * 4)
                        val deflater = Deflater()
                        deflater.setInput(it)
                        deflater.finish()
                        // end() sits in finally so the deflater's native memory is released even
                        // when deflate throws.
                        val length = try { deflater.deflate(result) } finally { deflater.end() }
                        // ISO-8859-1 maps each byte value 0..255 to exactly one char, so no
                        // compressed byte is replaced when turned into a string.
                        receiver.a.h(
                            String(
                                result.copyOfRange(0, length),
                                StandardCharsets.ISO_8859_1,
                            ),
                        )
                    }
            }
            9 -> {
                (receiver as NorlaVo).storeEventsForSessionInBackgroundQueue(p1 as List<RREvent>)
                Unit
            }
            10 -> (receiver as NorlaVo).eventToJson(p1 as RREvent)
            11 -> {
                // Returns q0.q_2.b at once when the view is focused or holds focus. Otherwise
                // q0.e_2.D decides using the view, the direction converted by q0.e_2.I and the
                // rect from i1.j_2.b. A true result gives b and a false result gives c.
                val direction = (p1 as q0.b_2).a
                val receiver = receiver as i1.m
                val view = i1.j_2.c(receiver)
                if (view.isFocused || view.hasFocus()) {
                    q0.q_2.b
                } else {
                    val focusOwner = K0.e_2.u(receiver).focusOwner
                    val hostView = K0.e_2.u(receiver) as View
                    val returned =
                        if (
                            q0.e_2.D(
                                view,
                                q0.e_2.I(direction),
                                i1.j_2.b(
                                    focusOwner,
                                    hostView,
                                    view,
                                ),
                            )
                        ) {
                            q0.q_2.b
                        } else {
                            q0.q_2.c
                        }
                    returned
                }
            }
            12 -> {
                // When the view holds no focus, the branch just returns b. A view that is not a
                // ViewGroup has no children to search, so focus goes straight to the host view.
                val direction = (p1 as q0.b_2).a
                val receiver = receiver as i1.m
                val view = i1.j_2.c(receiver)
                if (!view.hasFocus()) {
                    q0.q_2.b
                } else {
                    val focusOwner = K0.e_2.u(receiver).focusOwner
                    val hostView = K0.e_2.u(receiver) as View
                    if (view !is ViewGroup) {
                        if (!hostView.requestFocus()) {
                            // If the host refuses focus, error throws IllegalStateException rather
                            // than returning a result.
                            error("host view did not take focus")
                        }
                        q0.q_2.b
                    } else {
                        val focusedRect = i1.j_2.b(focusOwner, hostView, view)
                        // When q0.e_2.I yields null, the search direction falls back to 130.
                        val directionInt = q0.e_2.I(direction) ?: 130
                        val finder = FocusFinder.getInstance()
                        val focused = receiver.B
                        // The search runs inside the host view. It starts from receiver.B when
                        // that is set, and from the focused rect otherwise.
                        val localFocus = if (focused != null) {
                            finder.findNextFocus(
                                hostView as ViewGroup,
                                focused,
                                directionInt,
                            )
                        } else {
                            finder.findNextFocusFromRect(
                                hostView as ViewGroup,
                                focusedRect,
                                directionInt,
                            )
                        }
                        // A found view is kept only when i1.j_2.a accepts it together with view.
                        // It then receives focus with the same direction and rect, and c is
                        // returned; otherwise focus goes to the host and b is returned.
                        val isEmbeddedView =
                            localFocus?.takeIf {
                                i1.j_2.a(
                                    view,
                                    it,
                                )
                            }
                        if (isEmbeddedView != null) {
                            isEmbeddedView.requestFocus(
                                directionInt,
                                focusedRect,
                            )
                            q0.q_2.c
                        } else if (!hostView.requestFocus()) {
                            error("host view did not take focus")
                        } else {
                            q0.q_2.b
                        }
                    }
                }
            }
            13 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            14 -> (receiver as rc.b_2<Boolean?>).e(p1 as Boolean?)
            15 -> (receiver as rc.b_2<Unit?>).e(p1 as Unit?)
            16 -> {
                // The row id may arrive as any Number and is widened to Long. r runs with the
                // events table name while holding the receiver's monitor, so it cannot interleave
                // with other blocks synchronized on the same receiver.
                val rowId = (p1 as Number).toLong()
                val receiver = receiver as q5.e_2
                synchronized(receiver) {
                    receiver.r(
                        rowId,
                        "events",
                    )
                }
                Unit
            }
            17 -> {
                // Same as id 16, but against the identifys table.
                val rowId = (p1 as Number).toLong()
                val receiver = receiver as q5.e_2
                synchronized(receiver) {
                    receiver.r(
                        rowId,
                        "identifys",
                    )
                }
                Unit
            }
            18 -> {
                val rowId = (p1 as Number).toLong()
                val receiver = receiver as q5.e_2
                synchronized(receiver) {
                    // The identify_interceptor call happens only when receiver.E is at least 4;
                    // below that the row id is ignored.
                    if (receiver.E >= 4) {
                        receiver.r(rowId, "identify_interceptor")
                    }
                }
                Unit
            }
            19 -> {
                // Refreshes the sheet from a new state. It selects the tab at the filter's
                // ordinal, so tab order must match QuestionFilter's declaration order. It then
                // writes each filter's count to its tab and sends the questions to the adapter,
                // and the safe calls skip filters with no stored tab binding.
                val state = p1 as QuestionGridState
                val receiver = receiver as QuestionGridSheet
                val binding = receiver.binding
                val tab = (binding.tabLayout as TabLayout).getTabAt(state.filter.ordinal)
                (binding.tabLayout as TabLayout).selectTab(tab, true)
                val tabBindings = receiver.tabBindings
                (tabBindings[QuestionFilter.ALL] as TabItemBinding?)?.countText?.setText(state.allCount)
                (tabBindings[QuestionFilter.FLAGGED] as TabItemBinding?)?.countText?.setText(state.flaggedCount)
                (tabBindings[QuestionFilter.UNANSWERED] as TabItemBinding?)?.countText?.setText(state.unansweredCount)
                (tabBindings[QuestionFilter.ANSWERED] as TabItemBinding?)
                    ?.countText
                    ?.setText(state.answeredCount)
                receiver.gridAdapter.submitList(state.questions)
                // A span count change is not applied here; instead a DispatchingRunnable with id
                // 22 and the state is posted to run after receiver.updateDelayMillis.
                if (receiver.gridLayoutManager.spanCount != state.spanCount) {
                    receiver.postDelayed(
                        DispatchingRunnable(22, receiver, state, false),
                        receiver.updateDelayMillis,
                    )
                }
                Unit
            }
            20 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            21 -> (receiver as rc.b_2<QuizEvent?>).e(p1 as QuizEvent?)
            22 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            23 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            24 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            25 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            26 -> (receiver as rc.b_2<String?>).e(p1 as String?)
            else -> (receiver as rc.b_2<String?>).e(p1 as String?)
        }
    }
}
