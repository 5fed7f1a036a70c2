/*
 * Shows one page per element of the handler's Callbacks array: onCreateViewHolder inflates
 * page_item and wraps its root and four image views in an AppDeps binding inside a PageViewHolder,
 * and onBindViewHolder fills that binding for a position.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.di4.SwitchingCallbackHandler
import app.ui.binding.AppDeps
import views.ViewFinder
import com.cyriro.android.R
import androidx.recyclerview.widget.RecyclerView.LayoutParams as ItemLayoutParams

public class OnboardingPagerAdapter(pages: SwitchingCallbackHandler) : RecyclerView.Adapter<PageViewHolder>() {
    /**
     * The handler's target must already be an array of Callbacks, else construction throws; the
     * array is kept as is, so its size is the page count.
     */
    val items: Array<Callbacks> = pages.target as Array<Callbacks>

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, i: Int) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE: two icons show only on position 0, one
        // only on position 1, and all three are hidden on every other position.
        val appDeps: AppDeps = holder.binding
        (appDeps.secondary as ImageView).setVisibility(if (i == 0) 0 else 8)
        (appDeps.tertiary as ImageView).setVisibility(if (i == 0) 0 else 8)
        (appDeps.extra as ImageView).setVisibility(if (i == 1) 0 else 8)
        val i2 = items[i].imageRes
        val view = appDeps.quaternary as ImageView
        view.setImageResource(i2)
        view.setContentDescription((appDeps.root as ConstraintLayout).getResources().getString(items[i].descriptionRes))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PageViewHolder {
        val v: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item, null, false)
        // i2 tracks the ID being looked up, so when a view is missing the exception at the end
        // names the first absent one.
        var i2 = R.id.firstPageIconOne
        val imageView = ViewFinder.find(R.id.firstPageIconOne, v) as ImageView?
        if (imageView != null) {
            i2 = R.id.firstPageIconTwo
            val imageView2 = ViewFinder.find(R.id.firstPageIconTwo, v) as ImageView?
            if (imageView2 != null) {
                i2 = R.id.pageImage
                val imageView3 = ViewFinder.find(R.id.pageImage, v) as ImageView?
                if (imageView3 != null) {
                    i2 = R.id.secondPageIcon
                    val imageView4 = ViewFinder.find(R.id.secondPageIcon, v) as ImageView?
                    if (imageView4 != null) {
                        val constraintLayout = v as ConstraintLayout
                        val binding = AppDeps(constraintLayout, imageView, imageView2, imageView3, imageView4, 0)
                        // -1 is MATCH_PARENT for both sides; inflating with a null parent leaves
                        // the root without RecyclerView layout params.
                        constraintLayout.setLayoutParams(ItemLayoutParams(-1, -1))
                        return PageViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = v.getResources().getResourceName(i2)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
