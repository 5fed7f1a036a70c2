/*
 * Builds the shared EMPTY measure result once, at class load. It has zero-length offset arrays, an
 * empty key list, zero counts and padding, and an EmptyMeasureResult delegate, so callers get a
 * zero-size layout with no items. Its orientation is Horizontal, because the orientation flag
 * passed in is false.
 */
package compose.layout;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import app.dispatch2.ActionDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import app.tasks.ItemRepository;

public abstract class LazyDefaults {
    public static final MeasureResult EMPTY;

    static {
        int[] empty = new int[0];
        EmptyMeasureResult emptyResult = new EmptyMeasureResult();
        EmptyList emptyList = EmptyList.INSTANCE;
        OffsetPair offsets = new OffsetPair(empty, empty);
        ActionDispatcher dispatcher = new ActionDispatcher(16, new ItemRepository(5, (byte) 0));
        CoroutineScopeKt.create(EmptyCoroutineContext.INSTANCE);
        EMPTY = new MeasureResult(empty, empty, 0.0F, emptyResult, false, false, false, offsets, dispatcher, 0, emptyList, 0L, 0, 0, 0, 0, 0);
    }
}
