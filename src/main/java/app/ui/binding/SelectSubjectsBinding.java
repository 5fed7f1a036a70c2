/*
 * Groups the picker's root and its seven child views, all typed as plain View. There is no bind or
 * inflate, so whoever builds it must pass views already found, and callers cast each field to the
 * type they need.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of the subject picker widget (layout select_subjects), found by the widget itself. */
public final class SelectSubjectsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View checkBox;

  @NonNull
  public final View headerContainer;

  @NonNull
  public final View expandIcon;

  @NonNull
  public final View highlightView;

  @NonNull
  public final View headerTextView;

  @NonNull
  public final View contentTextView;

  @NonNull
  public final View subjectListView;

  /**
   * Stores the references as given; nothing checks that they sit under rootView.
   */
  public SelectSubjectsBinding(@NonNull View rootView, @NonNull View checkBox,
      @NonNull View headerContainer, @NonNull View expandIcon, @NonNull View highlightView,
      @NonNull View headerTextView, @NonNull View contentTextView, @NonNull View subjectListView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.headerContainer = headerContainer;
    this.expandIcon = expandIcon;
    this.highlightView = highlightView;
    this.headerTextView = headerTextView;
    this.contentTextView = contentTextView;
    this.subjectListView = subjectListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
