/*
 * Gives typed access to five views of the level-up progress content: description text, footer,
 * icon container, icon and gauge. inflate merges the layout into a parent and then binds that
 * parent. bind checks the children in a fixed order and throws on the first missing one, so a
 * binding exists only when all five were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.cyriro.android.widget.LevelUpGauge;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of view_level_up_progress, the content of LevelUpProgressWidget.
 */
public final class LevelUpProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * footer and iconContainer are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final View iconContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LevelUpGauge liveProgress;

  public LevelUpProgressBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description,
      @NonNull View footer,
      @NonNull View iconContainer,
      @NonNull ImageView icon,
      @NonNull LevelUpGauge liveProgress) {
    this.rootView = rootView;
    this.description = description;
    this.footer = footer;
    this.iconContainer = iconContainer;
    this.icon = icon;
    this.liveProgress = liveProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static LevelUpProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent must be a FrameLayout, because bind casts the root to one.
    inflater.inflate(R.layout.view_level_up_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LevelUpProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run description, footer, icon_container, icon, live_progress. The first null breaks
    // out with id still set to that view, so if footer is missing the error names footer and the
    // last three are never looked up.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.icon_container;
      View iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.live_progress;
      // The found view is assigned to a LevelUpGauge variable, so a view of another type under
      // this id fails with ClassCastException rather than the missing-view error.
      LevelUpGauge liveProgress = ViewBindings.findChildViewById(rootView, id);
      if (liveProgress == null) {
        break missingId;
      }

      return new LevelUpProgressBinding((FrameLayout) rootView, description, footer, iconContainer, icon, liveProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
