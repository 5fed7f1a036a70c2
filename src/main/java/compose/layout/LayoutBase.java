package compose.layout;

/**
 * Empty abstract base type.
 */
public abstract class LayoutBase {
}
