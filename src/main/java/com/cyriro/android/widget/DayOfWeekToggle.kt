/*
 * Styles a checkable button as a centred day-of-week label on a circular background. All of this
 * is set in the constructor after the superclass has applied any XML attributes, so these values
 * win over them.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CompoundButton
import com.cyriro.android.R
import widgetutils.setButtonTextColorRes

class DayOfWeekToggle(context: Context, attrs: AttributeSet?) : CompoundButton(context, attrs, 0) {
    init {
        gravity = Gravity.CENTER
        isClickable = true
        setTextAppearance(R.style.TextAppearance_ExamApp_Button)
        setButtonTextColorRes(R.color.colorButtonTextDefault)
        // Set after the text appearance, so the fixed 14dp size overrides any size in that style.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        setBackgroundResource(R.drawable.background_circle_day_of_week)
    }
}
