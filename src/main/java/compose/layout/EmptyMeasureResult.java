/*
 * MeasureResult that measures nothing: its width and height are zero, it has no alignment lines,
 * and placing it does nothing. LazyDefaults.EMPTY uses it as its delegate.
 */
package compose.layout;

import kotlin.collections.EmptyMap;
import androidx.compose.ui.layout.MeasureResult;

import java.util.Map;

public final class EmptyMeasureResult implements MeasureResult {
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
