/*
 * A holder for a settings switch item. It keeps its InfoRowBinding and uses the binding root as
 * the item view.
 */
package app.home.model;

import androidx.constraintlayout.widget.ConstraintLayout;

import rows.InfoRowBinding;

public final class SettingsSwitchHolder extends SettingsDetailHolder {
    public final InfoRowBinding binding;

    public SettingsSwitchHolder(InfoRowBinding binding) {
        // The root must be a ConstraintLayout for this cast to succeed.
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
