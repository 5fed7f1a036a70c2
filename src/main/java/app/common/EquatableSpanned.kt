/*
 * Wraps a Spanned so equality and hashing use only its plain text, ignoring spans.
 */
package app.common

import android.text.Spanned

data class EquatableSpanned(val spanned: Spanned) {
    override fun equals(other: Any?): Boolean {
        return other != null && other is EquatableSpanned && other.spanned.toString() == spanned.toString()
    }

    override fun hashCode(): Int {
        return spanned.toString().hashCode()
    }
}
