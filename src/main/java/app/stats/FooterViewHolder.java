/*
 * Footer row holder that only passes its view to the base.
 */
package app.stats;

import android.view.View;

public final class FooterViewHolder extends ViewHolderBase {
    public FooterViewHolder(final View binding) {
        super(binding);
    }
}
