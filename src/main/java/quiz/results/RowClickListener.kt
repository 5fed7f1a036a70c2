package quiz.results

import android.view.View
import app.common.DatePickerController

/** A click picked by [kind], acting on [target]. 7: a date picker's cancel button. */
class RowClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> (target as DatePickerController).cancelSubject.onNext(Unit)
        }
    }
}
