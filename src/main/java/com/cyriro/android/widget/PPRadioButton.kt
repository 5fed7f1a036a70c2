/*
 * Radio button that sets the bold font resource as its typeface on every setChecked call, at bold
 * style when checked and normal style otherwise, so the label's weight follows the checked state.
 */
package com.cyriro.android.widget

import androidx.core.content.res.ResourcesCompat as k_2
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.cyriro.android.R

class PPRadioButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs, 0) {
    val checkedTypeface: Typeface? = k_2.getFont(context, R.font.montserrat_bold)

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)

        setTypeface(checkedTypeface, when (checked) {
            true -> Typeface.BOLD
            else -> Typeface.NORMAL
        })
    }
}
