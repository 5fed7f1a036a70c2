package inputfilter

import android.text.InputFilter
import android.text.Spanned

/** Lower-cases letters as they are typed or pasted (the e-mail fields of log-in and sign-up). */
class LetterToLowerCaseFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end).toString()
        val lower = typed.lowercase()
        // null keeps the input as it is.
        return if (lower == typed) null else lower
    }
}
