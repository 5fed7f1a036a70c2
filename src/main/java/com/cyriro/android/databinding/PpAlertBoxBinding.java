package com.cyriro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;
import com.cyriro.android.widget.PPAlertBox;

/**
 * Binding of pp_alert_box: the alert shown when a Level Up reset failed.
 */
public final class PpAlertBoxBinding implements ViewBinding {
  @NonNull
  private final PPAlertBox rootView;

  private PpAlertBoxBinding(@NonNull PPAlertBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PPAlertBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PpAlertBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pp_alert_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpAlertBoxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PpAlertBoxBinding((PPAlertBox) rootView);
  }
}
