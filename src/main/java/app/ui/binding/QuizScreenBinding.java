/*
 * Binds the fragment_take_quiz layout under a FrameLayout root. bind first finds the toolbar view
 * and the exit button inside it and wraps the pair in a JsonReaderOptions. It then builds the
 * binding from required views, fetched through require, and optional views, fetched directly and
 * possibly null. Before returning, it fills nine public non-final fields, all required. A missing
 * required view ends bind with a NullPointerException naming that view's resource, so a caller
 * never receives a half-filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.takequiz.QuizPageIndicatorView;
import com.cyriro.android.takequiz.questiongridsheet.QuestionGridSheet;
import com.cyriro.android.widget.QuestionImagePhotoView;
import com.cyriro.android.widget.StateSavingMotionLayout;

import androidx.viewbinding.ViewBinding;
import json.JsonReaderOptions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.cyriro.android.R;

public final class QuizScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Built by bind from the take_quiz_toolbar view and the exit button found inside it.
   */
  @NonNull
  public final JsonReaderOptions toolbarBinding;

  @NonNull
  public final ImageView backgroundIcon;

  @Nullable
  public final ComposeView composeOverlay;

  @Nullable
  public final QuestionGridSheet gridSheet;

  @NonNull
  public final StateSavingMotionLayout motionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final ImageView flagIcon;

  @Nullable
  public final QuizPageIndicatorView pageIndicator;

  @Nullable
  public final ImageView zoomInIcon;

  @Nullable
  public final ImageView zoomOutIcon;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final QuestionImagePhotoView photoView;

  @NonNull
  public final MaterialButton actionButton;

  @Nullable
  public final FrameLayout contentFrame;

  @Nullable
  public final ImageView menuIcon;

  @Nullable
  public final ComposeView bottomComposeView;

  /**
   * Stores its twenty arguments without checks. Many share the ImageView or ComposeView type, so
   * their order must match the parameter list exactly.
   */
  public QuizScreenBinding(@NonNull FrameLayout rootView,
      @NonNull JsonReaderOptions toolbarBinding, @NonNull ImageView backgroundIcon,
      @Nullable ComposeView composeOverlay, @Nullable QuestionGridSheet gridSheet,
      @NonNull StateSavingMotionLayout motionLayout, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull ImageView bookmarkIcon, @NonNull ImageView flagIcon,
      @Nullable QuizPageIndicatorView pageIndicator, @Nullable ImageView zoomInIcon,
      @Nullable ImageView zoomOutIcon, @NonNull ImageView helpIcon, @NonNull TextView counterText,
      @NonNull QuestionImagePhotoView photoView, @NonNull MaterialButton actionButton,
      @Nullable FrameLayout contentFrame, @Nullable ImageView menuIcon,
      @Nullable ComposeView bottomComposeView) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.backgroundIcon = backgroundIcon;
    this.composeOverlay = composeOverlay;
    this.gridSheet = gridSheet;
    this.motionLayout = motionLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.bookmarkIcon = bookmarkIcon;
    this.flagIcon = flagIcon;
    this.pageIndicator = pageIndicator;
    this.zoomInIcon = zoomInIcon;
    this.zoomOutIcon = zoomOutIcon;
    this.helpIcon = helpIcon;
    this.counterText = counterText;
    this.photoView = photoView;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.menuIcon = menuIcon;
    this.bottomComposeView = bottomComposeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Views the take-quiz binder works with besides the ones above: the question pager, the footer's buttons and
   * the two Compose views. {@link #bind} sets them after construction.
   */
  public ViewPager2 questionPager;

  public MaterialButton allQuestionsButton;

  public MaterialButton submitButton;

  public ImageView nextButton;

  public ImageView previousButton;

  public ImageView shareButton;

  public ImageView statsButton;

  public ComposeView headerFooterComposeView;

  public ComposeView nudgeComposeView;

  @NonNull
  public static QuizScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so it still gets the parent's layout params. The addView below
    // attaches it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_take_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizScreenBinding bind(@NonNull View rootView) {
    // Found first because the exit button is searched for inside this view rather than in the
    // whole tree.
    View toolbarRoot = require(rootView, R.id.take_quiz_toolbar);
    // Java evaluates the arguments left to right, so when several required views are missing, the
    // first one in this list is the one reported.
    QuizScreenBinding binding = new QuizScreenBinding((FrameLayout) rootView,
        new JsonReaderOptions(toolbarRoot, require(toolbarRoot, R.id.take_quiz_exit_button)),
        require(rootView, R.id.take_quiz_background_icon),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_compose_overlay),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_grid_sheet),
        require(rootView, R.id.take_quiz_container),
        require(rootView, R.id.take_quiz_title_text),
        require(rootView, R.id.id_0428),
        require(rootView, R.id.take_quiz_bookmark_icon),
        require(rootView, R.id.take_quiz_flag_button),
        ViewBindings.findChildViewById(rootView, R.id.id_0522),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_zoom_in_icon),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_zoom_out_icon),
        require(rootView, R.id.take_quiz_help_icon),
        require(rootView, R.id.take_quiz_counter_text),
        require(rootView, R.id.take_quiz_photo_view),
        require(rootView, R.id.take_quiz_action_button),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_zoomable_image_container),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_menu_icon),
        ViewBindings.findChildViewById(rootView, R.id.take_quiz_bottom_compose_view));
    // These lookups run only after construction succeeded. A missing view still throws, so the
    // binding built above is dropped and never returned.
    binding.questionPager = require(rootView, R.id.take_quiz_question_pager);
    binding.allQuestionsButton = require(rootView, R.id.take_quiz_all_questions_button);
    binding.submitButton = require(rootView, R.id.take_quiz_submit_button);
    binding.nextButton = require(rootView, R.id.take_quiz_next_button);
    binding.previousButton = require(rootView, R.id.take_quiz_previous_button);
    binding.shareButton = require(rootView, R.id.take_quiz_share_button);
    binding.statsButton = require(rootView, R.id.take_quiz_stats_button);
    binding.headerFooterComposeView = require(rootView, R.id.take_quiz_header_footer_compose_view);
    binding.nudgeComposeView = require(rootView, R.id.take_quiz_nudge_compose_view);
    return binding;
  }

  /** The view with [id] under rootView; a missing one fails with its resource name. */
  @NonNull
  private static <T extends View> T require(@NonNull View rootView, int id) {
    // findChildViewById searches rootView's descendants and returns null when none has this ID. T
    // takes the type the call site needs, so a view of another class fails with ClassCastException
    // there, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The resource name turns the integer ID into a readable package:id/name string for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
