package compose.layout;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import app.collections.ListUtils;
import app.lazy.LazyMeasureState;
import app.ui.layout.Remeasurement;

import java.util.Collection;
import java.util.List;

/**
 * Answers questions about the current layout from the owner's latest measure result.
 */
public final class LazyStateAdapter implements LazyMeasureState {
    public final LazyLayoutState owner;

    public LazyStateAdapter(LazyLayoutState owner) {
        this.owner = owner;
    }

    @Override
    public final int itemCount() {
        return this.owner.measureResult().itemCount;
    }

    @Override
    public final int lastVisibleIndex() {
        // Needs a non-empty keys list; hasVisibleItems reports whether it has entries.
        return ((LazyListItem) ListUtils.last((List) this.owner.measureResult().keys)).index;
    }

    @Override
    public final boolean hasVisibleItems() {
        return !((Collection) this.owner.measureResult().keys).isEmpty();
    }

    @Override
    public final void remeasure() {
        Remeasurement remeasurement = this.owner.remeasurement;
        // Does nothing if no remeasurement handle is attached yet.
        if (remeasurement != null) {
            remeasurement.forceRemeasure();
        }
    }

    @Override
    public final int firstVisibleIndex() {
        return ((ParcelableSnapshotMutableIntState) this.owner.scrollPosition.indexState).h();
    }
}
