/*
 * Runs one database query for an app id, origin and filter on the service engine after
 * ensureReady, and returns the result as the Callable value. Types 0 and 1 call queryRecords,
 * while type 2 and every other type call queryEntries, so the type only picks between these two
 * queries.
 */
package app.parcel;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int type;
    public final ServiceBinder binder;
    public final String appId;
    public final String origin;
    public final String filter;

    public QueryTask(ServiceBinder binder, String appId, String origin, String filter, int type) {
        this.type = type;
        this.appId = appId;
        this.origin = origin;
        this.filter = filter;
        this.binder = binder;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                // In each of the four branches, ensureReady runs before the database field is
                // read.
                this.binder.engine.ensureReady();
                RalsaRoResult ralsaRoResult = this.binder.engine.database;
                ServiceEngine.checkNotNull(ralsaRoResult);
                return ralsaRoResult.queryRecords(this.appId, this.origin, this.filter);
            case 1:
                this.binder.engine.ensureReady();
                RalsaRoResult ralsaRoResult2 = this.binder.engine.database;
                ServiceEngine.checkNotNull(ralsaRoResult2);
                return ralsaRoResult2.queryRecords(this.appId, this.origin, this.filter);
            case 2:
                this.binder.engine.ensureReady();
                RalsaRoResult ralsaRoResult3 = this.binder.engine.database;
                ServiceEngine.checkNotNull(ralsaRoResult3);
                return ralsaRoResult3.queryEntries(this.appId, this.origin, this.filter);
            // Any type other than 0, 1 or 2, including negatives, takes this queryEntries branch.
            default:
                this.binder.engine.ensureReady();
                RalsaRoResult ralsaRoResult4 = this.binder.engine.database;
                ServiceEngine.checkNotNull(ralsaRoResult4);
                return ralsaRoResult4.queryEntries(this.appId, this.origin, this.filter);
        }
    }
}
