/*
 * Abstract ValueHolder subclass that only passes its constructor value on to ValueHolder.
 */
package collection.lazy;

public abstract class LazyBase extends ValueHolder {
    public LazyBase(Object value) {
        super(value);
    }
}
