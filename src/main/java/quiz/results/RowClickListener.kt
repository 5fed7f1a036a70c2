package quiz.results

import android.view.View
import app.common.DatePickerController

/** A click picked by [kind], acting on [target]. 1: the review list's filter and Quick 10 buttons; 7: a date picker's cancel button; 25, 26: the mock exam onboarding. */
class RowClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The mock exam onboarding's back button: one page back.
            25 -> with((target as app.dralelor.DraleLorOnboardingFragment).binding.pager) { currentItem = currentItem - 1 }
            // The review list's filter button (FilterViewHolder) and Quick 10 button (QuestionsListAdapter).
            1 -> (target as CallbackInvoker).invoke()
            // The info button of the mock exam details page.
            26 -> (target as app.dralelor.DetailsPageViewHolder).actionSink(Unit)
            else -> (target as DatePickerController).cancelSubject.onNext(Unit)
        }
    }
}
