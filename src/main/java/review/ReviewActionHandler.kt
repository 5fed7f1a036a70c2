/*
 * Carries out review actions on the main thread. Two action kinds navigate to the question-playing
 * screen, and one opens the filter sheet.
 */
package review

import androidx.core.os.bundleOf
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Navigation actions need the presenter's navigator to be a LaunchActivity, or the cast throws.
 */
class ReviewActionHandler(private val reviewPresenter: ReviewPresenter) : Consumer<ReviewAction> {
    override fun accept(action: ReviewAction) {
        // ReviewQuestions and TakeQuick10Quiz take the same route, passing their params under the
        // "Params" key with no navigation options.
        when (action) {
            is ReviewQuestions -> (reviewPresenter.navigator as LaunchActivity).navController.let { navController ->
                navController.navigate(
                        R.id.reviewTabToPlayQuestions,
                        bundleOf("Params" to action.params),
                        null
                )
            }
            is OpenFilterSheet -> reviewPresenter.filterBottomSheetUtil.show(action.params)
            is TakeQuick10Quiz -> (reviewPresenter.navigator as LaunchActivity).navController.let { navController ->
                navController.navigate(
                        R.id.reviewTabToPlayQuestions,
                        bundleOf("Params" to action.params),
                        null
                )
            }
        }
    }
}
