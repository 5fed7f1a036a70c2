/*
 * Binds a LinearLayout root holding two required TextViews, title and body, found through
 * ViewFinder.find. A missing one raises a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyriro.android.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  public SimpleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the throw below can name the missing view.
    int id;
    missingId: {
      id = R.id.title_text;
      // The cast runs before the null check. Casting null succeeds, so an absent view still
      // reaches the check and the break.
      TextView titleText = (TextView) ViewFinder.find(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = (TextView) ViewFinder.find(id, rootView);
      if (bodyText == null) {
        break missingId;
      }

      return new SimpleTextBinding((LinearLayout) rootView, titleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
