package compose.layout;

import app.common.LayoutConfig;
import app.constraints.ConstraintsFactory;

/**
 * Mutable scroll data; offset starts from ConstraintsFactory.create(0, 0, 15).
 */
public final class LazyScrollState {
    public final LayoutConfig config;
    public long offset;
    public float scale;
    public OffsetPair layoutResult;

    public LazyScrollState(LayoutConfig config) {
        this.config = config;
        this.offset = ConstraintsFactory.create(0, 0, 15);
    }
}
