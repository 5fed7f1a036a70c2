/*
 * A marker Provider subtype; it is what ScopedProvider.of accepts as a delegate.
 */
package di;

import javax.inject.Provider;

public interface InstanceProvider extends Provider {

}
