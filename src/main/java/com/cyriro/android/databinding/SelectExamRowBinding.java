package com.cyriro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

/**
 * View binding of layout select_exam_row (one exam of the select-exam list).
 */
public final class SelectExamRowBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout card;

  @NonNull public final TextView descriptiveNameLabel;

  @NonNull public final TextView nativeAppNameLabel;

  @NonNull public final View overlay;

  @NonNull public final TextView questionCountLabel;

  @NonNull public final TextView tagView;

  private SelectExamRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout card,
      @NonNull TextView descriptiveNameLabel, @NonNull TextView nativeAppNameLabel,
      @NonNull View overlay, @NonNull TextView questionCountLabel, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.card = card;
    this.descriptiveNameLabel = descriptiveNameLabel;
    this.nativeAppNameLabel = nativeAppNameLabel;
    this.overlay = overlay;
    this.questionCountLabel = questionCountLabel;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectExamRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_exam_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectExamRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.descriptiveNameLabel;
      TextView descriptiveNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptiveNameLabel == null) {
        break missingId;
      }
      id = R.id.nativeAppNameLabel;
      TextView nativeAppNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nativeAppNameLabel == null) {
        break missingId;
      }
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      id = R.id.questionCountLabel;
      TextView questionCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionCountLabel == null) {
        break missingId;
      }
      id = R.id.tagView;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }
      return new SelectExamRowBinding((FrameLayout) rootView, card, descriptiveNameLabel,
          nativeAppNameLabel, overlay, questionCountLabel, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
