/*
 * Holds references to the views of the quiz results screen, which is rooted in a
 * StateSavingMotionLayout. bind fetches each of the 25 children through ViewFinder.find and casts
 * it to its field type. It then checks them all for null in one loop, and only after that builds
 * the binding. A failure reports only that some view is missing, not which one.
 */
package app.ui.binding;

import android.view.View;
import com.cyriro.android.R;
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

public final class QuizResultsBinding implements androidx.viewbinding.ViewBinding {
  public final StateSavingMotionLayout root;
  public final View header;
  public final TextView scoreView;
  public final TextView percentView;
  public final MaterialButton reviewButton;
  public final QuizResultsInfoCard gotItCard;
  public final TextView timeView;
  public final LottieAnimationView animationView;
  public final GaugeView gaugeView;
  public final View divider;
  public final View divider2;
  public final TextView passLabel;
  public final ImageView statusIcon;
  public final TextView summaryView;
  public final TextView detailView;
  public final QuizResultsInfoCard referralCard;
  public final Button actionButton;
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
   * Takes 26 parameters, many of them TextView or View, so swapping two neighbouring arguments of
   * the same type still compiles but binds the wrong views; keep this order in step with the call
   * in bind.
   */
  public QuizResultsBinding(StateSavingMotionLayout root, View header, TextView scoreView,
      TextView percentView, MaterialButton reviewButton, QuizResultsInfoCard gotItCard,
      TextView timeView, LottieAnimationView animationView, GaugeView gaugeView, View divider,
      View divider2, TextView passLabel, ImageView statusIcon, TextView summaryView,
      TextView detailView, QuizResultsInfoCard referralCard, Button actionButton,
      TextView subjectTitle, DraleLorSubjectScoresWidget subjectScores, TabLayout tabLayout,
      View tabDivider, TextView tabTitle, View footerDivider, TextView footerView,
      TextView footerLabel, ViewPager2 pager) {
    this.root = root;
    this.header = header;
    this.scoreView = scoreView;
    this.percentView = percentView;
    this.reviewButton = reviewButton;
    this.gotItCard = gotItCard;
    this.timeView = timeView;
    this.animationView = animationView;
    this.gaugeView = gaugeView;
    this.divider = divider;
    this.divider2 = divider2;
    this.passLabel = passLabel;
    this.statusIcon = statusIcon;
    this.summaryView = summaryView;
    this.detailView = detailView;
    this.referralCard = referralCard;
    this.actionButton = actionButton;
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

  @Override
  public View getRoot() { return root; }

  /** Looks up each view of the results layout by id and fails on the first one missing. */
  @androidx.annotation.NonNull
  public static QuizResultsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Every lookup runs before any null check, so all 25 are attempted even when an early one is
    // missing. Each result is cast at once, so a view of the wrong type fails here with
    // ClassCastException instead of at the null check.
    View header = (View) views.ViewFinder.find(R.id.header, rootView);
    TextView scoreView = (TextView) views.ViewFinder.find(R.id.score_view, rootView);
    TextView percentView = (TextView) views.ViewFinder.find(R.id.percent_view, rootView);
    MaterialButton reviewButton = (MaterialButton) views.ViewFinder.find(R.id.review_button, rootView);
    QuizResultsInfoCard gotItCard = (QuizResultsInfoCard) views.ViewFinder.find(R.id.got_it_card, rootView);
    TextView timeView = (TextView) views.ViewFinder.find(R.id.time_view, rootView);
    LottieAnimationView animationView = (LottieAnimationView) views.ViewFinder.find(R.id.animation_view, rootView);
    GaugeView gaugeView = (GaugeView) views.ViewFinder.find(R.id.gauge_view, rootView);
    View divider = (View) views.ViewFinder.find(R.id.divider, rootView);
    View divider2 = (View) views.ViewFinder.find(R.id.divider_2, rootView);
    TextView passLabel = (TextView) views.ViewFinder.find(R.id.pass_label, rootView);
    ImageView statusIcon = (ImageView) views.ViewFinder.find(R.id.status_icon, rootView);
    TextView summaryView = (TextView) views.ViewFinder.find(R.id.summary_view, rootView);
    TextView detailView = (TextView) views.ViewFinder.find(R.id.detail_view, rootView);
    QuizResultsInfoCard referralCard = (QuizResultsInfoCard) views.ViewFinder.find(R.id.referral_card, rootView);
    Button actionButton = (Button) views.ViewFinder.find(R.id.action_button, rootView);
    TextView subjectTitle = (TextView) views.ViewFinder.find(R.id.subject_title, rootView);
    DraleLorSubjectScoresWidget subjectScores = (DraleLorSubjectScoresWidget) views.ViewFinder.find(R.id.subject_scores, rootView);
    TabLayout tabLayout = (TabLayout) views.ViewFinder.find(R.id.tab_layout, rootView);
    View tabDivider = (View) views.ViewFinder.find(R.id.tab_divider, rootView);
    TextView tabTitle = (TextView) views.ViewFinder.find(R.id.tab_title, rootView);
    View footerDivider = (View) views.ViewFinder.find(R.id.footer_divider, rootView);
    TextView footerView = (TextView) views.ViewFinder.find(R.id.footer_view, rootView);
    TextView footerLabel = (TextView) views.ViewFinder.find(R.id.footer_label, rootView);
    ViewPager2 pager = (ViewPager2) views.ViewFinder.find(R.id.pager, rootView);
    // The array repeats the lookups in the same order. A view added to the binding must be added
    // here too, or a null for it would reach the final field unchecked.
    for (Object view : new Object[] {header, scoreView, percentView, reviewButton, gotItCard, timeView, animationView, gaugeView, divider, divider2, passLabel, statusIcon, summaryView, detailView, referralCard, actionButton, subjectTitle, subjectScores, tabLayout, tabDivider, tabTitle, footerDivider, footerView, footerLabel, pager}) {
      // The message names no id, unlike the other bind methods in this package, so finding the
      // missing view means checking the layout by hand.
      if (view == null) throw new NullPointerException("Missing a required view of the quiz results layout");
    }
    // rootView must be a StateSavingMotionLayout; any other root passes the null checks and then
    // throws ClassCastException here.
    return new QuizResultsBinding((StateSavingMotionLayout) rootView, header, scoreView, percentView, reviewButton, gotItCard, timeView, animationView, gaugeView, divider, divider2, passLabel, statusIcon, summaryView, detailView, referralCard, actionButton, subjectTitle, subjectScores, tabLayout, tabDivider, tabTitle, footerDivider, footerView, footerLabel, pager);
  }
}
