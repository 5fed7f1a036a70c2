package app.di4;

import app.reminder.StateProvider;

import component.GeneratedComponent;

/**
 * The provider field is public and mutable, and it starts out null.
 */
public final class ProviderHolder implements StateProvider, GeneratedComponent {
    public inject.ValueSupplier provider;
}
