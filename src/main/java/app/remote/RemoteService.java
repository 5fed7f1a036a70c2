/*
 * Marker interface that adds nothing to IInterface; RemoteProxy and RemoteStub implement it.
 */
package app.remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
