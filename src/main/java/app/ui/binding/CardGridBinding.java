/*
 * Holds the views of a screen rooted in a StateSavingMotionLayout: a ComposeView, a nested
 * ExamSettingsBinding, a divider, eight BorderedCardView slots with their tags, one
 * MaterialCardView, and extra title, icon, badge, caption, value and divider views named after the
 * third to fifth cards. The constructor only stores what it is given. Nothing here looks views up
 * or checks the NonNull and Nullable marks, so whoever builds the binding decides which references
 * are null. getRoot returns the motion layout, so the binding can be passed to code that takes any
 * ViewBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.card.MaterialCardView;
import com.cyriro.android.study.TagView;
import com.cyriro.android.widget.BorderedCardView;
import com.cyriro.android.widget.StateSavingMotionLayout;

import androidx.viewbinding.ViewBinding;

public final class CardGridBinding implements ViewBinding {
  @NonNull
  public final StateSavingMotionLayout rootView;

  /**
   * May be null, so callers must check it before setting content.
   */
  @Nullable
  public final ComposeView composeView;

  /**
   * A nested binding rather than a view, so the settings views are reached through its own fields.
   * It may be null.
   */
  @Nullable
  public final ExamSettingsBinding examSettings;

  @NonNull
  public final View divider;

  @NonNull
  public final BorderedCardView firstCard;

  @Nullable
  public final TagView firstTag;

  @NonNull
  public final BorderedCardView secondCard;

  @Nullable
  public final TagView secondTag;

  @NonNull
  public final BorderedCardView thirdCard;

  @NonNull
  public final TextView thirdTitle;

  @Nullable
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView thirdBadge;

  @Nullable
  public final TextView thirdCaption;

  @Nullable
  public final BorderedCardView fourthCard;

  @NonNull
  public final TagView fourthTag;

  @Nullable
  public final View fourthDivider;

  @NonNull
  public final ImageView fourthIcon;

  @Nullable
  public final TextView fourthTitle;

  @Nullable
  public final TextView fourthValue;

  @Nullable
  public final TextView fourthCaption;

  @Nullable
  public final View fifthDivider;

  @Nullable
  public final BorderedCardView fifthCard;

  @NonNull
  public final TagView fifthTag;

  @Nullable
  public final BorderedCardView sixthCard;

  @NonNull
  public final BorderedCardView seventhCard;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final BorderedCardView eighthCard;

  @Nullable
  public final TagView eighthTag;

  /**
   * Arguments are stored in the order given, with no checks. Many neighbours share a type, for
   * example the BorderedCardView and TagView slots, so a swapped pair still compiles but binds the
   * wrong views.
   */
  public CardGridBinding(@NonNull StateSavingMotionLayout rootView,
      @Nullable ComposeView composeView, @Nullable ExamSettingsBinding examSettings,
      @NonNull View divider, @NonNull BorderedCardView firstCard, @Nullable TagView firstTag,
      @NonNull BorderedCardView secondCard, @Nullable TagView secondTag,
      @NonNull BorderedCardView thirdCard, @NonNull TextView thirdTitle,
      @Nullable ImageView thirdIcon, @NonNull ImageView thirdBadge, @Nullable TextView thirdCaption,
      @Nullable BorderedCardView fourthCard, @NonNull TagView fourthTag,
      @Nullable View fourthDivider, @NonNull ImageView fourthIcon, @Nullable TextView fourthTitle,
      @Nullable TextView fourthValue, @Nullable TextView fourthCaption,
      @Nullable View fifthDivider, @Nullable BorderedCardView fifthCard, @NonNull TagView fifthTag,
      @Nullable BorderedCardView sixthCard, @NonNull BorderedCardView seventhCard,
      @NonNull MaterialCardView materialCard, @NonNull BorderedCardView eighthCard,
      @Nullable TagView eighthTag) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.examSettings = examSettings;
    this.divider = divider;
    this.firstCard = firstCard;
    this.firstTag = firstTag;
    this.secondCard = secondCard;
    this.secondTag = secondTag;
    this.thirdCard = thirdCard;
    this.thirdTitle = thirdTitle;
    this.thirdIcon = thirdIcon;
    this.thirdBadge = thirdBadge;
    this.thirdCaption = thirdCaption;
    this.fourthCard = fourthCard;
    this.fourthTag = fourthTag;
    this.fourthDivider = fourthDivider;
    this.fourthIcon = fourthIcon;
    this.fourthTitle = fourthTitle;
    this.fourthValue = fourthValue;
    this.fourthCaption = fourthCaption;
    this.fifthDivider = fifthDivider;
    this.fifthCard = fifthCard;
    this.fifthTag = fifthTag;
    this.sixthCard = sixthCard;
    this.seventhCard = seventhCard;
    this.materialCard = materialCard;
    this.eighthCard = eighthCard;
    this.eighthTag = eighthTag;
  }

  /**
   * Returns the root as a plain View, as the ViewBinding contract asks.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
