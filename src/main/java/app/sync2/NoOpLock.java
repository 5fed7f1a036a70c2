/*
 * LockStrategy whose lock and unlock do nothing; SHARED and DEFAULT are two distinct instances
 * that behave the same.
 */
package app.sync2;

public final class NoOpLock implements LockStrategy{
    public static final NoOpLock SHARED = new NoOpLock();
    public static final NoOpLock DEFAULT = new NoOpLock();

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
}
