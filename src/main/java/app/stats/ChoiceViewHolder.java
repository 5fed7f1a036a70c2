package app.stats;

import android.widget.TextView;

import app.net.BindingHolder;

public final class ChoiceViewHolder extends ViewHolderBase {
    public final BindingHolder binding;

    public ChoiceViewHolder(final BindingHolder binding) {
        super((TextView) binding.target);
        this.binding = binding;
    }
}
