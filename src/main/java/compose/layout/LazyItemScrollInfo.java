package compose.layout;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import app.core.Unit;
import app.coroutines.intrinsics.CoroutineState;
import app.foundation.MutationPriority;
import app.gestures.LayoutOrientation;
import app.lazy.ScrollContinuation;
import app.lazy.ScrollSemantics;
import app.meta.NotificationModel;
import app.semantics.GridInfo;

/**
 * Scroll semantics estimated from item index and offset, not exact pixel extents.
 */
public final class LazyItemScrollInfo implements ScrollSemantics {

    public final LazyLayoutState owner;

    public LazyItemScrollInfo(LazyLayoutState owner) {
        this.owner = owner;
    }

    @Override
    public final int viewportSize() {
        LazyLayoutState state = this.owner;
        // Vertical reads the low 32 bits of firstOffset and horizontal reads the high 32.
        return (int) (state.measureResult().orientation == LayoutOrientation.Vertical ? state.measureResult().firstOffset & 4294967295L : state.measureResult().firstOffset >> 32);
    }

    @Override
    public final float scrollOffset() {
        LazyLayoutState state = this.owner;
        // Estimates each item as 500 px; example: index 2 with offset 40 gives 1040.
        return (((ParcelableSnapshotMutableIntState) state.scrollPosition.indexState).h() * 500) + ((ParcelableSnapshotMutableIntState) state.scrollPosition.offsetState).h();
    }

    @Override
    public final GridInfo collectionInfo() {
        // -1 for both counts means the sizes are not reported.
        return new GridInfo(-1, -1);
    }

    @Override
    public final int contentPadding() {
        return this.owner.measureResult().startPadding + this.owner.measureResult().endPadding;
    }

    @Override
    public final float maxScrollOffset() {
        LazyLayoutState state = this.owner;
        int swipeOffset = ((ParcelableSnapshotMutableIntState) state.scrollPosition.indexState).h();
        int offset = ((ParcelableSnapshotMutableIntState) state.scrollPosition.offsetState).h();
        // When more items follow, 100 is added so the maximum stays above the current offset.
        if (state.hasMoreItems()) {
            return ((float) ((swipeOffset * 500) + offset)) + (100);
        }
        return (swipeOffset * 500) + offset;
    }

    @Override
    public final Object scrollToItem(int i, ScrollContinuation continuation) {
        NotificationModel model = LazyLayoutState.defaultModel;
        LazyLayoutState state = this.owner;
        state.getClass();
        ExpandedState block = new ExpandedState(state, i, null);
        Object result = state.scroll(MutationPriority.Default, block, continuation);
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (result != suspended) {
            result = unit;
        }
        // Returns the suspension marker unchanged so the caller suspends; any other result becomes
        // Unit.
        return result == suspended ? result : unit;
    }
}
