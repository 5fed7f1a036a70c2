/*
 * Abstract RecyclerView holder for onboarding pages that only passes the page's root view to the
 * superclass.
 */
package app.dralelor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PageViewHolder extends RecyclerView.ViewHolder {
    public PageViewHolder(View view) {
        super(view);
    }
}
