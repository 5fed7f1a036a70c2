/*
 * Holds the views of one inflated layout in a single binding type that either of two constructors
 * fills. The first puts a button and a progress indicator into the two generic slots and leaves
 * the three optional views null. The second puts a body and a title there and also sets an action
 * button, a dismiss button and an image. Callers must know which constructor built the instance
 * before they cast primaryView or secondaryView or read the nullable fields.
 */
package A4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding shared by two widget layouts: view_loading_button (primaryView is the button,
 * secondaryView the progress indicator) and view_quiz_results_info_card_ (primaryView is the
 * body, secondaryView the title).
 */
public final class SectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View primaryView;

  @NonNull
  public final View secondaryView;

  @Nullable
  public final Button actionButton;

  @Nullable
  public final MaterialButton dismissButton;

  @Nullable
  public final ImageView image;

  public SectionBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.primaryView = button;
    this.secondaryView = progressIndicator;
    // Null in these three fields marks the loading-button form, so readers must check them for
    // null.
    this.actionButton = null;
    this.dismissButton = null;
    this.image = null;
  }

  public SectionBinding(@NonNull View rootView, @NonNull Button actionButton, @NonNull TextView body,
      @NonNull MaterialButton dismissButton, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.primaryView = body;
    this.secondaryView = title;
    this.actionButton = actionButton;
    this.dismissButton = dismissButton;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
