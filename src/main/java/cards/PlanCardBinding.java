package cards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.BorderedCardView;

/**
 * View binding of a plan card of the plan list (layout 0x7f0d00ef): the selection badge, the
 * bordered card, the discount tag's compose view and the price, subtitle and title texts; [kind]
 * is the number the adapter passes.
 */
public final class PlanCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final BorderedCardView card;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public final int kind;

  public PlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
      @NonNull BorderedCardView card, @NonNull ComposeView composeView, @NonNull TextView valueText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, int kind) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.composeView = composeView;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.kind = kind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
