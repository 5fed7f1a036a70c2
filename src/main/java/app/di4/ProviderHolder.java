/*
 * Carries one public, mutable supplier field, null until some caller assigns it.
 */
package app.di4;

import app.reminder.StateProvider;

import dagger.hilt.internal.GeneratedComponent;

public final class ProviderHolder implements StateProvider, GeneratedComponent {
    public inject.ValueSupplier provider;
}
