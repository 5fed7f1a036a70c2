package app.stats;

import android.view.View;

/**
 * Loading row holder that only forwards its view upward.
 */
public final class LoadingViewHolder extends ViewHolderBase {
    public LoadingViewHolder(final View binding) {
        super(binding);
    }
}
