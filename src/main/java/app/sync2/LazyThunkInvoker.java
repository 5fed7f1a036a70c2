/*
 * Function1 that casts its argument to ThunkHolder and returns the result of invoking that
 * holder's thunk as a Function0.
 */
package app.sync2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyThunkInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ((Function0) ((ThunkHolder) obj).thunk).invoke();
    }
}
