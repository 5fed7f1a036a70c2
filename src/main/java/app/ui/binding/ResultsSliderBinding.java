/*
 * Binds the results_slider layout: a FrameLayout root with a MaterialButton, six text views, a
 * Material Slider, a LinearLayout footer and a close Button. inflate builds the tree, and bind
 * resolves the ten children by id in a fixed order. The binding is built only when each lookup
 * returns a view. Any absent child makes bind throw a NullPointerException naming the id, so a
 * binding returned by bind has all ten fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

public final class ResultsSliderBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView valueText;

    @NonNull public final TextView captionText;

    @NonNull public final TextView hintText;

    @NonNull public final Slider slider;

    /**
     * footer is the LinearLayout container, and footerText is looked up on its own from the root.
     * Both must be found below rootView for bind to succeed.
     */
    @NonNull public final LinearLayout footer;

    @NonNull public final TextView footerText;

    @NonNull public final Button closeButton;

    /**
     * Six TextView parameters sit together: title, subtitle, value, caption, hint and footer text.
     * Only their position keeps them apart, so the order here must match the order of bind's
     * arguments.
     */
    public ResultsSliderBinding(
        @NonNull FrameLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText,
        @NonNull TextView captionText,
        @NonNull TextView hintText,
        @NonNull Slider slider,
        @NonNull LinearLayout footer,
        @NonNull TextView footerText,
        @NonNull Button closeButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.slider = slider;
        this.footer = footer;
        this.footerText = footerText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

  @NonNull
  public static ResultsSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false lets parent shape the layout params without attaching. attachToParent
    // true adds the root explicitly and then requires a non-null parent.
    View root = inflater.inflate(R.layout.results_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsSliderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the throw can name the culprit. For example, if
    // action_button through hint_text are found but slider is not, id holds slider when the break
    // jumps out, and footer, footer_text and close_button are never searched.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another class throws
      // ClassCastException rather than the missing-view message.
      return new ResultsSliderBinding((FrameLayout) rootView, actionButton, titleText, subtitleText, valueText, captionText, hintText, slider, footer, footerText, closeButton);
    }
    // getResourceName yields the package:id/name form; in the example above it ends in id/slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
