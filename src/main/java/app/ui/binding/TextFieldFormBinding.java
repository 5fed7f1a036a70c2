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

/**
 * Form with two text fields; the compose view and save button are optional.
 */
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

  /**
   * Caller supplies views already looked up; compose view and save button may be null.
   */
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
}
