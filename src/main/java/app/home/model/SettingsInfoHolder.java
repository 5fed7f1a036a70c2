/*
 * A detail view holder that keeps its InfoRowBinding and uses the binding root as the item view.
 */
package app.home.model;

import androidx.constraintlayout.widget.ConstraintLayout;

import rows.InfoRowBinding;

public final class SettingsInfoHolder extends SettingsDetailHolder {
    public final InfoRowBinding binding;

    public SettingsInfoHolder(InfoRowBinding binding) {
        // The root field must hold a ConstraintLayout, or construction throws ClassCastException.
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
