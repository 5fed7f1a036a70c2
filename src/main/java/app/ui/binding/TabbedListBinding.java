/*
 * Holds references to the views of a tabbed list screen with a title, dividers, a tab bar and a
 * RecyclerView, rooted in a StateSavingMotionLayout. It has no bind method, so the caller supplies
 * every view through the constructor, and each one is stored unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.cyriro.android.widget.StateSavingMotionLayout;

public final class TabbedListBinding implements androidx.viewbinding.ViewBinding {
  public final StateSavingMotionLayout root;
  public final TextView titleView;

  public final View divider;

  public final RecyclerView recyclerView;

  public final TabLayout tabLayout;

  public final View footerDivider;

  public TabbedListBinding(StateSavingMotionLayout root, TextView titleView, View divider,
      RecyclerView recyclerView, TabLayout tabLayout, View footerDivider) {
    this.root = root;
    this.titleView = titleView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.footerDivider = footerDivider;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
