/*
 * ViewPager2 callback that forwards each selected page position, boxed as an Integer, to a
 * consumer. Its paired remover both stops that forwarding and unregisters the callback.
 */
package app.viewpager;


import androidx.core.util.Consumer;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2 pager;
    public final Consumer listener;
    public final PageCallbackRemover removal;

    public PageChangeCallback(final ViewPager2 pager, final Consumer listener) {
        this.pager = pager;
        this.listener = listener;
        // The remover is built here and points back to this callback, so disposing it cuts off
        // onPageSelected and also unregisters from the pager.
        this.removal = new PageCallbackRemover(this);
    }

    @Override
    public void onPageSelected(final int position) {
        // Pages are no longer forwarded once the callback has been disposed
        if (!this.removal.isDisposed()) {
            final Integer integer = Integer.valueOf(position);
            listener.accept(integer);
        }
    }
}
