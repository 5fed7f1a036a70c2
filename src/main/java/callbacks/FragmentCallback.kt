package callbacks

import com.cyriro.android.takequiz.TakeQuizFragment

/**
 * Draws a part of the take-quiz view state on the fragment; [kind] 26 (the only one the screen builds) moves the
 * question pager to the current page.
 */
class FragmentCallback(val kind: Int, val fragment: TakeQuizFragment) : (Any) -> Unit {
    override fun invoke(state: Any) {
        val pager = fragment.binding!!.questionPager
        val page = state as Int
        // The pager is moved only when it shows another page, so a swipe that already landed there is left alone.
        if (pager.currentItem != page) {
            pager.setCurrentItem(page, true)
        }
    }
}
