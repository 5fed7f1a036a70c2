/*
 * Result of one lazy layout measure pass: per-item offsets and sizes, the visible item keys, item
 * counts, padding, the first offset and the orientation. Size, alignment lines, placement and
 * rulers are all forwarded to the wrapped delegate. This class only adds lazy-list data on top of
 * that. sizes, scale and dirty stay mutable after construction.
 */
package compose.layout;

import app.dispatch2.ActionDispatcher;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.gestures.Orientation;
import app.ui.layout.LazyMeasureResult;

import java.util.List;
import java.util.Map;

public final class MeasureResult implements LazyMeasureResult {
    public final int endPadding;
    public final LazyMeasureResult delegate;
    public boolean dirty;
    public final int firstIndex;
    /**
     * Two ints packed into one long. LazyItemScrollInfo reads the low half for vertical layouts
     * and the high half otherwise.
     */
    public final long firstOffset;
    public final int itemCount;
    /**
     * Typed as Object but holds the List passed in; LazyStateAdapter casts it back and reads
     * LazyListItem entries.
     */
    public final Object keys;
    public final int lastIndex;
    public final Orientation orientation;
    public final OffsetPair overscan;
    public float scale;
    public final ActionDispatcher scope;
    public final int startPadding;
    public final boolean vertical;
    public final int[] offsets;
    public int[] sizes;

    public MeasureResult(int[] offsets, int[] sizes, float scale, LazyMeasureResult delegate, boolean dirty, boolean verticalOrientation, boolean vertical, OffsetPair overscan, ActionDispatcher scope, int itemCount, List keys, long firstOffset, int firstIndex, int lastIndex, int startPadding, int endPadding, int flags) {
        this.offsets = offsets;
        this.sizes = sizes;
        this.scale = scale;
        this.delegate = delegate;
        this.dirty = dirty;
        this.vertical = vertical;
        this.overscan = overscan;
        this.scope = scope;
        this.itemCount = itemCount;
        this.keys = keys;
        this.firstOffset = firstOffset;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        // Orientation comes from verticalOrientation, while the separate vertical argument is
        // stored unchanged.
        this.orientation = verticalOrientation ? Orientation.Vertical : Orientation.Horizontal;
    }

    @Override
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public final Map alignments() {
        return this.delegate.alignments();
    }

    @Override
    public final void place() {
        this.delegate.place();
    }

    @Override
    public final Function1 rulers() {
        return this.delegate.rulers();
    }
}
