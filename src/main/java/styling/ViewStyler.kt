package styling

import android.view.View
import androidx.annotation.ColorRes
import com.cyriro.android.widget.BorderedCardView

/** The look of a bordered card: its background and border colours. */
data class CardStyle(@ColorRes val background: Int, @ColorRes val border: Int)

object ViewStyler {
    /** Gives the card (a [BorderedCardView]) the colours of [style]. */
    fun applyStyle(view: View, style: CardStyle) {
        val card = view as BorderedCardView
        card.setBackgroundTint(style.background)
        card.setBorderColor(style.border)
    }
}
