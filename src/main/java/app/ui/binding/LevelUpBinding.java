/*
 * Binds a LinearLayout screen with a level-up progress widget, title and subtitle texts and one
 * Button. Only bind is offered, so the caller supplies an already inflated tree. bind resolves the
 * four children in a fixed order and either returns a full binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.LevelUpProgressWidget;

public final class LevelUpBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final Button actionButton;

    @NonNull public final LevelUpProgressWidget levelUpWidget;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    public LevelUpBinding(
        @NonNull LinearLayout root,
        @NonNull Button actionButton,
        @NonNull LevelUpProgressWidget levelUpWidget,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.levelUpWidget = levelUpWidget;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

  @NonNull
  public static LevelUpBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on any break it holds the id that failed. For
    // example, if action_button and level_up_widget are found but title_text is not, the message
    // names title_text and subtitle_text is never looked up.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.level_up_widget;
      LevelUpProgressWidget levelUpWidget = ViewBindings.findChildViewById(rootView, id);
      if (levelUpWidget == null) {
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

      // The root cast runs only after all four lookups succeed, so a root of another class
      // surfaces as ClassCastException rather than as the missing-view message.
      return new LevelUpBinding((LinearLayout) rootView, actionButton, levelUpWidget, titleText, subtitleText);
    }
    // This line is reached only through a break. getResourceName maps the int id to its
    // package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
