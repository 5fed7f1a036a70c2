/*
 * Single shared ItemProviderBase implementation that adds no members of its own.
 */
package compose.layout;

public final class DefaultItemProvider implements ItemProviderBase {
    public static final DefaultItemProvider INSTANCE = new DefaultItemProvider();
}
