/*
 * Answers accessibility scroll queries for a LazyLayoutState by reading its latest measure result
 * and scroll position. Scroll offsets are estimated from the index state and the offset state,
 * counting each earlier item as 500 pixels. The maximum offset adds 100 more while more items
 * remain. scrollToItem() runs an ExpandedState block through the state's scroll() at default
 * priority.
 */
package compose.layout;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.Orientation;
import kotlin.coroutines.Continuation;
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;
import app.meta.NotificationModel;
import androidx.compose.ui.semantics.CollectionInfo;

public final class LazyItemScrollInfo implements LazyLayoutSemanticState {

    public final LazyLayoutState owner;

    public LazyItemScrollInfo(LazyLayoutState owner) {
        this.owner = owner;
    }

    @Override
    public final int viewportSize() {
        LazyLayoutState state = this.owner;
        // firstOffset packs two ints into one long: vertical layouts use the low 32 bits and
        // horizontal layouts the high 32 bits. Example: 0x0000019000000320 gives 800 when vertical
        // and 400 when horizontal.
        return (int) (state.measureResult().orientation == Orientation.Vertical ? state.measureResult().firstOffset & 4294967295L : state.measureResult().firstOffset >> 32);
    }

    @Override
    public final float scrollOffset() {
        LazyLayoutState state = this.owner;
        // Example: 3 from indexState and 40 from offsetState give 3 * 500 + 40 = 1540.
        return (((ParcelableSnapshotMutableIntState) state.scrollPosition.indexState).h() * 500) + ((ParcelableSnapshotMutableIntState) state.scrollPosition.offsetState).h();
    }

    @Override
    public final CollectionInfo collectionInfo() {
        return new CollectionInfo(-1, -1);
    }

    @Override
    public final int contentPadding() {
        // Total padding is the start padding plus the end padding from the latest measure.
        return this.owner.measureResult().startPadding + this.owner.measureResult().endPadding;
    }

    @Override
    public final float maxScrollOffset() {
        LazyLayoutState state = this.owner;
        int swipeOffset = ((ParcelableSnapshotMutableIntState) state.scrollPosition.indexState).h();
        int offset = ((ParcelableSnapshotMutableIntState) state.scrollPosition.offsetState).h();
        // While more items remain, the maximum sits 100 past the current estimate; at the end it
        // equals the estimate. Example: 3 and 40 give 1640 with more items and 1540 without.
        if (state.hasMoreItems()) {
            return ((float) ((swipeOffset * 500) + offset)) + (100);
        }
        return (swipeOffset * 500) + offset;
    }

    @Override
    public final Object scrollToItem(int i, Continuation continuation) {
        NotificationModel model = LazyLayoutState.defaultModel;
        LazyLayoutState state = this.owner;
        state.getClass();
        ExpandedState block = new ExpandedState(state, i, null);
        Object result = state.scroll(MutatePriority.Default, block, continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Returns COROUTINE_SUSPENDED when scroll() suspends and Unit otherwise, dropping any
        // other value scroll() returns.
        if (result != suspended) {
            result = unit;
        }
        return result == suspended ? result : unit;
    }
}
