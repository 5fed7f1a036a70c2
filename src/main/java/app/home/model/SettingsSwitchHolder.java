package app.home.model;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.SwitchHolder;

public final class SettingsSwitchHolder extends SettingsDetailHolder {
    public final SwitchHolder binding;

    public SettingsSwitchHolder(SwitchHolder binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
