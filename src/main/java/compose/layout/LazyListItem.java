/*
 * Describes one measured item of a lazy list: its index, key, content type and the Placeables that
 * make it up. The constructor derives mainAxisSize from the largest child extent, plus extraSpace,
 * clamped at 0. It measures height when reverse is set and width otherwise. place() records
 * placement values and packs the x and y position into firstOffset, which offsetAt() and
 * toOffset() read back. The reverse flag also decides the argument order of that packing.
 */
package compose.layout;

import kotlin.collections.ArraysKt;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.ui.layout.Placeable;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.List;

public final class LazyListItem implements LazyListItemInfo {
    public final int crossAxisOffset;
    public final int endOffset;
    /**
     * Packed position written by place(); it stays 0 until then.
     */
    public long firstOffset;
    public final int index;
    public final androidx.compose.foundation.lazy.layout.c_2 layoutScope;
    public final Object key;
    public final Object contentType;
    public final List items;
    public final long itemOffset;
    public final boolean reverse;
    /**
     * Set by markPlaced(), and never cleared in this class.
     */
    public boolean placed;
    public final int size;
    public final int spacing;
    public final int mainAxisSize;
    public int scrollOffset;
    public int placementOffset;
    public boolean animating;
    /**
     * -1 until place() stores the layout size here.
     */
    public int placeholderOffset;

    public LazyListItem(int index, Object key, List items, boolean reverse, int extraSpace, int size, int spacing, int endOffset, int crossAxisOffset, Object contentType, androidx.compose.foundation.lazy.layout.c_2 layoutScope, long itemOffset) {
        this.index = index;
        this.key = key;
        this.items = items;
        this.reverse = reverse;
        this.size = size;
        this.spacing = spacing;
        this.endOffset = endOffset;
        this.crossAxisOffset = crossAxisOffset;
        this.contentType = contentType;
        this.layoutScope = layoutScope;
        this.itemOffset = itemOffset;
        // Loop index for the cross-axis scan below, which starts at the second child.
        int next = 1;
        this.animating = true;
        Integer largest;
        if (items.isEmpty()) {
            largest = null;
        } else {
            Placeable child = (Placeable) items.get(0);
            // reverse picks the measured extent: height when set, width otherwise.
            largest = reverse ? child.height : child.width;
            int last = ArraysKt.lastIndex(items);
            if (1 <= last) {
                int position = 1;
                while (true) {
                    Placeable other = (Placeable) items.get(position);
                    Integer candidate = this.reverse ? other.height : other.width;
                    // Only a strictly larger extent replaces largest, so on ties the earlier child
                    // is kept.
                    if (((Comparable) candidate).compareTo((Object) largest) > 0) {
                        largest = candidate;
                    }
                    if (position == last) {
                        break;
                    }
                    position++;
                }
            }
        }
        // With no children only extraSpace counts. Example: children 30 and 50 tall with reverse
        // set give 58 for extraSpace 8; an extraSpace of -60 gives -10, which is clamped to 0.
        int total = (largest != null ? largest.intValue() : 0) + extraSpace;
        this.mainAxisSize = total < 0 ? 0 : total;
        List children = this.items;
        if (!children.isEmpty()) {
            Placeable child = (Placeable) children.get(0);
            Integer crossLargest = this.reverse ? child.width : child.height;
            int last = ArraysKt.lastIndex(children);
            if (1 <= last) {
                while (true) {
                    Placeable other = (Placeable) children.get(next);
                    Integer candidate = this.reverse ? other.width : other.height;
                    if (((Comparable) candidate).compareTo((Object) crossLargest) > 0) {
                        crossLargest = candidate;
                    }
                    if (next == last) {
                        break;
                    }
                    next++;
                }
            }
        }
        this.placeholderOffset = -1;
        this.firstOffset = 0L;
    }

    @Override
    public final int placeableCount() {
        return this.items.size();
    }

    @Override
    public final boolean isVertical() {
        // Returns the reverse flag, which this class also uses to choose height as the measured
        // extent.
        return this.reverse;
    }

    @Override
    public final void markPlaced() {
        this.placed = true;
    }

    @Override
    public final int mainAxisExtent() {
        return this.mainAxisSize;
    }

    @Override
    public final long offsetAt(int i) {
        // Returns the position packed by place(), which is 0 before any placement.
        return this.firstOffset;
    }

    @Override
    public final int spacingValue() {
        return this.spacing;
    }

    @Override
    public final Object dataAt(int i) {
        // The index must lie within items, since List.get throws otherwise.
        return ((Placeable) this.items.get(i)).data();
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final int sizeValue() {
        return this.size;
    }

    @Override
    public final long itemOffsetValue() {
        return this.itemOffset;
    }

    @Override
    public final void position(int x, int y, int width, int height) {
        // Passes height as the layout size when reverse is set and width otherwise.
        place(x, y, this.reverse ? height : width);
    }

    public final int toIndex(long j) {
        // Takes the low 32 bits when reverse is set and the high 32 bits otherwise. Example:
        // 0x0000000A00000014 gives 20 with reverse and 10 without.
        return (int) (this.reverse ? j & 4294967295L : j >> 32);
    }

    public final int toOffset() {
        // Chooses the same half as toIndex for the same flag, applied to firstOffset.
        return (int) (!this.reverse ? this.firstOffset >> 32 : this.firstOffset & 4294967295L);
    }

    public final void place(int x, int y, int layoutSize) {
        this.placeholderOffset = layoutSize;
        // Example: a layout size of 200 and a crossAxisOffset of 16 set placementOffset to 216,
        // while scrollOffset becomes the negated endOffset.
        this.scrollOffset = -this.endOffset;
        this.placementOffset = layoutSize + this.crossAxisOffset;
        // The argument order swaps with reverse, so y is passed first when reverse is set.
        this.firstOffset = this.reverse ? DefaultViewModelFactories.packOffset(y, x) : DefaultViewModelFactories.packOffset(x, y);
    }
}
