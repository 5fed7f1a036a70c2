/*
 * Holds the root layout and the title, subtitle and switch of a two-line switch preference row.
 * The constructor only stores the views it is given, and getRoot hands back the root.
 */
package switches;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of two_line_preference, the texts and switch of TwoLineSwitch.
 */
public final class SwitchHolder implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialSwitch toggle;

  @NonNull
  public final TextView title;

  public SwitchHolder(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle,
      @NonNull MaterialSwitch toggle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.toggle = toggle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The return type is View, as ViewBinding declares, though the field is a ConstraintLayout.
    return rootView;
  }

}
