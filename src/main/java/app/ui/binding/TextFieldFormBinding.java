/*
 * Binds the fragment_update_password layout: a LinearLayout root with a required app bar, two
 * PPTextFields, a divider and a toolbar, plus an optional ComposeView and save button. bind
 * fetches the required views through find, which throws a NullPointerException naming the missing
 * ID. It fetches the optional ones directly and stores null when they are absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPTextField;

import androidx.viewbinding.ViewBinding;

public final class TextFieldFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final ComposeView composeView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PPTextField firstField;

  @NonNull
  public final View divider;

  @Nullable
  public final Button saveButton;

  @NonNull
  public final PPTextField secondField;

  @NonNull
  public final MaterialToolbar toolbar;

  public TextFieldFormBinding(@NonNull LinearLayout rootView, @Nullable ComposeView composeView,
      @NonNull AppBarLayout appBar, @NonNull PPTextField firstField, @NonNull View divider,
      @Nullable Button saveButton, @NonNull PPTextField secondField,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.appBar = appBar;
    this.firstField = firstField;
    this.divider = divider;
    this.saveButton = saveButton;
    this.secondField = secondField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates layout/fragment_update_password and binds its views. */
  @NonNull
  public static TextFieldFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached but with the parent's layout params. The addView below
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(com.cyriro.android.R.layout.fragment_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldFormBinding bind(@NonNull View root) {
    // Java evaluates the arguments left to right, so when several required views are missing, the
    // app bar is reported before the fields, the divider and the toolbar.
    return new TextFieldFormBinding((LinearLayout) root,
        androidx.viewbinding.ViewBindings.findChildViewById(root, com.cyriro.android.R.id.compose_view),
        find(root, com.cyriro.android.R.id.app_bar), find(root, com.cyriro.android.R.id.first_field),
        find(root, com.cyriro.android.R.id.divider),
        androidx.viewbinding.ViewBindings.findChildViewById(root, com.cyriro.android.R.id.save_button),
        find(root, com.cyriro.android.R.id.second_field), find(root, com.cyriro.android.R.id.toolbar));
  }

  /**
   * Generic, so each call site gets the type its parameter needs. A view of another class fails
   * with ClassCastException at that call site, not here.
   */
  private static <T extends View> T find(View root, int id) {
    T view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
