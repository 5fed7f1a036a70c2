/*
 * Abstract Binder implementing RemoteService, with TRANSACTION_CODE 0 and an empty static
 * initializer.
 */
package app.remote;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteStub extends Binder implements RemoteService, IInterface {
    public static final int TRANSACTION_CODE = 0;

    static {

    }
}
