/*
 * Holds the views of an onboarding screen with a pager, page indicator and navigation buttons.
 * bind finds six children by id in a loop instead of one named step per view, and stops at the
 * first that is absent. It then casts each found view by array index into the constructor, with
 * rootView cast to ConstraintLayout as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.cyriro.android.authentication.onboarding.PageIndicatorView;
import com.cyriro.android.R;
import androidx.viewbinding.ViewBindings;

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

  @Override
  public View getRoot() { return root; }

  /** Binds the views of fragment_onboarding; fails naming the first view the layout lacks. */
  public static OnboardingIndicatorBinding bind(View rootView) {
    // Array order is part of the contract: the constructor call below reads views by index, so
    // views[3] must be the page indicator. Reordering ids without changing the casts binds the
    // wrong views or throws ClassCastException.
    int[] ids = {R.id.backButton, R.id.skipButton, R.id.primaryButton, R.id.pageIndicator, R.id.nextButton, R.id.pager};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The thrown message names the resource of the first missing id, like the labelled-block
        // bind methods in this package.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new OnboardingIndicatorBinding((ConstraintLayout) rootView, (Button) views[0], (Button) views[1],
        (MaterialButton) views[2], (PageIndicatorView) views[3], (MaterialButton) views[4], (ViewPager2) views[5]);
  }
}
