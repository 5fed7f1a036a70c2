package app.viewpager;


import io.reactivex.rxjava3.functions.Consumer;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2 pager;
    public final Consumer listener;
    public final PageCallbackRemover removal;

    public PageChangeCallback(final ViewPager2 pager, final Consumer listener) {
        this.pager = pager;
        this.listener = listener;
        this.removal = new PageCallbackRemover(this);
    }

    @Override
    public void onPageSelected(final int position) {
        // Pages are no longer forwarded once the callback has been disposed
        if (!this.removal.disposed.get()) {
            final Integer integer = Integer.valueOf(position);
            listener.accept(integer);
        }
    }
}
