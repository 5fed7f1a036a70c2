/*
 * Binds the subject_selection layout: a ConstraintLayout root with ten required views, among them
 * a loading submit button, a continue button, an alert box, a scroll view and a subjects widget.
 * inflate creates the tree and passes it to bind. bind looks the IDs up from a fixed array and
 * fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget;

import androidx.viewbinding.ViewBinding;

public final class SubjectSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PPLoadingButton submitButton;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final View scrim;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PPAlertBox alertBox;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SelectSubjectsWidget subjectsWidget;

  public SubjectSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPLoadingButton submitButton, @NonNull View divider,
      @NonNull MaterialButton continueButton, @NonNull View scrim, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull PPAlertBox alertBox, @NonNull TextView subtitleText,
      @NonNull NestedScrollView scrollView, @NonNull SelectSubjectsWidget subjectsWidget) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.divider = divider;
    this.continueButton = continueButton;
    this.scrim = scrim;
    this.icon = icon;
    this.titleText = titleText;
    this.alertBox = alertBox;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.subjectsWidget = subjectsWidget;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectSelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but detached gives the root the parent's layout params. The addView
    // below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(com.cyriro.android.R.layout.subject_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectSelectionBinding bind(@NonNull View rootView) {
    // The array order is the contract with the constructor call below: views[i] is cast to the
    // type of the matching parameter, so adding or moving an ID here needs the same change there.
    // Example: views[4] is the icon and must be an ImageView.
    int[] ids = {com.cyriro.android.R.id.submit_button, com.cyriro.android.R.id.divider, com.cyriro.android.R.id.continue_button,
        com.cyriro.android.R.id.scrim, com.cyriro.android.R.id.icon, com.cyriro.android.R.id.title_text, com.cyriro.android.R.id.alert_box,
        com.cyriro.android.R.id.subtitle_text, com.cyriro.android.R.id.scroll_view, com.cyriro.android.R.id.subjects_widget};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findViewById searches the root and its descendants. The loop stops at the first null, so
      // later IDs aren't checked.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The casts run only after all ten lookups succeeded, so a view of the wrong class throws
    // ClassCastException here rather than NullPointerException.
    return new SubjectSelectionBinding((ConstraintLayout) rootView, (PPLoadingButton) views[0], views[1],
        (MaterialButton) views[2], views[3], (ImageView) views[4], (TextView) views[5], (PPAlertBox) views[6],
        (TextView) views[7], (NestedScrollView) views[8], (SelectSubjectsWidget) views[9]);
  }
}
