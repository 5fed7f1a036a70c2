/*
 * Holds the views of one exam version row exactly as the constructor receives them. getRoot
 * returns the FrameLayout so the row's user can place the whole row.
 */
package app.events2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.BorderedCardView;

/**
 * View binding of layout version_row (one exam version in the version list).
 */
public final class VersionRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final BorderedCardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView versionNumber;

  /**
   * Each view is stored as passed, and nothing is looked up or checked here, so the caller passes
   * the views of one inflated row.
   */
  public VersionRowBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull BorderedCardView card, @NonNull TextView description,
      @NonNull ComposeView composeView, @NonNull TextView versionName,
      @NonNull TextView versionNumber, int layoutKind) {
    this.rootView = rootView;
    this.border = border;
    this.card = card;
    this.description = description;
    this.composeView = composeView;
    this.versionName = versionName;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
