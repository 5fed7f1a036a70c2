package compose.layout;

import app.collections.EmptyMap;
import app.ui.layout.LazyMeasureResult;

import java.util.Map;

/**
 * Zero-size result with no alignment lines; place does nothing.
 */
public final class EmptyMeasureResult implements LazyMeasureResult {
    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final Map alignments() {
        return EmptyMap.INSTANCE;
    }

    @Override
    public final void place() {
    }
}
