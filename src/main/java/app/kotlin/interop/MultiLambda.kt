/*
 * Puts many unrelated zero-argument bodies behind one class, so each call site only supplies a
 * kind number and one captured object. invoke casts target to the type that kind expects, so a
 * mismatched pair fails with a ClassCastException. Some kinds compute values such as name sets,
 * input connections, hashes or grouped maps. Others run side effects and return Unit or true.
 * Kinds 10 and 21 delegate to another MultiLambda, and any kind above 28 takes the guarded
 * initializer branch.
 */
package app.kotlin.interop

import app.parcel.CallAdapterHolder
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.s0_2
import app.ui.binding.ExamSettingsBinding
import cells.Cell
import com.google.firebase.messaging.r
import kotlin.coroutines.Continuation as ResumableTask
import deferred.DeferredList
import descriptors.SetPremiumAccess
import descriptors.VariableDeclaration
import diagnostics.ErrorKind
import diagnostics.ErrorTypes
import dispatch.Dispatch
import editing.EditorHost
import errors.ActionSetError
import kotlin.jvm.functions.Function0 as FileProducer
import androidx.compose.ui.focus.FocusTargetNode as FocusAnchor
import androidx.compose.ui.focus.FocusTargetNode as FocusTarget
import formatting.Formatter
import kotlin.jvm.functions.Function0 as Producer
import androidx.compose.ui.geometry.Offset as PackedPoint
import grids.GridItem
import locks.GuardedValue
import maps.IndexedMap
import members.ClassScopeOwner
import members.DeclaredScope
import members.TypeParameterEntry
import naming.Names
import navigation.Route
import paths.PathFactory
import recording.Callback
import recording.RecordingSession
import registry.ClassIndex
import resolver.NameResolver
import runtime.AppContainer
import androidx.compose.runtime.MutableScatterMultiMap as ClearTapEvent
import androidx.compose.runtime.Recomposer as FrameScheduler
import androidx.compose.runtime.KeyInfo as Record
import androidx.compose.runtime.State as StateHolder
import androidx.compose.runtime.Pending as Store2
import androidx.compose.runtime.JoinedKey as TaggedKey
import screens.ScreenModel
import okio.Path as PathConfig
import androidx.compose.ui.text.input.InputMethodManagerImpl as ImeController
import support.ScopeContents
import sync.SyncTask
import androidx.compose.ui.text.input.InputMethodManagerImpl as InputMethodOwner
import androidx.compose.ui.text.input.TextInputServiceAndroid as TextInputHost
import theme.ActionSetTheme
import toggles.ExpandableItem
import toggles.ToggleState
import types.ActionSetNotify
import types.TypeFactory
import kotlin.jvm.functions.Function0 as TypeProvider
import types.WrappedType
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * No-argument function object shared by several call sites; [kind] selects the body
 * and [target] holds the captured value.
 */
class MultiLambda(@JvmField val kind: Int, @JvmField val target: Any?) : Lambda<Any?>(0), Producer<Any?> {

    /**
     * Builds kind 18 around the callback; invoking runs it and returns true.
     */
    constructor(callback: Callback, session: RecordingSession) : this(18, callback)

