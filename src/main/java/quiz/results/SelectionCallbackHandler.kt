package quiz.results

import com.cyriro.android.api.common.Subject

// Type 0 forwards query changes, any other type forwards subject selections
class SelectionCallbackHandler(private val callbacks: QuestionsListAdapter, private val type: Int) : (Any) -> Unit {
    override fun invoke(t: Any) {
        when (type) {
            // A null callback ignores the value. Input of the wrong type throws
            // ClassCastException.
            0 -> {
                callbacks.onQueryChanged?.invoke(t as CharSequence)
            }
            else -> {
                // Used for every type other than 0, so the input must be a Subject.
                callbacks.onSubjectSelected?.invoke(t as Subject)
            }
        }
    }
}
