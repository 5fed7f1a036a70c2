/*
 * Disposable that, when disposed, unregisters its callback from the pager stored in that callback.
 */
package app.viewpager;

import io.reactivex.rxjava3.android.MainThreadDisposable;

public final class PageCallbackRemover extends MainThreadDisposable {
    public final PageChangeCallback callback;

    public PageCallbackRemover(final PageChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDispose() {
        // MainThreadDisposable runs this once, posting it to the main thread if dispose is called
        // from another thread.
        final PageChangeCallback observer = callback;
        observer.pager.unregisterOnPageChangeCallback(observer);
    }
}
