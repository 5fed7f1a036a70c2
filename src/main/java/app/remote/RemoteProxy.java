/*
 * Client-side binder proxy: transact sends a prepared request parcel over the wrapped IBinder and
 * returns the reply parcel, and asBinder exposes that same IBinder.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteService, IInterface {
    public final IBinder remote;

    public RemoteProxy(IBinder remote) {
        this.remote = remote;
    }


    /**
     * Flag 0 makes a blocking two-way call, and readException rethrows any exception that the
     * remote side wrote into the reply. The request parcel is recycled in every case, so callers
     * must not reuse it. On success the reply is left for the caller to recycle.
     */
    public final Parcel transact(int i10, Parcel parcel) throws RemoteException {
        Parcel parcelObtain  = Parcel.obtain();
        try {
            this.remote.transact(i10, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }


    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
