/*
 * Holds the plain scroll page. When built, it registers a scroll listener and a layout-change
 * listener, both created with this holder, on the scroll view and the root of its SectionBinding.
 */
package app.dralelor

import android.widget.FrameLayout
import android.widget.ScrollView

import quiz.results.LayoutChangeHandler
import app.coroutine.SectionBinding
import app.dralelor.PageViewHolder as ImageView2
import app.dralelor.ScrollAlphaListener as PageScrollListener

class ScrollViewHolder(
    val binding: SectionBinding,
) :

    ImageView2(binding.root as FrameLayout) {

    init {
        (binding.scrollView as ScrollView).setOnScrollChangeListener(
            PageScrollListener(this, 2)
        )
        (binding.root as FrameLayout).addOnLayoutChangeListener(
            LayoutChangeHandler(9, this)
        )
    }
}
