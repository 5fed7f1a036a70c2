/*
 * Holds a LinearLayout root with a TabLayout and a ViewPager2, passed in by whoever builds the
 * views. There is no inflate or bind, and getRoot returns the LinearLayout. Nothing here links
 * tabs to pages.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final TabLayout tabs;

    @NonNull public final ViewPager2 pager;

    public TabPagerBinding(
        @NonNull LinearLayout root, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
        this.root = root;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
