package app.ralsaro;

/**
 * Implemented by the component that injects {@link HiltFragmentBase}.
 */
public interface SinkHolder {
}
