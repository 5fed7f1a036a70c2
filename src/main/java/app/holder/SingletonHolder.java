/*
 * Keeps one shared HolderInstance, created when this class initializes, in a static final field.
 */
package app.holder;

public final class SingletonHolder
{
    public static final HolderInstance instance = new HolderInstance();
}
