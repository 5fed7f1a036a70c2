/*
 * Holds DEFAULT_CODE 0; the static block fetches the class loader and discards it.
 */
package app.remote;

public abstract class RemoteCodes {

    public static final int DEFAULT_CODE = 0;

    static {
        RemoteCodes.class.getClassLoader();
    }

}
