/*
 * Holds mutable scroll data for a layout: a fixed LayoutConfig, a packed offset, a scale that
 * starts at 0, and the latest OffsetPair result, which starts null.
 */
package compose.layout;

import app.common.LayoutConfig;
import androidx.compose.ui.unit.ConstraintsKt;

/**
 * Mutable scroll data; offset starts from ConstraintsKt.create(0, 0, 15).
 */
public final class LazyScrollState {
    public final LayoutConfig config;
    public long offset;
    public float scale;
    public OffsetPair layoutResult;

    public LazyScrollState(LayoutConfig config) {
        this.config = config;
        this.offset = ConstraintsKt.create(0, 0, 15);
    }
}
