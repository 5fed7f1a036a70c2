/*
 * RecyclerView holder for one onboarding page. It keeps the binding and uses the binding's root as
 * the item view; that root must be a ConstraintLayout, or the cast throws.
 */
package onboarding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AppDeps;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final AppDeps binding;

    public PageViewHolder(AppDeps appDeps) {
        super((ConstraintLayout) appDeps.getRoot());
        this.binding = appDeps;
    }
}
