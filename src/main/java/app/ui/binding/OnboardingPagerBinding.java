/*
 * Groups the views of an onboarding pager screen under one object. Only a constructor and getRoot
 * exist here. The caller must find each view and pass it in, and whatever is passed, null
 * included, is stored as is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

public final class OnboardingPagerBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;
  public final MaterialButton nextButton;
  public final MaterialButton skipButton;
  public final FrameLayout contentFrame;
  public final Button actionButton;
  public final TextView titleView;
  public final ViewPager2 pager;

  public OnboardingPagerBinding(ConstraintLayout root, MaterialButton nextButton,
      MaterialButton skipButton, FrameLayout contentFrame, Button actionButton, TextView titleView,
      ViewPager2 pager) {
    this.root = root;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.contentFrame = contentFrame;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.pager = pager;
  }

  @Override
  public View getRoot() { return root; }
}
