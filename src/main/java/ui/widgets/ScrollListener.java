/*
 * View-tree scroll listener that runs on every scroll change. Kind 0 calls w() on a Slider, and
 * any other kind passes the view to AndroidComposeView.d. The view's runtime type must match the
 * kind, or the cast throws ClassCastException.
 */
package ui.widgets;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.material.slider.Slider;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final View view;

    public ScrollListener(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        switch (this.kind) {
            case 0:
                ((Slider) this.view).w();
                return;
            default:
                AndroidComposeView.d((AndroidComposeView) this.view);
                return;
        }
    }
}
