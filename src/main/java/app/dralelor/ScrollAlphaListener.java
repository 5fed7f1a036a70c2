package app.dralelor;

import android.view.View;
import android.widget.ScrollView;

import app.binding.DetailsPageBinding;
import app.binding.SectionPageBinding;
import app.layout.ScrollPageBinding;

/**
 * Shows a page's top view only while its scroll view is scrolled away from the top.
 */
public final class ScrollAlphaListener implements View.OnScrollChangeListener {
    public final int kind;
    public final PageViewHolder holder;

    /**
     * kind picks the holder cast: 0 expects DetailsPageViewHolder, 1 expects SectionViewHolder,
     * and any other value expects ScrollViewHolder. A mismatched holder throws ClassCastException
     * on the first scroll.
     */
    public ScrollAlphaListener(PageViewHolder pageViewHolder, int i) {
        this.kind = i;
        this.holder = pageViewHolder;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The event's scrollY is ignored. The alpha is read from the binding's own scroll view:
        // hidden at exactly 0 and fully shown at any other offset.
        switch (this.kind) {
            case 0:
                DetailsPageBinding detailsBinding = ((DetailsPageViewHolder) this.holder).binding;
                ((View) detailsBinding.topLeftSize).setAlpha(((ScrollView) detailsBinding.scrollView).getScrollY() == 0 ? 0.0f : 1.0f);
                return;
            case 1:
                SectionPageBinding sectionBinding = ((SectionViewHolder) this.holder).binding;
                ((View) sectionBinding.extra).setAlpha(((ScrollView) sectionBinding.scrollView).getScrollY() == 0 ? 0.0f : 1.0f);
                return;
            default:
                ScrollPageBinding scrollBinding = ((ScrollViewHolder) this.holder).binding;
                ((View) scrollBinding.shadow).setAlpha(((ScrollView) scrollBinding.scrollView).getScrollY() == 0 ? 0.0f : 1.0f);
                return;
        }
    }
}
