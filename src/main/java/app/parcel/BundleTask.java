/*
 * Passes one bundle and its app info to the service engine's processBundle after ensureReady, and
 * returns the result as the Callable value. Both switch branches run the same two calls, so the
 * type value never changes what happens.
 */
package app.parcel;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.Callable;

public final class BundleTask implements Callable {
    public final int type;
    public final zzr appInfo;
    public final Bundle bundle;
    public final ServiceBinder binder;

    public BundleTask(ServiceBinder binder, zzr appInfo, Bundle bundle, int type) {
        this.type = type;
        this.appInfo = appInfo;
        this.bundle = bundle;
        this.binder = binder;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                this.binder.engine.ensureReady();
                return this.binder.engine.processBundle(this.bundle, this.appInfo);
            default:
                this.binder.engine.ensureReady();
                return this.binder.engine.processBundle(this.bundle, this.appInfo);
        }
    }
}
