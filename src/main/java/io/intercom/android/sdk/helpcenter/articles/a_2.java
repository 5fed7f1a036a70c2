/*
 * Click listener that routes a tap to one of five static ArticleFragment handlers, chosen by the
 * index fixed at construction. The handler receives the fragment and the clicked view.
 */
package io.intercom.android.sdk.helpcenter.articles;

import android.view.View;

public final class a_2 implements View.OnClickListener {
    public final int B;
    public final ArticleFragment C;

    public a_2(ArticleFragment articleFragment, int index) {
        this.B = index;
        this.C = articleFragment;
    }

    // Dispatches to the fragment handler selected by the index
    @Override
    public final void onClick(View view) {
        switch (this.B) {
            case 0:
                ArticleFragment.u(this.C, view);
                return;
            case 1:
                ArticleFragment.p(this.C, view);
                return;
            case 2:
                ArticleFragment.s(this.C, view);
                return;
            case 3:
                ArticleFragment.v(this.C, view);
                return;
            // Any index other than 0 to 3, negative values included, falls through to r, so an
            // unexpected index still dispatches instead of failing.
            default:
                ArticleFragment.r(this.C, view);
                return;
        }
    }
}
