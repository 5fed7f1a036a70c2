/*
 * Picks the Study tab's header and calendar styling for a part of the day. One daytime theme is
 * built from positional resource ids, and a night theme is copied from it with light text, accent
 * and tint colours for dark headers. of() returns one of these two, swapping in only the greeting
 * and header background for early morning, afternoon, evening and midnight.
 */
package app.home

import app.common.TimeOfDay
import com.cyriro.android.R

/**
 * The Study tab's look for a part of the day: header greeting, colours and art, quotes, and the
 * study calendar's colours. Daytime headers are light with dark text, evening and night ones dark
 * with light text.
 */
data class StudyTabTheme(
    val greetingRes: Int,
    val backgroundRes: Int,
    val illustrationRes: Int,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val accentColor: Int,
    val cardBackgroundColor: Int,
    val quotesArrayRes: Int,
    val topBorderColor: Int,
    val tabTintColor: Int,
    val calendarTextColor: Int,
    val streakTextColor: Int,
    val streakIconColor: Int,
    val summaryTextColor: Int,
    val toggleDescriptionButtonRes: Int,
    val legendVerticalBarColor: Int,
    val legendTextColor: Int,
    val allStudyingDayColor: Int = R.color.theme_primary,
    val qotdCorrectDayColor: Int = R.color.button_green,
    val qotdIncorrectDayColor: Int = R.color.negative,
    val beforeSignUpDayTextColor: Int = R.color.gray_badge,
    val emptyDayTextColor: Int = R.color.colorDarkBlue,
    val allStudyingDayTextColor: Int = R.color.background_primary,
    val qotdCorrectDayTextColor: Int = R.color.background_primary,
    val qotdIncorrectDayTextColor: Int = R.color.negative,
) {
    companion object {
        /**
         * The arguments are positional, so they must follow the property order above: the 17 given
         * fill greetingRes through legendTextColor, and the eight calendar colours keep their
         * defaults.
         */
        private val day = StudyTabTheme(
            R.string.home_greeting_morning, R.color.home_header_morning, R.drawable.study_header_blob,
            R.color.colorDarkBlue, R.color.tertiary, R.color.theme_primary, R.color.top_bar_border,
            R.array.s_quotes_study, R.color.top_bar_border, R.color.theme_primary, R.color.colorDarkBlue,
            R.color.colorCarrot, R.color.colorCarrot, R.color.tertiary, R.drawable.ic_caret_down,
            R.color.top_bar_border, R.color.tertiary,
        )
        /**
         * Keeps the daytime background, illustration, quotes, borders, streak colours and day
         * fills; only the listed text, accent and tint colours turn light.
         */
        private val night = day.copy(
            primaryTextColor = R.color.background_primary,
            secondaryTextColor = R.color.home_text_light_secondary,
            accentColor = R.color.colorCarrot,
            tabTintColor = R.color.background_primary,
            calendarTextColor = R.color.home_text_light_secondary,
            summaryTextColor = R.color.home_text_light_secondary,
            legendTextColor = R.color.home_text_light_secondary,
            emptyDayTextColor = R.color.home_text_light_secondary,
        )

        /**
         * The when has no else branch, so it must name every TimeOfDay value. MORNING returns the
         * base theme unchanged, with home_greeting_morning on home_header_morning.
         */
        fun of(timeOfDay: TimeOfDay): StudyTabTheme = when (timeOfDay) {
            TimeOfDay.EARLY_MORNING -> day.copy(greetingRes = R.string.home_greeting_early_morning, backgroundRes = R.color.home_header_early_morning)
            TimeOfDay.MORNING -> day
            TimeOfDay.AFTERNOON -> day.copy(greetingRes = R.string.home_greeting_afternoon, backgroundRes = R.color.home_header_afternoon)
            TimeOfDay.EVENING -> night.copy(greetingRes = R.string.home_greeting_evening, backgroundRes = R.color.home_header_evening)
            TimeOfDay.MIDNIGHT -> night.copy(greetingRes = R.string.home_greeting_midnight, backgroundRes = R.color.home_header_midnight)
        }
    }
}
