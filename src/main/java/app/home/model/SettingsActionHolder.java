/*
 * A detail view holder that keeps its AppDeps binding and registers the binding's root as the item
 * view.
 */
package app.home.model;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.AppDeps;

public final class SettingsActionHolder extends SettingsDetailHolder {
    public final AppDeps binding;

    public SettingsActionHolder(AppDeps binding) {
        // The binding root must be a ConstraintLayout, or the cast throws.
        super((ConstraintLayout) binding.getRoot());
        this.binding = binding;
    }
}
