/*
 * Click listener that moves the bound ViewPager2 by one page in a direction fixed at construction,
 * with smooth scrolling. The page index is read from the pager at click time, so the step is
 * always relative to the page currently shown.
 */
package onboarding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.OnboardingIndicatorBinding;

public final class PageNavigationClickListener implements View.OnClickListener {
    public final int direction;
    public final OnboardingIndicatorBinding binding;

    public PageNavigationClickListener(OnboardingIndicatorBinding onboardingIndicatorBinding, int i) {
        this.direction = i;
        this.binding = onboardingIndicatorBinding;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 moves back; every other direction value moves forward.
        switch (this.direction) {
            case 0:
                ViewPager2 viewPager2 = this.binding.pager;
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1, true);
                return;
            default:
                ViewPager2 viewPager22 = this.binding.pager;
                viewPager22.setCurrentItem(viewPager22.getCurrentItem() + 1, true);
                return;
        }
    }
}
