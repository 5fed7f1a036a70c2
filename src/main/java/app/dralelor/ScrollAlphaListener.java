/*
 * Each scroll event picks a holder type by kind, casts the holder to it, reads the current
 * vertical offset of its scroll view and sets a shadow view's alpha. The holder passed in must
 * match kind, or the cast throws.
 */
package app.dralelor;

import android.view.View;
import android.widget.ScrollView;

import app.coroutine.SectionBinding;
import app.ui.binding.AppDeps;
import databinding.SectionBindingFooter;

/**
 * Shows a page's top view only while its scroll view is scrolled away from the top.
 */
public final class ScrollAlphaListener implements View.OnScrollChangeListener {
    /**
     * 0 means DetailsPageViewHolder, 1 means SectionViewHolder, and any other value means
     * ScrollViewHolder.
     */
    public final int kind;
    public final PageViewHolder holder;

    public ScrollAlphaListener(PageViewHolder pageViewHolder, int i) {
        this.kind = i;
        this.holder = pageViewHolder;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.kind) {
            case 0:
                SectionBindingFooter detailsBinding = ((DetailsPageViewHolder) this.holder).getBinding();
                ((View) detailsBinding.scrollShadow).setAlpha(((ScrollView) detailsBinding.scrollView).getScrollY() == 0 ? 0.0f : 1.0f);
                return;
            case 1:
                AppDeps sectionBinding = ((SectionViewHolder) this.holder).getBinding();
                ((View) sectionBinding.getExtra()).setAlpha(((ScrollView) sectionBinding.getQuaternary()).getScrollY() == 0 ? 0.0f : 1.0f);
                return;
            default:
                SectionBinding scrollBinding = ((ScrollViewHolder) this.holder).getBinding();
                ((View) scrollBinding.getShadow()).setAlpha(((ScrollView) scrollBinding.getScrollView()).getScrollY() == 0 ? 0.0f : 1.0f);
                return;
        }
    }
}
