package app.home.model;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.NoteRowBinding;

public final class SettingsInfoHolder extends SettingsDetailHolder {
    public final NoteRowBinding binding;

    public SettingsInfoHolder(NoteRowBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
