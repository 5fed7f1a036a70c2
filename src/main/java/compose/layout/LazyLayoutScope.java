/*
 * Scope whose constructor runs the given content lambda on itself immediately. The field
 * initializers have already run at that point, so content can use the ItemRepository and the
 * ActionDispatcher wrapping it.
 */
package compose.layout;

import app.dispatch2.ActionDispatcher;
import kotlin.jvm.functions.Function1;
import app.tasks.ItemRepository;

public final class LazyLayoutScope extends androidx.compose.foundation.lazy.layout.b_2 implements LazyScopeBase {
    public final ItemRepository state = new ItemRepository(5, (byte) 0);
    public final ActionDispatcher intervals = new ActionDispatcher(16, this.state);

    public LazyLayoutScope(Function1 content) {
        content.invoke(this);
    }

    @Override
    public final ItemRepository d() {
        return this.state;
    }
}
