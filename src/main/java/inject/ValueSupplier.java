package inject;

/**
 * A binding of the hand-restored components: javax.inject.Provider, untyped, as the components
 * hold every binding.
 */
public interface ValueSupplier extends javax.inject.Provider<Object> {
}
