/*
 * Header row holder that only passes its view to the base.
 */
package app.stats;

import android.view.View;

public final class HeaderViewHolder extends ViewHolderBase {
    public HeaderViewHolder(final View binding) {
        super(binding);
    }
}
