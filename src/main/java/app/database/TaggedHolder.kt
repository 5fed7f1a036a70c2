/*
 * Packs many unrelated roles into one object: the constructor picks a kind and a target, and each
 * method casts the target to the one type it needs, so calling a method that doesn't match the
 * target throws ClassCastException. The flag is the only other state, and its meaning depends on
 * the role. It can mark a failed response for the Rx observer role, the first item for comma
 * joining, an inline run for menu closing and dispatch, or a finished build for the index builder.
 * For text direction it is the fallback answer, and for billing it means skip logging. The JSON
 * writers append to a text buffer target and move its position forward.
 */
package app.database

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import app.action.ActionNone
import app.callback.ResultCallback
import app.collection.SparseBooleanSet
import app.concurrent.HandlerCallback
import app.consumer.ActionConsumer
import app.deeplink.DeepLinkSource
import app.encoding2.Encoding
import com.google.android.datatransport.Event as EventEnvelope
import retrofit2.Response as ActionSetDates
import app.json.ExamDateState
import kotlinx.serialization.json.internal.JsonToStringWriter as TextBuffer
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins as ErrorReporter
import io.reactivex.rxjava3.disposables.Disposable as SubscriptionEvent
import app.sync.ExamSelectionFlow
import androidx.core.text.TextDirectionHeuristicCompat as TextDirectionHeuristic
import androidx.core.text.TextDirectionHeuristicsCompat as TextDirectionHeuristics
import androidx.appcompat.app.ToolbarActionBar as ToolbarActionBarWrapper
import app.transport.ActionSetQuizCount
import androidx.core.util.Preconditions
import app.writer.Appender
import io.reactivex.rxjava3.core.Observer
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.play_billing.j2_2
import com.google.android.gms.internal.play_billing.p0_2
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.exceptions.CompositeException
import retrofit2.adapter.rxjava3.HttpException
import java.util.Optional

/**
 * Holds a kind tag, a flag and a target object; each kind uses the target in its own way.
 */
