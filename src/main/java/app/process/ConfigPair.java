/*
 * Holds an immutable pair of key and value strings, and exposes one shared ProcessOwner instance
 * as a static field.
 */
package app.process;

public final class ConfigPair {
    public static final ProcessOwner DEFAULT_FACTORY = new ProcessOwner();
    public final String key;
    public final String value;

    public ConfigPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
