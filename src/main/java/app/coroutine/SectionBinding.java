package app.coroutine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.PPLoadingButton;

/**
 * View binding shared by the small layouts that keep their root and two child views; [kind] names
 * the layout, and each getter gives the child under the name its layout's users read:
 * 3 reset progress confirm (cancel, reset), 5 plan header row (subtitleText, titleText),
 * 6 settings section header (actionButton, labelView), 7 settings spacer row (actionButton),
 * 8 stats upgrade row (target1 text, target card), 11 mock exam scroll page (scrollView, shadow).
 */
public final class SectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  private final View first;

  @NonNull
  private final View second;

  public final int kind;

  public SectionBinding(@NonNull View rootView, @NonNull View first, @NonNull View second, int kind) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public View getCancel() {
    return first;
  }

  @NonNull
  public PPLoadingButton getReset() {
    return (PPLoadingButton) second;
  }

  @NonNull
  public View getSubtitleText() {
    return first;
  }

  @NonNull
  public View getTitleText() {
    return second;
  }

  @NonNull
  public View getActionButton() {
    return first;
  }

  @NonNull
  public View getLabelView() {
    return second;
  }

  @NonNull
  public View getTarget1() {
    return first;
  }

  @NonNull
  public View getTarget() {
    return second;
  }

  @NonNull
  public View getScrollView() {
    return first;
  }

  @NonNull
  public View getShadow() {
    return second;
  }
}
