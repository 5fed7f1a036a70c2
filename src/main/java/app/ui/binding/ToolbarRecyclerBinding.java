package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Has the same fields as ToolbarListBinding2 but is a separate type, so one cannot be used where
 * the other is expected.
 */
public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final View divider;

    @NonNull public final RecyclerView list;

    @NonNull public final MaterialToolbar toolbar;

    public ToolbarRecyclerBinding(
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
