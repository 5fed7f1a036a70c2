/*
 * Looks up the UTC TimeZone once at class load for shared use.
 */
package app.time;

import java.util.TimeZone;

public abstract class TimeZones {
    public static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
}
