/*
 * RecyclerView holder whose item view is the dispatcher's target, cast to TextView. It keeps the
 * dispatcher for later binding.
 */
package app.stats;

import android.widget.TextView;

import app.dispatch2.ActionDispatcher;

public final class ChoiceViewHolder extends ViewHolderBase {
    public final ActionDispatcher binding;

    public ChoiceViewHolder(final ActionDispatcher binding) {
        super((TextView) binding.target);
        this.binding = binding;
    }
}
