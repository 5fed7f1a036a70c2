/*
 * RecyclerView holder that wraps a given view and adds nothing.
 */
package app.stats;

import android.view.View;

public final class EmptyViewHolder extends ViewHolderBase {
    public EmptyViewHolder(final View binding) {
        super(binding);
    }
}
