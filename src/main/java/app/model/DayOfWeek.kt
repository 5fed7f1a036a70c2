package app.model

import androidx.annotation.StringRes
import com.cyriro.android.R

/** Reminder days, with their short ("Mon") and long ("Monday") labels; stored as a bit mask by ordinal, so the order must stay. */
enum class DayOfWeek(@StringRes val shortLabelRes: Int, @StringRes val longLabelRes: Int) {
    SUNDAY(R.string.day_short_sunday, R.string.day_long_sunday),
    MONDAY(R.string.day_short_monday, R.string.day_long_monday),
    TUESDAY(R.string.day_short_tuesday, R.string.day_long_tuesday),
    WEDNESDAY(R.string.day_short_wednesday, R.string.day_long_wednesday),
    THURSDAY(R.string.day_short_thursday, R.string.day_long_thursday),
    FRIDAY(R.string.day_short_friday, R.string.day_long_friday),
    SATURDAY(R.string.day_short_saturday, R.string.day_long_saturday),
    ;

    /** The day before this one (Saturday before Sunday). */
    fun previous(): DayOfWeek = entries[(ordinal + 6) % 7]

    /** The day after this one (Sunday after Saturday). */
    fun next(): DayOfWeek = entries[(ordinal + 1) % 7]

    /** The java.time day of this reminder day. */
    fun toDayOfWeek(): java.time.DayOfWeek = java.time.DayOfWeek.of(if (this == SUNDAY) 7 else ordinal)

    companion object {
        fun fromJavaDayOfWeek(day: java.time.DayOfWeek): DayOfWeek = entries[day.value % 7]
    }
}
