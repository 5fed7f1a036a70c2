package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.takequiz.QuizPageIndicatorView;
import com.cyriro.android.takequiz.questiongridsheet.QuestionGridSheet;
import com.cyriro.android.widget.QuestionImagePhotoView;
import com.cyriro.android.widget.StateSavingMotionLayout;

import androidx.viewbinding.ViewBinding;
import json.JsonReaderOptions;

/**
 * Quiz screen views; the nullable ones exist only in some layout variants.
 */
public final class QuizScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Binding of the included toolbar layout, always present.
   */
  @NonNull
  public final JsonReaderOptions toolbarBinding;

  @NonNull
  public final ImageView backgroundIcon;

  @Nullable
  public final ComposeView composeOverlay;

  @Nullable
  public final QuestionGridSheet gridSheet;

  @NonNull
  public final StateSavingMotionLayout motionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final ImageView flagIcon;

  @Nullable
  public final QuizPageIndicatorView pageIndicator;

  @Nullable
  public final ImageView zoomInIcon;

  @Nullable
  public final ImageView zoomOutIcon;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final QuestionImagePhotoView photoView;

  @NonNull
  public final MaterialButton actionButton;

  @Nullable
  public final FrameLayout contentFrame;

  @Nullable
  public final ImageView menuIcon;

  @Nullable
  public final ComposeView bottomComposeView;

  /**
   * Parameter order must match the fields; nullable arguments are absent in some variants.
   */
  public QuizScreenBinding(@NonNull FrameLayout rootView,
      @NonNull JsonReaderOptions toolbarBinding, @NonNull ImageView backgroundIcon,
      @Nullable ComposeView composeOverlay, @Nullable QuestionGridSheet gridSheet,
      @NonNull StateSavingMotionLayout motionLayout, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull ImageView bookmarkIcon, @NonNull ImageView flagIcon,
      @Nullable QuizPageIndicatorView pageIndicator, @Nullable ImageView zoomInIcon,
      @Nullable ImageView zoomOutIcon, @NonNull ImageView helpIcon, @NonNull TextView counterText,
      @NonNull QuestionImagePhotoView photoView, @NonNull MaterialButton actionButton,
      @Nullable FrameLayout contentFrame, @Nullable ImageView menuIcon,
      @Nullable ComposeView bottomComposeView) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.backgroundIcon = backgroundIcon;
    this.composeOverlay = composeOverlay;
    this.gridSheet = gridSheet;
    this.motionLayout = motionLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.bookmarkIcon = bookmarkIcon;
    this.flagIcon = flagIcon;
    this.pageIndicator = pageIndicator;
    this.zoomInIcon = zoomInIcon;
    this.zoomOutIcon = zoomOutIcon;
    this.helpIcon = helpIcon;
    this.counterText = counterText;
    this.photoView = photoView;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.menuIcon = menuIcon;
    this.bottomComposeView = bottomComposeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