    override fun invoke(): Any? = when (kind) {
        // Lists the short names of indexed classes whose scope is the root and that are not in
        // HiddenClasses.
        0 -> {
            val index = target as ClassIndex
            index.storage.classes.keys
                .filter { it.scope.info().isRoot() && !HiddenClasses.ids.contains(it) }
                .map { it.shortName() }
        }
        // Kinds 1 and 26 look up the input method service through the context of the captured
        // object's view.
        1 -> ((target as InputMethodOwner).view as View).context.getSystemService("input_method") as InputMethodManager
        // Kinds 2 and 27 create a BaseInputConnection on the view with fullEditor set to false.
        2 -> BaseInputConnection((target as TextInputHost).view, false)
        3 -> {
            val node = target as FocusTarget
            // Kinds 3 and 4 run the same steps: clear pending, refresh the node, return true.
            node.pending = null
            FocusTarget.refresh(node)
            true
        }
        4 -> {
            val anchor = target as FocusAnchor
            anchor.pending = null
            FocusAnchor.refresh(anchor)
            true
        }
        5 -> {
            val owner = (target as r).F as ClassScopeOwner
            // This is a HashSet, so a name found both in a supertype and in the owner's own proto
            // is kept once.
            val names = HashSet<Any?>()
            for (supertype in owner.supertypes.value()) {
                // Only ActionSetError and VariableDeclaration entries from each supertype's member
                // scope add their names; other declarations are skipped.
                for (declaration in ScopeContents.collect(supertype.memberScope(), null, 3)) {
                    if (declaration is ActionSetError || declaration is VariableDeclaration) {
                        names.add(declaration.name)
                    }
                }
            }
            // Function and property names from the owner's own proto are resolved through its name
            // resolver and added to the same set.
            val proto = owner.proto
            for (function in proto.functionList) {
                names.add(Names.resolve(owner.context.nameResolver as NameResolver, function.name))
            }
            for (property in proto.propertyList) {
                names.add(Names.resolve(owner.context.nameResolver as NameResolver, property.name))
            }
            names + names
        }
        6 -> {
            val scope = target as DeclaredScope
            val additional = scope.additionalNames()
            // Yields null when the scope reports no additional names. Otherwise it yields the
            // union of the member names, the keys of members.byName and the additional names.
            if (additional != null) scope.memberNames() + scope.members.byName.keys + additional else null
        }
        7 -> {
            val entry = target as TypeParameterEntry
            // Loads type annotations for the entry's proto through the binding's loader and copies
            // them into a list.
            val context = entry.context
            ((context.components as ExamSettingsBinding).loader as AnnotationLoader)
                .loadTypeAnnotations(entry.proto, context.nameResolver as NameResolver)
                .toList()
        }
        8 -> {
            ActionSetTheme.defaultSpec
            PackedPoint(((target as StateHolder).value as PackedPoint).packed)
        }
        9 -> target as ScreenModel
        // Runs the nested MultiLambda and casts its result; kind 21 does the same.
        10 -> (target as MultiLambda).invoke() as s0_2
        11 -> WrappedType((target as TypeProvider).compute())
        12 -> TypeFactory.fromDeclaration((target as ActionSetNotify).descriptor as SetPremiumAccess)
        13 -> ErrorTypes.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, (target as CallAdapterHolder).toString())
        // Null when the list has no producer; otherwise the producer's result cast to a list.
        14 -> (target as DeferredList).producer?.invoke() as List<*>?
        15 -> {
            val toggle = target as ToggleState
            // Flips the expanded flag; the stored value must be a Boolean or the cast throws.
            toggle.expanded.value = !(toggle.expanded.value as Boolean)
            Unit
        }
        16 -> {
            Dispatch.run(target as ExpandableItem)
            Unit
        }
        17 -> {
            SyncTask.execute(target as SyncTask)
            Unit
        }
        18 -> {
            (target as Callback).invoke()
            true
        }
        19 -> (target as Formatter).format(125)
        20 -> target as Route
        21 -> (target as MultiLambda).invoke() as s0_2
        22 -> {
            // Groups the records by key; a key seen more than once maps to a list of its records.
            val store = target as Store2
            val table = IndexedMap(store.entries.size)
            val entries = store.entries
            for (i in 0 until entries.size) {
                val record = entries[i] as Record
                var value: Any? = record
                val tag = record.tag
                // Records with the same id but different tags get different keys, so they land in
                // separate groups.
                val key: Any = if (tag != null) TaggedKey(record.id, tag) else record.id
                // findSlot returns a negative number for an absent key, and its bitwise inverse is
                // the free index. For example, -4 gives insertion index 3.
                val slot = table.findSlot(key)
                val isNew = slot < 0
                val existing = if (isNew) null else table.values[slot]
                if (existing != null) {
                    // The second record with a key turns the single stored record into a
                    // two-element list, and later records extend that list in place. Ids A, B, A,
                    // A give A → [r1, r3, r4] and B → r2.
                    if (existing is MutableList<*>) {
                        (existing as MutableList<Any?>).add(value)
                        value = existing
                    } else {
                        value = mutableListOf(existing, value)
                    }
                }
                if (isNew) {
                    val insertAt = slot.inv()
                    table.keys[insertAt] = key
                    table.values[insertAt] = value
                } else {
                    table.values[slot] = value
                }
            }
            ClearTapEvent(table)
        }
        23 -> {
            val scheduler = target as FrameScheduler
            // The awaiter is taken and the shutdown state is checked under scheduler.lock; the
            // awaiter is resumed only after the lock is released.
            val awaiter = synchronized(scheduler.lock) {
                val pending = scheduler.takeAwaiter()
                // At or below ShuttingDown, the branch throws a CancellationException whose cause
                // is the scheduler's close cause, so the taken awaiter is not resumed.
                if ((scheduler.state.value as AppContainer) <= AppContainer.ShuttingDown) {
                    val cause = scheduler.closeCause
                    val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    exception.initCause(cause)
                    throw exception
                }
                pending
            }
            if (awaiter != null) {
                (awaiter as ResumableTask).resumeWith(Result.success(Unit))
            }
            Unit
        }
        24 -> {
            val file = (target as FileProducer).invoke() as File
            // Throws IllegalStateException unless the extension is exactly preferences_pb.
            // "a.preferences_pb" passes, but "a.pb" fails because its extension is "pb".
            check(file.extension == "preferences_pb") {
                "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
            }
            PathConfig.separator
            // The path is built from the absolute file, so a relative file is first resolved
            // against the working directory.
            PathFactory.of(file.absoluteFile)
        }
        25 -> {
            // Hash of the map's entries, with array values hashed by their contents.
            var hash = 0
            for ((key, value) in target as Map<String, Any>) {
                val valueHash = when (value) {
                    is BooleanArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is Array<*> -> value.contentHashCode()
                    else -> value.hashCode()
                }
                // Each entry adds its value hash xor 127 times its key hash. Because the results
                // are summed, iteration order does not matter, and the sum wraps on Int overflow.
                // A key hash of 2 with a value hash of 1 adds 1 xor 254 = 255; an empty map gives
                // 0.
                hash += valueHash xor (key.hashCode() * 127)
            }
            hash
        }
        26 -> ((target as ImeController).view as View).context.getSystemService("input_method") as InputMethodManager
        27 -> BaseInputConnection((target as EditorHost).view, false)
        28 -> arrayOfNulls<Cell>((target as Array<GridItem>).size)
        else -> {
            val holder = target as GuardedValue
            // The initializer is fetched and run while holding the holder's monitor, so concurrent
            // callers on the same holder run it one at a time.
            synchronized(holder) {
                holder.source.initializer().invoke()
            }
        }
    }
}
