package app.sync2;

import app.function.ClickAction;
import app.function.Consumer;

public final class LazyThunkInvoker implements Consumer {
    @Override
    public final Object invoke(Object obj) {
        return ((ClickAction) ((ThunkHolder) obj).thunk).invoke();
    }
}
