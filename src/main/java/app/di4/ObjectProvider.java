package app.di4;

import app.viewmodel.ViewModelHolder;

/**
 * Returns a new ViewModelHolder on every call.
 */
public final class ObjectProvider implements inject.ValueSupplier {
    @Override
    public final Object get() {
        return new ViewModelHolder();
    }
}
