package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPLoadingButton;

import androidx.viewbinding.ViewBinding;

/**
 * Only the loading button is present in every variant of the layout.
 */
public final class LoadingButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final MaterialButton primaryButton;

  @Nullable
  public final Button secondaryButton;

  @NonNull
  public final PPLoadingButton loadingButton;

  /**
   * Caller supplies views already looked up; the two plain buttons may be null.
   */
  public LoadingButtonsBinding(@NonNull ConstraintLayout rootView,
      @Nullable MaterialButton primaryButton, @Nullable Button secondaryButton,
      @NonNull PPLoadingButton loadingButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingButton = loadingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