open class TaggedHolder : ActionConsumer, Observer<Any?>, Consumer<Any?>, MenuCallback {
    /**
     * Only the one-argument constructor, accept and toString branch on kind; every other method
     * relies only on the target's type.
     */
    var kind: Int = 0
    var flag = false
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 4 creates the main-looper Handler that dispatch later posts actions to.
            4 -> target = Handler(Looper.getMainLooper(), HandlerCallback(1))
            // Kind 13 starts the empty array that markIndex fills and build wraps.
            13 -> target = SparseBooleanArray()
            15 -> {
                target = HashMap<Any, Any>()
                flag = true
            }
        }
    }

    constructor(target: Any?, kind: Int, flagHint: Boolean) {
        this.target = target
        this.kind = kind
        // The flag is always set here.
        flag = true
    }

    constructor(target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }

    constructor(flag: Boolean, target: Any?, kind: Int) {
        this.flag = flag
        this.target = target
        this.kind = kind
    }

    /**
     * A Uri holder always gets kind 7, whatever the flag values are.
     */
    constructor(uri: Uri?, flag: Boolean, secondFlag: Boolean) {
        target = uri
        this.flag = flag
        kind = 7
    }

    /**
     * Delegates with kind 1, and this flag becomes the answer isRtl returns when no strong
     * direction is found.
     */
    constructor(heuristic: TextDirectionHeuristic?, flag: Boolean) : this(1, heuristic) {
        this.flag = flag
    }

    override fun onSubscribe(d: SubscriptionEvent) {
        (target as Observer<Any?>).onSubscribe(d)
    }

    /**
     * Unwraps a Retrofit response. A success passes only its body downstream; a failure becomes an
     * HttpException sent to onError.
     */
    override fun onNext(value: Any?) {
        val response = value as ActionSetDates
        val isSuccessful = response.result.isSuccessful()
        val observer = target as Observer<Any?>
        if (isSuccessful) {
            observer.onNext(response.body)
            return
        }
        // The flag is set before onError so that any later onError or onComplete from upstream is
        // kept from reaching the downstream observer a second time.
        flag = true
        val httpException = HttpException(response)
        try {
            observer.onError(httpException)
        } catch (error: Throwable) {
            v1_2.v(error)
            ErrorReporter.reportError(CompositeException(httpException, error))
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            // Kind 6 only checks that the value is a Uri; the emitted Optional is always empty,
            // and nothing is emitted unless the flag is set.
            6 -> {
                value as Uri
                if (flag) {
                    (target as DeepLinkSource).deepLinks.emit(Optional.empty<Any>())
                }
            }
            else -> {
                // Every other kind expects a Disposable, so this runs on subscription and shows
                // the dialog only when the flag is set.
                value as SubscriptionEvent
                if (flag) {
                    val examSelectionFlow = target as ExamSelectionFlow
                    val message = examSelectionFlow.resources.getString(2132017268)
                    examSelectionFlow.simpleDialogUtil.show(
                        2132017269,
                        message,
                        arrayOf<SimpleDialogFragment.ButtonConfig>(),
                        false
                    )
                }
            }
        }
    }

    override fun onOpenMenu(menuBuilder: MenuBuilder): Boolean {
        (target as ToolbarActionBarWrapper).callback.onMenuOpened(108, menuBuilder)
        // Always reports the menu open as handled.
        return true
    }

    override fun onCloseMenu(menuBuilder: MenuBuilder, allMenusAreClosing: Boolean) {
        // The flag is true only while this method is closing the menu, so a nested call made
        // during dismissPopupMenus or onPanelClosed returns at once instead of closing twice.
        if (flag) {
            return
        }
        flag = true
        val toolbarActionBarWrapper = target as ToolbarActionBarWrapper
        toolbarActionBarWrapper.toolbarWrapper.toolbar.dismissPopupMenus()
        toolbarActionBarWrapper.callback.onPanelClosed(108, menuBuilder)
        flag = false
    }

    override fun appendItem(writer: Appender, value: Int) {
        // A true flag means nothing has been written yet. With the flag true and values 3, 5 and
        // 7, the builder ends as "3, 5, 7".
        val isFirst = flag
        val builder = target as StringBuilder
        if (isFirst) {
            flag = false
        } else {
            builder.append(", ")
        }
        builder.append(value)
    }

    fun markIndex(index: Int) {
        // Throws IllegalStateException once build has run, because build sets the flag.
        Preconditions.checkState(!flag)
        (target as SparseBooleanArray).append(index, true)
    }

    fun billingEvent(event: j2_2) {
        // A true flag means billing logging was never set up, so every event is skipped.
        if (flag) {
            p0_2.f("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        // Any Throwable from execute is caught here, so a logging failure never reaches the
        // caller.
        try {
            (target as ActionSetQuizCount).execute(
                EventEnvelope(event, Encoding.DEFAULT, null), ResultCallback(
                    23
                )
            )
        } catch (unused: Throwable) {
            p0_2.f("BillingLogger", "logging failed.")
        }
    }

    fun build(): SparseBooleanSet {
        // One-shot: a second build call, or any markIndex after the first build, throws
        // IllegalStateException.
        Preconditions.checkState(!flag)
        flag = true
        return SparseBooleanSet(target as SparseBooleanArray)
    }

    fun isFlagSet(): Boolean {
        return flag
    }

    /**
     * Looks for the first strong direction among the first [count] characters; falls back to
     * [isFlagSet] when none is found or no heuristic is set.
     */
    fun isRtl(charSequence: CharSequence?, count: Int): Boolean {
        // A negative count, or a count past the end, throws. For "abc", a count of 3 is accepted
        // and a count of 4 throws.
        if (charSequence == null || count < 0 || charSequence.length - count < 0) {
            throw IllegalArgumentException()
        }
        // The heuristic is only checked for null and never called; without one, the flag is the
        // answer.
        if ((target as TextDirectionHeuristic?) == null) {
            return isFlagSet()
        }
        // 0 = right to left, 1 = left to right, 2 = not yet known
        var result = 2
        var index = 0
        // Stops at the first strong character. For "1a", '1' is a European number and stays 2,
        // then 'a' gives 1 and the loop ends.
        while (index < count && result == 2) {
            val directionality = Character.getDirectionality(charSequence[index])
            TextDirectionHeuristics.holder
            result = when (directionality.toInt()) {
                // These are Character directionality codes: left-to-right, LRE and LRO count as
                // left to right, while right-to-left, Arabic letter, RLE and RLO count as right to
                // left.
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            index++
        }
        // Right to left gives true, left to right gives false, and "not yet known" after count
        // characters gives the flag.
        return if (result != 0) {
            if (result != 1) isFlagSet() else false
        } else true
    }

    /**
     * Writes a signed byte to the target of this value.
     */
    fun writeByte(value: Byte) {
        (target as TextBuffer).append(value.toLong().toString())
    }

    /**
     * Writes a char to the target of this value.
     */
    fun writeChar(c: Char) {
        val json = target as TextBuffer
        // Capacity is reserved at the current position before the char is stored and the position
        // moves on.
        json.ensureCapacity(json.position, 1)
        (json.chars as CharArray)[json.position++] = c
    }

    /**
     * Clears the flag associated with this value.
     */
    fun clearFlag() {
        flag = false
    }

    /**
     * Writes a signed integer to the target of this value.
     */
    fun writeInt(value: Int) {
        (target as TextBuffer).append(value.toLong().toString())
    }

    /**
     * Writes a signed long to the target of this value.
     */
    fun writeLong(value: Long) {
        (target as TextBuffer).append(value.toString())
    }

    /**
     * Writes a string to the target of this value.
     */
    fun writeString(value: String) {
        (target as TextBuffer).append(value)
    }

    /**
     * Writes a signed short to the target of this value.
     */
    fun writeShort(value: Short) {
        (target as TextBuffer).append(value.toLong().toString())
    }

    override fun onError(error: Throwable) {
        // After a failed response has set the flag, a later error is not delivered. It is wrapped
        // in an AssertionError and sent to the RxJava global error handler.
        if (!flag) {
            (target as Observer<Any?>).onError(error)
            return
        }
        val assertionError = AssertionError(
            "This should never happen! Report as a bug with the full stacktrace."
        )
        assertionError.initCause(error)
        ErrorReporter.reportError(assertionError)
    }

    override fun onComplete() {
        // Completion is dropped after a failed response, so the downstream observer sees only the
        // HttpException.
        if (!flag) {
            (target as Observer<Any?>).onComplete()
        }
    }

    fun prepare() {
    }

    /**
     * Writes [value] in double quotes, escaping the characters that need it.
     */
    fun writeEscapedString(value: String) {
        val json = target as TextBuffer
        // Two extra slots are reserved for the opening and closing quotes, enough for the fast
        // path where nothing needs escaping.
        val length = value.length + 2
        json.ensureCapacity(json.position, length)
        val chars = json.chars as CharArray
        val position = json.position
        val start = position + 1
        chars[position] = '\"'
        val valueLength = value.length
        // Copies the whole value right after the opening quote, then scans that copy for the first
        // character whose table entry is nonzero.
        value.toCharArray(chars, start, 0, valueLength)
        val end = valueLength + start
        var index = start
        while (index < end) {
            val c = chars[index]
            val escapeFlags = ExamDateState.escapeFlags
            if (c.code < escapeFlags.size && escapeFlags[c.code].toInt() != 0) {
                // Restarts at the first character that needs escaping. Everything before it was
                // copied one for one, so out - start is that character's index in value.
                var out = index
                val sourceLength = value.length
                for (sourceIndex in out - start until sourceLength) {
                    // Two slots are checked per source character, enough for a backslash pair; a
                    // longer replacement string gets its own check below.
                    json.ensureCapacity(out, 2)
                    val charAt = value[sourceIndex]
                    val flags = ExamDateState.escapeFlags
                    if (charAt.code < flags.size) {
                        val escape = flags[charAt.code]
                        if (escape.toInt() != 0) {
                            // Entry 1 means the escape comes from the string table. Any other
                            // nonzero entry n means a backslash followed by the char with code n.
                            if (escape.toInt() == 1) {
                                val replacement = ExamDateState.escapeStrings[charAt.code]!!
                                json.ensureCapacity(out, replacement.length)
                                replacement.toCharArray(json.chars as CharArray, out, 0, replacement.length)
                                out = replacement.length + out
                                json.position = out
                                continue
                            }
                            val buffer = json.chars as CharArray
                            buffer[out] = '\\'
                            buffer[out + 1] = escape.toInt().toChar()
                            out += 2
                            json.position = out
                            continue
                        }
                        val buffer = json.chars as CharArray
                        buffer[out] = charAt
                        out += 1
                    } else {
                        val buffer = json.chars as CharArray
                        buffer[out] = charAt
                        out += 1
                    }
                }
                // The slow path moves out past the original reservation, so capacity is checked
                // again before the closing quote is written.
                json.ensureCapacity(out, 1)
                (json.chars as CharArray)[out] = '\"'
                json.position = out + 1
                return
            }
            index++
        }
        // Fast path: no character needed escaping, so the closing quote goes in the slot already
        // reserved.
        chars[end] = '\"'
        json.position = end + 1
    }

    @Synchronized
    fun dispatch(action: ActionNone, immediate: Boolean) {
        // A true flag means an action is already running inline. Because the method is
        // synchronized and so reentrant, a nested dispatch from that action is posted as message 1
        // to the Handler instead of running inside it; immediate always posts.
        if (flag || immediate) {
            (target as Handler).obtainMessage(1, action).sendToTarget()
        } else {
            flag = true
            action.run()
            flag = false
        }
    }

    fun release() {
    }

    override fun toString(): String {
        // Only kind 3 has its own text: "FALL_THROUGH" when the flag is set, otherwise the
        // target's string form.
        return if (kind != 3) {
            super.toString()
        } else {
            if (flag) "FALL_THROUGH" else target.toString()
        }
    }

    /**
     * Creates an instance of [H1_2] holding a long.
     *
     * @param value the value for the given name.
     * @return an instance of [H1_2] with the given name and value.
     */
    fun createLongFlag(value: Long, name: String): H1_2 {
        H1_2.g
        return H1_2(this, name, value, 0)
    }

    /**
     * Creates an instance of [H1_2] holding a string.
     *
     * @param value the value for the given name.
     * @return an instance of [H1_2] with the given name and value.
     */
    fun createStringFlag(name: String, value: String): H1_2 {
        H1_2.g
        return H1_2(this, name, value, 3)
    }

    /**
     * Creates an instance of [H1_2] holding a boolean.
     *
     * @param value the value for the given name.
     * @return an instance of [H1_2] with the given name and value.
     */
    fun createBooleanFlag(name: String, value: Boolean): H1_2 {
        H1_2.g
        return H1_2(this, name, value, 1)
    }
}
