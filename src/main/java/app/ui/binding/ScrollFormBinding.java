/*
 * Binds the scroll_form layout, whose root is a NestedScrollView holding three text fields, an
 * alert box, a loading submit button and a MaterialButton. inflate produces the tree. bind finds
 * the six children by id and passes them, with the cast root, to the constructor. The first id
 * that cannot be found aborts binding with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.PPTextField;

public final class ScrollFormBinding implements ViewBinding {
    /**
     * The root itself is stored here, with no separate root field, and getRoot returns this scroll
     * view.
     */
    @NonNull public final NestedScrollView scrollView;

    @NonNull public final PPLoadingButton submitButton;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final PPTextField firstField;

    @NonNull public final PPAlertBox alertBox;

    @NonNull public final PPTextField secondField;

    @NonNull public final PPTextField thirdField;

    /**
     * The three PPTextField parameters are told apart only by position. They must line up with
     * first_field, second_field and third_field as bind passes them.
     */
    public ScrollFormBinding(
        @NonNull NestedScrollView scrollView,
        @NonNull PPLoadingButton submitButton,
        @NonNull MaterialButton actionButton,
        @NonNull PPTextField firstField,
        @NonNull PPAlertBox alertBox,
        @NonNull PPTextField secondField,
        @NonNull PPTextField thirdField) {
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.actionButton = actionButton;
        this.firstField = firstField;
        this.alertBox = alertBox;
        this.secondField = secondField;
        this.thirdField = thirdField;
    }

    @Override
    @NonNull public View getRoot() {
        return scrollView;
    }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens below on request, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups start with submit_button and end with third_field. For a layout missing both
    // alert_box and third_field, the break at alert_box leaves id naming alert_box, and
    // third_field is never checked.
    missingId: {
      id = R.id.submit_button;
      PPLoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.first_field;
      PPTextField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.alert_box;
      PPAlertBox alertBox = ViewBindings.findChildViewById(rootView, id);
      if (alertBox == null) {
        break missingId;
      }

      id = R.id.second_field;
      PPTextField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.third_field;
      PPTextField thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all six finds, so a different root class throws
      // ClassCastException here.
      return new ScrollFormBinding((NestedScrollView) rootView, submitButton, actionButton, firstField, alertBox, secondField, thirdField);
    }
    // Only a break reaches this line, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
