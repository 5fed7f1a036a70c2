/*
 * Acts as a zero-argument function for many unrelated call sites by switching on the integer
 * selector, where each branch casts the captured object to the type that branch expects and then
 * reads from it, builds something from it, or updates it. The branches share no state apart from
 * the captured object. A selector paired with the wrong captured type fails with
 * ClassCastException at the cast. Any selector outside 0..28, negatives included, reaches the else
 * branch. Branch 12 invokes another DispatchFunction0, so instances can be chained.
 */
package app.dispatch4

import android.database.sqlite.SQLiteOpenHelper

import androidx.compose.foundation.lazy.layout.c_2
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.ViewModelStoreOwner

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment

import java.io.File
import java.security.cert.X509Certificate

import adapters.HostAdapter
import androidx.compose.animation.core.DecayAnimationSpecImpl as DecaySpec
import bits.BitPacking
import builtins.BuiltinNames
import okhttp3.internal.connection.RealConnection as TlsConnection
import coroutines.Scopes
import device.AppInfo
import drawing.DrawTarget
import fling.DecayCalculator
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder as RefHolder
import host.HostComponent
import androidx.compose.ui.layout.SubcomposeLayoutState as SubcomposeOwner
import lazylayout.ItemStateHolder
import androidx.compose.ui.modifier.ModifierLocal as LocalKey
import androidx.compose.ui.modifier.ModifierLocalManager as LocalUpdater
import lookup.LazyResolver
import androidx.compose.ui.node.NodeCoordinator as Coordinator
import node.MeasureDelegate
import node.NodeHelpers
import androidx.compose.ui.node.LayoutNodeLayoutDelegate as NodeLayoutDelegate
import node.UsageByParent
import panels.AnchoredValue
import androidx.compose.material3.SheetState as PanelState
import platform.Locals
import platform.RequestHolder
import platform.SessionHolder
import renderer.OptionProperty
import renderer.RendererOptions
import renderer.TypeRenderer
import request.RequestScope
import androidx.compose.runtime.saveable.SaveableStateRegistry as StateRegistry
import sqlite.DatabaseOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper as LazyOpenHelper
import state.StateOwner
import state.ValueHolder
import status.IdleStatus
import status.StatusHolder
import androidx.compose.foundation.selection.ToggleableNode as ToggleNode
import types.TypedElement
import unit.IntPair
import androidx.compose.ui.unit.IntSize as PackedPair
import androidx.compose.ui.unit.Density as ScreenDensity
import work.Producer

/**
 * Zero-argument function whose behaviour is chosen by [selector] and which works on [captured].
 */
