/*
 * Runnable that shows or hides the fragment binding's quiz container, chosen by kind when it is
 * built.
 */
package takequiz

import android.view.View
import com.cyriro.android.takequiz.TakeQuizFragment

class ShowQuizContainerRunnable(val fragment: TakeQuizFragment, val kind: Int) :
    Runnable {
    override fun run() {
        // Kind 0 sets VISIBLE and any other value sets GONE; both branches dereference binding
        // with !!, so running this while binding is null throws.
        when (kind) {
            0 -> {
                val binding = fragment.binding!!
                binding.quizContainer.setVisibility(View.VISIBLE)
            }
            else -> {
                val binding = fragment.binding!!
                binding.quizContainer.setVisibility(View.GONE)
            }
        }
    }
}
