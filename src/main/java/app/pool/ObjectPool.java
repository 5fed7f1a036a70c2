/*
 * Exposes a singleton and a shared blocking deque whose capacity is ten elements.
 */
package app.pool;

import java.util.concurrent.LinkedBlockingDeque;

public final class ObjectPool {

    public final static ObjectPool INSTANCE = new ObjectPool();


    /**
     * Once ten elements are held, offer returns false, add throws and put blocks.
     */
    public final static LinkedBlockingDeque POOL = new LinkedBlockingDeque<>(10);


}