class DispatchFunction0(@JvmField val selector: Int, @JvmField val captured: Any?) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    /**
     * Each call runs its branch again and caches nothing, so factory branches such as 6, 10, 15
     * and 17 return a new object on every invoke.
     */
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val key = Locals.localDensity
                val modifier = captured as DensityAwareNode
                // Reads the density the modifier node currently sees for that local, wraps it in a
                // decay calculator and spec, and stores the result in the node's holder.
                val lookup = NodeHelpers.currentValueOf(modifier, key) as ScreenDensity
                val focusRequester = DecayCalculator(lookup)
                modifier.holder.value = DecaySpec(focusRequester)
                return Unit
            }
            1 -> {
                val executor = captured as RequestScope
                val handler = executor.handler
                val config = executor.config
                val target = config.target
                val dispatcher = config.dispatcher
                // The scope itself is passed to its own handler together with its target, extras
                // and dispatcher, and the handler's result becomes the function's result.
                return handler.execute(executor, target, executor.extras, dispatcher)
            }
            2 -> {
                // The !! throws NullPointerException when no handshake is present, and every
                // certificate is cast, so a non-X509 entry throws ClassCastException.
                return (captured as TlsConnection).handshake!!.peerCertificates().map { it as X509Certificate }
            }
            3 -> {
                return (captured as ValueHolder).current
            }
            4 -> {
                return (captured as StateOwner).currentValue()
            }
            5 -> {
                return (captured as Producer).produce()
            }
            6 -> {
                // Copies every non-static option property into a fresh options instance, then locks it.
                val key = captured as TypeRenderer
                val other = key.options
                val modifier = RendererOptions()
                val clone = RendererOptions::class.java.declaredFields
                for (field in clone) {
                    // Bit 8 is java.lang.reflect.Modifier.STATIC, so static fields are skipped and
                    // only instance fields are copied.
                    if ((field.modifiers and 8) == 0) {
                        // Needed so private fields can be read from the source options and written
                        // into the new instance.
                        field.isAccessible = true
                        // Fields that are null or not OptionProperty keep whatever value the new
                        // RendererOptions constructor gave them.
                        val property = field.get(other) as? OptionProperty
                        if (property != null) {
                            field.name.startsWith("is")
                            var getterName = field.name
                            if (getterName.length > 0) {
                                // Capitalises only the first character, so a field named verbose
                                // gives Verbose and then getVerbose; the length check keeps an
                                // empty name from failing on index 0.
                                getterName = Character.toUpperCase(getterName[0]) + getterName.substring(1)
                            }
                            val output = "get" + getterName
                            kotlin.jvm.internal.w_2(RendererOptions::class, field.name, output)
                            // The replacement property is built from the source property's
                            // initialValue and bound to the new options object rather than to the
                            // source.
                            field.set(modifier, OptionProperty(property.initialValue, modifier))
                        }
                    }
                }
                val comparator = listOf(BuiltinNames.primaryExcludedAnnotation, BuiltinNames.secondaryExcludedAnnotation)
                modifier.excludedAnnotationClasses = modifier.excludedAnnotationClasses + comparator
                // Locking comes last, after every field and the exclusion list have been written.
                modifier.locked = true
                return TypeRenderer(modifier)
            }
            7 -> {
                val key = captured as AppInfo
                // Flag 0 requests no extra package details, and versionName may be null, so
                // callers receive a possibly null value.
                return key.context.packageManager.getPackageInfo(key.context.packageName, 0).versionName
            }
            8 -> {
                val key = captured as TypedElement
                return key.type
            }
            9 -> {
                val key = captured as c_2
                val nodeState = key.j
                // Invalidation happens only when the value read from the captured object is
                // non-null; when it is null, the branch does nothing.
                nodeState?.let { NodeHelpers.invalidateNode(it) }
                return Unit
            }
            10 -> {
                val key = captured as StateRegistry
                // Each call creates a fresh holder over the same registry, starting from an empty
                // map.
                return ItemStateHolder(key, emptyMap())
            }
            11 -> {
                // Returns the captured object unchanged, and the cast only checks its type.
                return captured as FilterBottomSheetFragment
            }
            12 -> {
                val key = captured as DispatchFunction0
                // The nested function must produce a ViewModelStoreOwner, or this cast throws.
                return key.invoke() as ViewModelStoreOwner
            }
            13 -> {
                captured as LazyResolver
                throw NullPointerException()
            }
            14 -> {
                val key = (captured as SubcomposeOwner).state()
                val node = key.root
                val list = node.foldedChildren.size
                // Work happens only when the tracked count differs from the root's actual
                // children, for example a tracked count of 3 against 4 folded children, and then
                // every slot is flagged for recomposition.
                if (key.trackedChildCount != list) {
                    val iterator = key.slots.entries.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().value.needsRecompose = true
                    }
                    // A remeasure is requested only when none is already pending, which avoids a
                    // duplicate request.
                    if (!node.measurePending) {
                        key.root.requestRemeasure()
                    }
                }
                return Unit
            }
            15 -> {
                val key = captured as LazyOpenHelper
                val name = key.name
                val context = key.context
                val value: SQLiteOpenHelper
                // The no-backup directory is used only when a name exists and the flag is set; a
                // null name takes the else branch, which SQLiteOpenHelper treats as an in-memory
                // database.
                if (name != null && key.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    // The database file is resolved to an absolute path inside noBackupFilesDir,
                    // so the helper opens it there instead of in the default database directory.
                    val absolutePath = File(noBackupFilesDir, key.name).absolutePath
                    value = DatabaseOpenHelper(context, absolutePath, RefHolder(11), key.callback, key.allowDataLossOnRecovery)
                } else {
                    value = DatabaseOpenHelper(context, key.name, RefHolder(11), key.callback, key.allowDataLossOnRecovery)
                }
                // The write-ahead logging setting is applied to the helper before it is returned,
                // so callers receive it already configured.
                value.setWriteAheadLoggingEnabled(key.writeAheadLoggingEnabled)
                return value
            }
            16 -> {
                val key = captured as LocalUpdater
                var index = 0
                // The invalidated flag is reset before the pending entries are processed.
                key.invalidated = false
                val set = HashSet<BackwardsCompatNode>()
                val map = key.layoutNodes
                val dSize = map.size
                val keys = key.layoutNodeKeys
                // The size guard is needed because a do-while body runs at least once, which would
                // index an empty list.
                if (dSize > 0) {
                    val property0 = map.content
                    var c = 0
                    do {
                        val property = property0[c] as LayoutNode
                        val entry = keys.content[c] as LocalKey
                        // Only attached nodes collect consumers, and entries for detached nodes
                        // are dropped by the clear below.
                        if (property.nodes.head.isAttached) {
                            // Collecting into a set means each consumer is updated once, even when
                            // several entries reach it.
                            LocalUpdater.collectConsumers(property.nodes.head, entry, set)
                        }
                    } while (++c < dSize)
                }
                // The node list and key list are parallel and matched by index, so both are
                // cleared together.
                map.clear()
                keys.clear()
                val compatMap = key.compatNodes
                val compatSize = compatMap.size
                val compatKeys = key.compatNodeKeys
                if (compatSize > 0) {
                    val property0 = compatMap.content
                    do {
                        val property = property0[index] as BackwardsCompatNode
                        val entry = compatKeys.content[index] as LocalKey
                        if (property.isAttached) {
                            LocalUpdater.collectConsumers(property, entry, set)
                        }
                    } while (++index < compatSize)
                }
                compatMap.clear()
                compatKeys.clear()
                // Consumers are updated only after both lists have been scanned and cleared.
                for (next in set) {
                    next.updateModifierLocalConsumer()
                }
                return Unit
            }
            17 -> {
                val key = captured as HostComponent
                return HostAdapter(key)
            }
            18 -> {
                val key = captured as ToggleNode
                // Passes the inverted current value to the callback, and this branch does not
                // change the node's value itself.
                key.onValueChange.invoke(!key.value)
                return Unit
            }
            19 -> {
                val key = (captured as LayoutNode).layoutDelegate
                key.measurePass.needsRelayout = true
                val outerCoordinator = key.lookaheadPass
                // The lookahead pass may be null, and it is flagged only when present.
                outerCoordinator?.needsRelayout = true
                return Unit
            }
            20 -> {
                val key = captured as MeasureDelegate
                val map = key.layoutDelegate
                var c = 0
                // The counter is reset so the placeChildren call below numbers placements from 0
                // again.
                map.placeOrderCounter = 0
                val list = map.layoutNode._children
                var dSize = list.size
                if (dSize > 0) {
                    val property0 = list.content
                    var i = 0
                    do {
                        val measurePassDelegate = (property0[i] as LayoutNode).measurePassDelegate
                        // Saves the old order and then sets Int.MAX_VALUE, which marks a child not
                        // placed in this pass until placeChildren assigns a new order.
                        measurePassDelegate.previousPlaceOrder = measurePassDelegate.placeOrder
                        measurePassDelegate.placeOrder = Int.MAX_VALUE
                        measurePassDelegate.isPlaced = false
                        // Usage InLayoutBlock is reset to NotUsed before placement, and all other
                        // usages are kept.
                        if (measurePassDelegate.usage == UsageByParent.InLayoutBlock) {
                            measurePassDelegate.usage = UsageByParent.NotUsed
                        }
                    } while (++i < dSize)
                }
                val delegate = key.layoutDelegate
                val list2 = delegate.layoutNode._children
                dSize = list2.size
                if (dSize > 0) {
                    val property0 = list2.content
                    var i = 0
                    do {
                        (property0[i] as LayoutNode).layoutDelegate.measurePass.alignmentLines.usedByParent = false
                    } while (++i < dSize)
                }
                // Placement must run between the reset loops above and the comparison loops below,
                // because those loops read the orders and flags it produces.
                key.innerLayer().placementResult().placeChildren()
                val layoutNode = delegate.layoutNode
                val list3 = layoutNode._children
                dSize = list3.size
                if (dSize > 0) {
                    val property0 = list3.content
                    var i = 0
                    do {
                        val entry = property0[i] as LayoutNode
                        // A child whose place order changed invalidates the z-order and the layer.
                        if (entry.measurePassDelegate.previousPlaceOrder != entry.placeOrder) {
                            layoutNode.onZSortedChildrenInvalidated()
                            layoutNode.invalidateLayer()
                            // If a child had previous order 2 and still holds Int.MAX_VALUE,
                            // placeChildren did not place it this pass, so it is marked not
                            // placed.
                            if (entry.placeOrder == Int.MAX_VALUE) {
                                entry.measurePassDelegate.markNotPlaced()
                            }
                        }
                    } while (++i < dSize)
                }
                val list4 = layoutNode._children
                dSize = list4.size
                if (dSize > 0) {
                    val property0 = list4.content
                    do {
                        val layoutPendingForAlignment = (property0[c] as LayoutNode).layoutDelegate.measurePass.alignmentLines
                        // Records this pass's usedByParent, which the loop above reset before
                        // placement, so the next pass can compare against it.
                        layoutPendingForAlignment.previouslyUsedByParent = layoutPendingForAlignment.usedByParent
                    } while (++c < dSize)
                }
                return Unit
            }
            21 -> {
                val key = captured as NodeLayoutDelegate
                // Measures the coordinator with the constraints currently held as pending on the
                // delegate.
                key.coordinator().measure(key.pendingConstraints)
                return Unit
            }
            22 -> {
                val key = (captured as Coordinator).parentLayer
                // Does nothing when there is no parent layer.
                key?.invalidateLayer()
                return Unit
            }
            23 -> {
                val key = captured as SessionHolder
                // Cancels the holder's scope with a null cause.
                Scopes.cancel(key.scope, null)
                return Unit
            }
            24 -> {
                val key = captured as RequestHolder
                // Clears the stored request by setting current to null.
                key.current = null
                return Unit
            }
            25 -> {
                return captured as DrawTarget
            }
            26 -> {
                val context = IdleStatus
                val key = captured as StatusHolder
                // Replaces the holder's state value with IdleStatus.
                key.state.value = context
                return Unit
            }
            27 -> {
                // Returns the panel's target value, not its current value.
                return (captured as PanelState).targetValue()
            }
            28 -> {
                // Builds the anchored value with 0.0f as its second argument.
                return AnchoredValue(captured as PositionValue, 0.0f)
            }
            else -> {
                val key = captured as IntPair
                // Combines both integers into one packed value, which is then wrapped as an
                // IntSize.
                val packed = BitPacking.pack(key.first, key.second)
                return PackedPair(packed)
            }
        }
    }
}
