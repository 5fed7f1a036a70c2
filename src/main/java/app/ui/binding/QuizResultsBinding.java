package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.cyriro.android.quizresults.DraleLorSubjectScoresWidget;
import com.cyriro.android.widget.GaugeView;
import com.cyriro.android.widget.QuizResultsInfoCard;
import com.cyriro.android.widget.StateSavingMotionLayout;

/**
 * Holds every view of the quiz results screen. The constructor takes 26 arguments that are
 * assigned field by field in declaration order. Many of them share a type: View, TextView and
 * QuizResultsInfoCard each appear several times. Swapping two arguments of the same type still
 * compiles, but it would bind the wrong view, so callers must keep the order exactly.
 */
public final class QuizResultsBinding implements androidx.viewbinding.ViewBinding {
  public final StateSavingMotionLayout root;
  public final View header;
  public final TextView scoreView;
  public final TextView percentView;
  public final MaterialButton reviewButton;
  public final QuizResultsInfoCard correctCard;
  public final TextView timeView;
  public final LottieAnimationView animationView;
  public final GaugeView gaugeView;
  public final View divider;
  public final View divider2;
  public final TextView passLabel;
  public final ImageView statusIcon;
  public final TextView summaryView;
  public final TextView detailView;
  public final QuizResultsInfoCard incorrectCard;
  public final Button closeButton;
  public final TextView subjectTitle;
  public final DraleLorSubjectScoresWidget subjectScores;
  public final TabLayout tabLayout;
  public final View tabDivider;
  public final TextView tabTitle;
  public final View footerDivider;
  public final TextView footerView;
  public final TextView footerLabel;
  public final ViewPager2 pager;

  /**
   * The root is a StateSavingMotionLayout. Code that needs MotionLayout behaviour can use this
   * typed field without casting the result of getRoot().
   */
  public QuizResultsBinding(StateSavingMotionLayout root, View header, TextView scoreView,
      TextView percentView, MaterialButton reviewButton, QuizResultsInfoCard correctCard,
      TextView timeView, LottieAnimationView animationView, GaugeView gaugeView, View divider,
      View divider2, TextView passLabel, ImageView statusIcon, TextView summaryView,
      TextView detailView, QuizResultsInfoCard incorrectCard, Button closeButton,
      TextView subjectTitle, DraleLorSubjectScoresWidget subjectScores, TabLayout tabLayout,
      View tabDivider, TextView tabTitle, View footerDivider, TextView footerView,
      TextView footerLabel, ViewPager2 pager) {
    this.root = root;
    this.header = header;
    this.scoreView = scoreView;
    this.percentView = percentView;
    this.reviewButton = reviewButton;
    this.correctCard = correctCard;
    this.timeView = timeView;
    this.animationView = animationView;
    this.gaugeView = gaugeView;
    this.divider = divider;
    this.divider2 = divider2;
    this.passLabel = passLabel;
    this.statusIcon = statusIcon;
    this.summaryView = summaryView;
    this.detailView = detailView;
    this.incorrectCard = incorrectCard;
    this.closeButton = closeButton;
    this.subjectTitle = subjectTitle;
    this.subjectScores = subjectScores;
    this.tabLayout = tabLayout;
    this.tabDivider = tabDivider;
    this.tabTitle = tabTitle;
    this.footerDivider = footerDivider;
    this.footerView = footerView;
    this.footerLabel = footerLabel;
    this.pager = pager;
  }

  /**
   * Returns the typed root as a plain View.
   */
  @Override
  public View getRoot() { return root; }
}
