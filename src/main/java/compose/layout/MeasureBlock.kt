/*
 * Runs one measure pass of a vertical staggered grid. It reuses or rebuilds a cached layout result
 * keyed by constraints and density, converts padding and spacing to pixels, and bundles everything
 * into a LineConfig. It then makes the stored per-lane indices and offsets consistent with the
 * current items and lane count, hands them with the pending scroll to B1_2.E, and writes the
 * result back into measureState. measureState is both read and written, so each pass starts from
 * the position and scroll left by the previous one.
 */
package compose.layout

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import kotlin.jvm.functions.Function2 as DayOfWeekCallback
import com.google.android.gms.internal.measurement.B1_2
import androidx.compose.foundation.gestures.Orientation
import grid.GridHelpers
import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState as IndexTracker
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope as LayoutScope
import androidx.compose.ui.unit.Constraints as Bounds
import packing.Offsets
import render.RenderContext
import scrolling.ScrollChecks
import androidx.compose.foundation.lazy.LazyListItemProvider as ValueProvider
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScrollPosition as ScrollPosition
import snapshots.SnapshotUtils
import androidx.compose.foundation.layout.PaddingValues as Padding
import kotlinx.coroutines.CoroutineScope as TaskScope
import units.ConstraintUtils
import utils.ArrayUtils

/**
 * Measures and positions items in the grid
 */
