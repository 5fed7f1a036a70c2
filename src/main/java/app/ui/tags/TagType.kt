package app.ui.tags

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.cyriro.android.R

/**
 * The kinds of tag the app shows: [tagCode] is the value of the `tagType` attribute a layout gives a
 * TagView; [label] is the text shown when the caller passes none; the colours are the defaults a
 * caller may override.
 */
enum class TagType(
    val tagCode: Int,
    @StringRes val label: Int?,
    val backgroundColor: Color,
    val textColor: Color,
    val borderColor: Color,
) {
    LEARNING(0, R.string.tag_learning, Color(0xFFE3F0FF), Color(0xFF0B4F9C), Color(0xFF0B4F9C)),
    PLAN_DISCOUNT(1, null, Color(0xFFFFF1D6), Color(0xFF7A4B00), Color(0xFFE0A030)),
    PLAN_DISCOUNT_SELECTED(2, null, Color(0xFF7A4B00), Color(0xFFFFFFFF), Color(0xFF7A4B00)),
}
