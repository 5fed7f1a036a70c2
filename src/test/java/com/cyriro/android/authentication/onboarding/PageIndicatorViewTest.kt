/*
 * Checks that PageIndicatorView keeps one dot per page of a ViewPager2 and marks the current
 * page's dot as selected. The wiring has three parts: the viewPager property, the page-change
 * callback, and the adapter-data observer. rebuildDots then builds the first dots.
 */
package com.cyriro.android.authentication.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageIndicatorViewTest {

  /**
   * An adapter with a settable count, so notifyDataSetChanged can shrink the pager.
   */
  private class Pages(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = count
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
  }

  @Test
  fun oneDotPerPageAndTheSelectedPageFollowsThePager() {
    val context = RuntimeEnvironment.getApplication()
    val pager = ViewPager2(context)
    val pages = Pages(5)
    pager.adapter = pages
    val indicator = PageIndicatorView(context, null)
    // wired as OnboardingFragment.setupViews does
    indicator.viewPager = pager
    pager.registerOnPageChangeCallback(indicator.onPageChangeCallback)
    pages.registerAdapterDataObserver(indicator.adapterDataObserver)
    // Builds the first five dots, with page 0 selected.
    indicator.rebuildDots()
    assertEquals(5, indicator.childCount)
    assertEquals(listOf(true, false, false, false, false), (0 until 5).map { indicator.getChildAt(it).isSelected })

    // A jump without smooth scrolling fires the callback, and the selection moves to dot 3.
    pager.setCurrentItem(3, false)
    assertEquals(listOf(false, false, false, true, false), (0 until 5).map { indicator.getChildAt(it).isSelected })

    pages.count = 2
    // The data observer rebuilds the dots for the new count of two.
    pages.notifyDataSetChanged()
    assertEquals(2, indicator.childCount)
  }
}