class MeasureBlock(
    @JvmField val measureState: ActionSetExam,
    @JvmField val measureCache: LazyScrollState,
    @JvmField val itemsProvider: ValueProvider,
    @JvmField val paddingValues: Padding,
    @JvmField val spacing: Float,
    @JvmField val contentProvider: TaskScope,
    @JvmField val arrangement: RenderContext,
) : kotlin.jvm.internal.n_2(2), DayOfWeekCallback {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val measureScope = p1 as LayoutScope
        val constraints = (p2 as Bounds).value

        // The value is read and discarded; only the read itself matters here.
        measureState.measurementObserver.value
        ScrollChecks.checkConstraints(constraints, Orientation.Vertical)

        var result: OffsetPair? = null

        with(this.measureCache) {
            // The cached result is reused only when a result exists, the constraints equal the
            // stored ones and the density is unchanged; any difference rebuilds it through factory
            // and stores the new key first.
            if (layoutResult != null && Bounds.areEqual(offset, constraints) && velocity == measureScope.density) {
                result = layoutResult!!
            } else {
                offset = constraints
                velocity = measureScope.density
                layoutResult = factory.invoke(measureScope, Bounds(constraints)) as OffsetPair?
                result = layoutResult
            }
        }

        val itemProvider = this.itemsProvider.invoke() as Analytics
        measureScope.directionSource.layoutDirection

        val t0 = this.paddingValues
        val startPadding = measureScope.toPx(t0.top)

        val directionSource = measureScope.directionSource
        directionSource.layoutDirection
        val endPadding = measureScope.toPx(t0.bottom)

        val beforePadding = measureScope.toPx(c_2.d(t0, directionSource.layoutDirection))
        // Vertical space left for content, for example a maxHeight of 1000 with 20 top and 30
        // bottom padding gives 950.
        val mainAxisAvailable = Bounds.maxHeight(constraints) - startPadding - endPadding
        val contentOffset = Offsets.pack(beforePadding, startPadding)
        val startSide = c_2.d(t0, directionSource.layoutDirection)
        // Sum of both side values from c_2 for the current direction in pixels, used below to
        // limit the child width.
        val afterPadding = measureScope.toPx(c_2.c(t0, directionSource.layoutDirection) + startSide)
        // Combined top and bottom padding in pixels, used below to limit the child height.
        val topPadding = measureScope.toPx(t0.bottom + t0.top)

        // Items that must stay measured even when off screen, gathered from the pinned and nearby
        // sets of measureState.
        val itemsList = GridHelpers.collectItems(itemProvider, this.measureState.pinnedItems, this.measureState.nearbyItems)

        val constraints1 = Bounds.copyDefault(
            constraints,
            ConstraintUtils.constrainWidth(constraints, afterPadding),
            0,
            ConstraintUtils.constrainHeight(constraints, topPadding),
            0,
            10
        )
        val spacingPx = measureScope.toPx(this.spacing)
        val measuredLineProvider = LineConfig(
            this.measureState,
            itemsList,
            itemProvider,
            result,
            constraints1,
            true,
            measureScope,
            mainAxisAvailable,
            contentOffset,
            startPadding,
            endPadding,
            spacingPx,
            contentProvider,
            arrangement
        )

        // If the item found from the first stored index and the last key is not among the current
        // lane indices, the data has moved, so the tracker is updated and every lane index is
        // recomputed around it.
        val position = this.measureState.position
        var indices = position.indices as IntArray
        val lastKey = position.lastKey
        val firstIndex = ArrayUtils.getOrNull(indices, 0)
        val index = GridHelpers.findIndex(firstIndex ?: 0, itemProvider, lastKey)
        if (!ArrayUtils.contains(indices, index)) {
            (position.tracker as IndexTracker).update(index)
            val snapshot = SnapshotUtils.current()
            val readObserver = snapshot?.readObserver()
            // The fill runs with reads not observed; try/finally restores the previous snapshot
            // state even if the fill throws.
            val previousSnapshot = SnapshotUtils.makeNonObservable(snapshot)
            try {
                indices = (position.fillIndices as ReminderRowState).invoke(index, indices.size) as IntArray
            } finally {
                SnapshotUtils.restore(snapshot, previousSnapshot, readObserver)
            }
            // Both the stored indices and the first visible index state are updated so later reads
            // agree with this pass.
            position.indices = indices
            (position.indexState as ParcelableSnapshotMutableIntState).i(ScrollPosition.firstVisibleIndex(indices))
        }

        var offsets = position.offsets as IntArray
        val laneCount = measuredLineProvider.laneCount
        // When the lane count changed, each lane keeps a valid stored index, lane 0 falls back to
        // 0, and any other new lane takes the value computed from the lanes filled so far plus
        // one.
        if (indices.size != laneCount) {
            val spans = measuredLineProvider.spans
            spans.reset()
            val newIndices = IntArray(laneCount)
            for (lane in 0 until laneCount) {
                val laneIndex = if (lane < indices.size && indices[lane] != -1) {
                    indices[lane]
                } else if (lane == 0) {
                    0
                } else {
                    // The lane number goes into the low 32 bits of the packed value.
                    B1_2.D(newIndices, (0L shl 32) or (lane.toLong() and 0xffffffffL)) + 1
                }
                newIndices[lane] = laneIndex
                // Every chosen index is recorded against its lane in the freshly reset span table.
                spans.setLane(laneIndex, lane)
            }
            indices = newIndices
        }
        // New lanes inherit the previous lane's offset, so offsets [5, 8] resized to 4 lanes
        // become [5, 8, 8, 8]; extra entries are dropped when shrinking.
        if (offsets.size != laneCount) {
            val newOffsets = IntArray(laneCount)
            for (lane in 0 until laneCount) {
                newOffsets[lane] = if (lane < offsets.size) offsets[lane] else if (lane == 0) 0 else newOffsets[lane - 1]
            }
            offsets = newOffsets
        }

        // The pending scroll is rounded to whole pixels, so 2.5 becomes 3 and -2.5 becomes -2.
        val measureResult = B1_2.E(
            measuredLineProvider,
            Math.round(this.measureState.pendingScroll),
            indices,
            offsets,
            true
        )
        // The result is applied to measureState before returning, so the next pass and scroll
        // handling see this layout.
        this.measureState.applyMeasureResult(measureResult, false)
        return measureResult
    }
}
