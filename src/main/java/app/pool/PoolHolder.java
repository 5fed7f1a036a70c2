/*
 * Gives every implementer a constant that points at the single ObjectPool instance.
 */
package app.pool;

public interface PoolHolder {

    public final static ObjectPool instance = ObjectPool.INSTANCE;

}
