/*
 * A clickable text span that publishes its fixed type to TappableSpanUtil.spanClicks when tapped.
 * Equality and hashing use only that type, so all instances compare equal.
 */
package app.common

import android.text.style.ClickableSpan
import android.view.View

class TappableSpan : ClickableSpan() {

    val type: ExpandedState = ExpandedState.TEN_DAY_STREAK_REFERRAL

    override fun onClick(widget: View) {
        TappableSpanUtil.spanClicks.onNext(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TappableSpan) return false

        if (this.type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "TappableSpan(type=$type)"
    }
}
