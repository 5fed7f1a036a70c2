package dashboard

import android.net.Uri
import app.deeplink.DeepLinkSource
import com.cyriro.android.dashboard.DashboardFragment
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.functions.Consumer

/**
 * The dashboard's presenter: takes the deep links meant for a tab and moves the pager there.
 */
class DashboardPresenter(val fragment: DashboardFragment, val repository: DeepLinkSource) : Consumer<Uri> {
    /** The deep-link subscription of the current view; the fragment disposes it with its view. */
    var disposable: LambdaObserver<Uri>? = null

    override fun accept(uri: Uri) {
        val destination = uri.lastPathSegment
        // The first group of destinations selects page 0 and the second group page 3. Any other
        // destination leaves the pager where it is.
        if (destination == "study"
            || destination == "qotd"
            || destination == "sharedqotd"
            || destination == "quick10"
            || destination == "timedQuiz"
            || destination == "missedQuestions"
            || destination == "weakestQuiz"
            || destination == "customQuiz"
            || destination == "draleLor"
            || destination == "assignment"
            || destination == "upgrade"
        ) {
            fragment.binding.pager.setCurrentItem(0, false)
        } else if (destination == "settings"
            || destination == "date"
            || destination == "help"
            || destination == "qotdNotify"
            || destination == "selectExam"
        ) {
            fragment.binding.pager.setCurrentItem(3, false)
        }
    }
}
