package app.viewpager;

import java.util.ArrayList;

import rx.ViewDisposable;

public final class PageCallbackRemover extends ViewDisposable {
    public final PageChangeCallback callback;

    public PageCallbackRemover(final PageChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDispose() {
        final PageChangeCallback observer = callback;
        ((ArrayList) observer.pager.D.b).remove(observer);
    }
}
