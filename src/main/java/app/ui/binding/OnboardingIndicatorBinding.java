package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.authentication.onboarding.PageIndicatorView;

/**
 * Views of the onboarding screen with a page indicator. Both the back and skip buttons are plain
 * Buttons, while the primary and next buttons are MaterialButtons.
 */
public final class OnboardingIndicatorBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;
  public final Button backButton;
  public final Button skipButton;
  public final MaterialButton primaryButton;
  public final PageIndicatorView pageIndicator;
  public final MaterialButton nextButton;
  public final ViewPager2 pager;

  public OnboardingIndicatorBinding(ConstraintLayout root, Button backButton, Button skipButton,
      MaterialButton primaryButton, PageIndicatorView pageIndicator, MaterialButton nextButton,
      ViewPager2 pager) {
    this.root = root;
    this.backButton = backButton;
    this.skipButton = skipButton;
    this.primaryButton = primaryButton;
    this.pageIndicator = pageIndicator;
    this.nextButton = nextButton;
    this.pager = pager;
  }

  /**
   * Always returns the constructor's ConstraintLayout root and never one of the child views.
   */
  @Override
  public View getRoot() { return root; }
}
