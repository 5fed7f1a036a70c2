/*
 * Binds the toolbar_recycler layout: a LinearLayout root with an app bar, a toolbar, a divider
 * view and a RecyclerView, the same shape ToolbarListBinding2 holds. inflate creates the tree and
 * passes it to bind. bind looks up the four children in order and builds the binding only when all
 * are present; otherwise it throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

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

  @NonNull
  public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater only borrows parent's layout params here. The add below is the sole attach and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just tried. For example, with app_bar and divider found
    // but list absent, the exception names list and toolbar is never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all four lookups, so a root of another class throws
      // ClassCastException rather than the missing-view message.
      return new ToolbarRecyclerBinding((LinearLayout) rootView, appBar, divider, list, toolbar);
    }
    // Only a break reaches this line. getResourceName turns the id into package:id/name text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
