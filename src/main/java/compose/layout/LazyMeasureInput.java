/*
 * Bundles the inputs for measuring a lazy layout: the layout state, items, measure scope,
 * constraint offsets, viewport, arrangement, spacing, content counts and density. The constructor
 * also builds a MeasureHelper that points back at this input and shares its reverse flag, scope,
 * arrangement and offsets. It takes orientationHolder from the state's itemState and sets
 * totalCount to the length of the constraints' second array. computeOffset() turns an item
 * position into a packed long.
 */
package compose.layout;

import app.graphics.LayerContext;
import androidx.compose.foundation.layout.Arrangement.Vertical;
import app.measure.MeasureHelper;
import androidx.compose.ui.unit.Density;
import app.tasks.ItemRepository;

import java.util.List;

public final class LazyMeasureInput {
    public final int afterContent;
    public final MeasureHelper after;
    public final Vertical arrangement;
    public final int beforeContent;
    public final LayerContext before;
    public final OffsetPair constraints;
    public final long contentOffset;
    public final Density density;
    public final boolean reverse;
    public final int spacing;
    public final Object items;
    public final LazyLayoutState layoutInfo;
    public final LazyMeasureScope measureScope;
    public final ItemRepository orientationHolder;
    public final long viewport;
    public final int totalCount;
    public final int visibleCount;

    public LazyMeasureInput(LazyLayoutState layoutInfo, List items, LazyMeasureScope measureScope, OffsetPair constraints, long viewport, boolean reverse, Vertical arrangement, int spacing, long contentOffset, int beforeContent, int afterContent, int visibleCount, Density density, LayerContext before) {
        this.layoutInfo = layoutInfo;
        this.items = items;
        this.measureScope = measureScope;
        this.constraints = constraints;
        this.viewport = viewport;
        this.reverse = reverse;
        this.arrangement = arrangement;
        this.spacing = spacing;
        this.contentOffset = contentOffset;
        this.beforeContent = beforeContent;
        this.afterContent = afterContent;
        this.visibleCount = visibleCount;
        this.density = density;
        this.before = before;
        MeasureHelper helper = new MeasureHelper();
        helper.input = this;
        helper.reverse = reverse;
        helper.scope = measureScope;
        helper.arrangement = arrangement;
        helper.offsets = constraints;
        this.after = helper;
        this.orientationHolder = layoutInfo.itemState;
        // constraints and its second array must be non-null, or this throws NullPointerException;
        // an empty array gives totalCount 0.
        this.totalCount = constraints.second.length;
    }

    // Packs position into the high 32 bits and position + 1 into the low 32 bits.
    public final long computeOffset(LazyMeasureScope scope, int index, int position) {
        scope.provider.keyIndex.lookup(index);
        // Example: position 5 gives 0x0000000500000006. The mask keeps a negative position + 1
        // from filling the high half with sign bits.
        return (long) position << 32 | position + 1 & 0xffffffffL;
    }
}
