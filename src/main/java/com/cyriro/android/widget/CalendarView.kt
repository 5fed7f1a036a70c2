/*
 * Builds a two-week calendar block from an inflated layout with seven weekday header labels and
 * fourteen day cells. The constructor reads one header colour from the theme attributes and
 * applies it once through setHeaderTextColor, which callers may call again later. setDates then
 * pushes each date's number, colours, weight and marker into the cells in list order.
 */
package com.cyriro.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import Ka.DayMarker
import app.di4.ComponentAttrs
import app.studyview.DateConfig
import app.ui.binding.ActionRowBinding
import calendar.DateType

class CalendarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding = ActionRowBinding.inflate(LayoutInflater.from(context), this)
    private val headerViews: List<TextView>
    private val dayViews: List<CalendarDateView>

    init {
        // Reads index 0 of the styled attribute array and falls back to red when it is unset; the
        // array is recycled in finally, so it is released even if reading throws.
        val headerTextColor: Int = context.theme.obtainStyledAttributes(
            attrs,
            ComponentAttrs.tagIds,
            0, 0
        ).run {
            try {
                getColor(0, Color.RED)
            } finally {
                recycle()
            }
        }
        // Headers run Sunday to Saturday, and setHeaderTextColor gives all seven the same colour.
        headerViews = listOf(
            binding.headerSunday,
            binding.headerMonday,
            binding.headerTuesday,
            binding.headerWednesday,
            binding.headerThursday,
            binding.headerFriday,
            binding.headerSaturday,
        )
        // This order decides the pairing in setDates: the first date goes to day1stRow and the
        // fourteenth to day14thRow.
        dayViews = listOf(
            binding.day1stRow,
            binding.day2ndRow,
            binding.day3rdRow,
            binding.day4thRow,
            binding.day5thRow,
            binding.day6thRow,
            binding.day7thRow,
            binding.day8thRow,
            binding.day9thRow,
            binding.day10thRow,
            binding.day11thRow,
            binding.day12thRow,
            binding.day13thRow,
            binding.day14thRow,
        )
        setHeaderTextColor(headerTextColor)
    }

    fun setHeaderTextColor(@ColorInt color: Int) {
        headerViews.forEach {
            it.setTextColor(color)
        }
    }

    /** Shows the fourteen days, first to last, each with its number, colours and marker. */
    fun setDates(dates: List<DateConfig>) {
        // zip stops at the shorter list, so ten dates update only cells one to ten and leave the
        // other four showing their old values; any dates past the fourteenth are ignored.
        dayViews.zip(dates).forEach { (view, date) ->
            view.text = date.dayOfMonth
            // textColor and backgroundTintColor are colour resource ids, resolved through the
            // context here rather than used as packed colours.
            view.setTextColor(context.getColor(date.textColor))
            // A null typeface keeps the current family and changes only the style, so a reused
            // cell is set back to normal when it is no longer today.
            view.setTypeface(null, if (date.isToday) Typeface.BOLD else Typeface.NORMAL)
            view.backgroundTintList = ColorStateList.valueOf(context.getColor(date.backgroundTintColor))
            view.showExamDateScribble = date.showExamDateScribble
            // A studied day is a filled circle, joined by a bar to the studied days beside it; a ring
            // marks a question of the day answered wrong.
            view.type = when (date.dateViewType) {
                DateType.EMPTY -> DayMarker.EMPTY
                DateType.CIRCLE -> DayMarker.SELECTED
                DateType.CIRCLE_RIGHT_BAR -> DayMarker.SELECTED_RANGE_START
                DateType.CIRCLE_LEFT_BAR -> DayMarker.SELECTED_RANGE_END
                DateType.CIRCLE_BAR -> DayMarker.SELECTED_RANGE_INNER
                DateType.RING -> DayMarker.TODAY
            }
        }
    }
}
