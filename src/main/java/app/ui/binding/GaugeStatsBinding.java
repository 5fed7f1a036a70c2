/*
 * Binds the gauge_stats layout, rooted in a StateSavingMotionLayout, to fifteen child views. bind
 * looks them up in field order. Seven are required: icon, title, RecyclerView, footer divider,
 * footer text, gauge and status text. If one is missing, bind throws a NullPointerException naming
 * the first missing ID. The other eight (action button, badge icon, top and bottom dividers,
 * subtitle, section divider, section text, percent text) are stored even when null. inflate
 * creates the tree, optionally attaches it and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.widget.GaugeView;
import com.cyriro.android.widget.StateSavingMotionLayout;

import androidx.viewbinding.ViewBinding;

public final class GaugeStatsBinding implements ViewBinding {
  @NonNull
  public final StateSavingMotionLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final MaterialButton actionButton;

  @Nullable
  public final ImageView badgeIcon;

  @Nullable
  public final View dividerTop;

  @Nullable
  public final View dividerBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final View sectionDivider;

  @Nullable
  public final TextView sectionText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerText;

  @Nullable
  public final TextView percentText;

  @NonNull
  public final GaugeView gaugeView;

  @NonNull
  public final TextView statusText;

  public GaugeStatsBinding(@NonNull StateSavingMotionLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @Nullable MaterialButton actionButton,
      @Nullable ImageView badgeIcon, @Nullable View dividerTop, @Nullable View dividerBottom,
      @NonNull RecyclerView recyclerView, @Nullable TextView subtitleText,
      @Nullable View sectionDivider, @Nullable TextView sectionText, @NonNull View footerDivider,
      @NonNull TextView footerText, @Nullable TextView percentText, @NonNull GaugeView gaugeView,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.badgeIcon = badgeIcon;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.sectionDivider = sectionDivider;
    this.sectionText = sectionText;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
    this.percentText = percentText;
    this.gaugeView = gaugeView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GaugeStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root stays detached while it gets the parent's layout params; the addView below attaches
    // it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.gauge_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaugeStatsBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the code after the block can name the missing view.
    int id;
    // Example: if title_text is absent, the break happens with id still set to title_text. The
    // message reads "Missing required view with ID: " plus that view's package:id/title_text name,
    // and no later lookups run.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Optional: no null check follows. id moves on to the next view, so a later failure reports
      // its own ID, not this one.
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);

      // Required: a null here breaks out with id set to recycler_view, so the message names it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.section_divider;
      View sectionDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.section_text;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gauge_view;
      GaugeView gaugeView = ViewBindings.findChildViewById(rootView, id);
      if (gaugeView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast expects a StateSavingMotionLayout. The arguments must follow the
      // constructor's order, since many neighbours share the TextView or View type and a swap
      // would still compile.
      return new GaugeStatsBinding((StateSavingMotionLayout) rootView, iconView, titleText, actionButton, badgeIcon, dividerTop, dividerBottom, recyclerView, subtitleText, sectionDivider, sectionText, footerDivider, footerText, percentText, gaugeView, statusText);
    }
    // Reached only by a break; id then names the required view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
