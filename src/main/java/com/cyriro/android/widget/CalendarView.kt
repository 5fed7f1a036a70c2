package com.cyriro.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.di4.ComponentAttrs
import app.ui.binding.ActionRowBinding

/**
 * Builds a weekday header row plus fourteen day cells from an inflated layout; the header text
 * color comes from the first styled attribute.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding = ActionRowBinding.inflate(LayoutInflater.from(context), this)
    private val headerViews: List<TextView>
    private val dayViews: List<CalendarDateView>

    init {
        val headerTextColor: Int = context.theme.obtainStyledAttributes(
            attrs,
            ComponentAttrs.tagIds,
            0, 0
        ).run {
            // The typed array is recycled in finally so it is released even if reading the color
            // throws; red is used when the attribute is absent.
            try {
                getColor(0, Color.RED)
            } finally {
                recycle()
            }
        }
        // Order is Sunday first, so index 0 is Sunday when iterating headers.
        headerViews = listOf(
            binding.headerSunday,
            binding.headerMonday,
            binding.headerTuesday,
            binding.headerWednesday,
            binding.headerThursday,
            binding.headerFriday,
            binding.headerSaturday,
        )
        // Day cells are kept in row order, first to fourteenth.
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
        // Applied after both lists are assigned, since setHeaderTextColor walks headerViews.
        setHeaderTextColor(headerTextColor)
    }

    fun setHeaderTextColor(@ColorInt color: Int) {
        headerViews.forEach {
            it.setTextColor(color)
        }
    }
}
