/*
 * Presents a LazyLayoutState as LazyListLayoutInfo. It reads the item count and visible keys from
 * the latest measure result, and the first visible index from the scroll position's index state.
 */
package compose.layout;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import kotlin.collections.CollectionsKt;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.ui.layout.Remeasurement;

import java.util.Collection;
import java.util.List;

public final class LazyStateAdapter implements LazyListLayoutInfo {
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
        // Throws NoSuchElementException when no items are visible, because CollectionsKt.last
        // rejects an empty list; call hasVisibleItems() first.
        return ((LazyListItem) CollectionsKt.last((List) this.owner.measureResult().keys)).index;
    }

    @Override
    public final boolean hasVisibleItems() {
        return !((Collection) this.owner.measureResult().keys).isEmpty();
    }

    @Override
    public final void remeasure() {
        Remeasurement remeasurement = this.owner.remeasurement;
        // Does nothing until the state holds a Remeasurement.
        if (remeasurement != null) {
            remeasurement.forceRemeasure();
        }
    }

    @Override
    public final int firstVisibleIndex() {
        return ((ParcelableSnapshotMutableIntState) this.owner.scrollPosition.indexState).h();
    }
}
