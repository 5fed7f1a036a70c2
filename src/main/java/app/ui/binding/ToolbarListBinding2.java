/*
 * Holds references for a LinearLayout screen with an app bar, a toolbar, a divider view and a
 * RecyclerView. The views arrive ready-made through the constructor, which stores them as given.
 * There is no inflate or bind, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarListBinding2 implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final View divider;

    @NonNull public final RecyclerView list;

    @NonNull public final MaterialToolbar toolbar;

    /**
     * divider is typed as plain View, so any view class is accepted for that slot; the other
     * parameters require their exact widget types.
     */
    public ToolbarListBinding2(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull View divider,
        @NonNull RecyclerView list,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.divider = divider;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
