/*
 * Holds typed references to the icon and description of a callout, so callers skip repeated
 * lookups. inflate adds the layout's views to a given parent and then passes that parent to bind.
 * bind finds each required child by id and builds the binding, or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of view_feature_callout, the icon and text of FeatureCallout.
 */
public final class FeatureCalloutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  public FeatureCalloutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static FeatureCalloutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A non-null parent with no attach flag makes the inflater attach the merged views to it
    // directly; the returned view is dropped because bind searches parent itself.
    inflater.inflate(R.layout.view_feature_callout, parent);
    return bind(parent);
  }

  @NonNull
  public static FeatureCalloutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error while id still holds
    // the failing lookup: with icon present and description absent, the message names description.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a parent of any other type throws ClassCastException
      // here.
      return new FeatureCalloutBinding((LinearLayout) rootView, icon, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
