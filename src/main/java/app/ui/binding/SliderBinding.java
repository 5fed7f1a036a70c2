/*
 * Binds the slider layout: a ConstraintLayout root with a Material Slider, a text label, a
 * MaterialButton and a close Button. inflate creates the view tree and delegates to bind. bind
 * looks up the four children in order and returns a binding only when every one is found;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

public final class SliderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final TextView label;

    @NonNull public final Slider slider;

    @NonNull public final Button closeButton;

    public SliderBinding(
        @NonNull ConstraintLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull TextView label,
        @NonNull Slider slider,
        @NonNull Button closeButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.label = label;
        this.slider = slider;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps parent to layout params only. The addView below is the single
    // attach point, and a null parent there would fail.
    View root = inflater.inflate(R.layout.slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    int id;
    // If action_button and label are found but slider is not, the break leaves id at slider and
    // close_button is not searched. The message then ends in id/slider.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, after all four lookups, so a wrong root class
      // throws ClassCastException, not NullPointerException.
      return new SliderBinding((ConstraintLayout) rootView, actionButton, label, slider, closeButton);
    }
    // Reached only through a break. getResourceName gives the package:id/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
