package navigation

import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.functions.Consumer
import takequiz.ShowIncompleteQuizDialog
import takequiz.TakeQuizBinder

/**
 * Navigation of the take-quiz screen; [kind] selects it: 8 ([target] the fragment) closes the question grid sheet
 * once a question of it is tapped, any other value ([target] the binder) shows the screen's dialogs (the
 * incomplete-quiz dialog, in the texts app.dispatch3.ActionHandler gives it for the usual quiz modes).
 */
class NavigationConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            8 -> (target as TakeQuizFragment).binding!!.motionLayout.transitionToStart()
            else -> {
                val binder = target as TakeQuizBinder
                if (value is ShowIncompleteQuizDialog) {
                    val resources = binder.resources
                    val questionsText = resources.getQuantityString(2131886095, value.questionsAnswered, value.questionsAnswered)
                    val message = resources.getString(2132017568, value.questionsAnswered, value.totalQuestions, questionsText)
                    binder.simpleDialogUtil.showDialog(
                        2132017572,
                        message,
                        arrayOf(
                            SimpleDialogFragment.ButtonConfig(2131362426, 2132017570, 2132083120, 2131099780),
                            SimpleDialogFragment.ButtonConfig(2131362425, 2132017567, 2132083121, 2131099782),
                        ),
                        false
                    )
                }
            }
        }
    }
}
