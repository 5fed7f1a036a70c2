/*
 * Immutable pair of a name and a count that implements Bundleable, with two static field-name
 * keys.
 */
package app.model2;

import support.ImageView2;

public final class KeyedValue implements Bundleable {
    public static final String FIELD_NAME_0;
    public static final String FIELD_NAME_1;
    public final String name;
    public final int count;

    static {
        int width = ImageView2.level;
        // Base-36 rendering of 0 and 1 yields the keys "0" and "1".
        FIELD_NAME_0 = Integer.toString(0, 36);
        FIELD_NAME_1 = Integer.toString(1, 36);
    }

    public KeyedValue(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
