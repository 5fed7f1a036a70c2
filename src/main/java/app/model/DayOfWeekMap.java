/*
 * Builds, at class load, an array indexed by DayOfWeek ordinal that holds switch case numbers,
 * numbering the days from SUNDAY as 1 to SATURDAY as 7. For example, MONDAY has ordinal 0 in
 * java.time, so map[0] is 2, and SUNDAY has ordinal 6, so map[6] is 1. Each assignment catches
 * NoSuchFieldError, so a missing constant leaves its slot at 0.
 */
package app.model;

import java.time.DayOfWeek;

// Maps DayOfWeek ordinals to the case numbers used by switches over DayOfWeek.
public abstract class DayOfWeekMap {
    public static final int[] $SwitchMap$java$time$DayOfWeek;

    static {
        int[] map = new int[DayOfWeek.values().length];
        try {
            map[DayOfWeek.SUNDAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DayOfWeek.MONDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DayOfWeek.TUESDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DayOfWeek.WEDNESDAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DayOfWeek.THURSDAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DayOfWeek.FRIDAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DayOfWeek.SATURDAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$time$DayOfWeek = map;
    }
}
