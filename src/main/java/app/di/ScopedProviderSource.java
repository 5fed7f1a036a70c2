package app.di;

import javax.inject.Provider;

/** Factory whose value can be cached with {@link ScopedProvider#of}. */
public interface ScopedProviderSource extends Provider {}
