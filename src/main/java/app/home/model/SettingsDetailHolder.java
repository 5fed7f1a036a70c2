/*
 * Abstract base for the settings detail holders, such as SettingsActionHolder and
 * SettingsInfoHolder, passing the item view up.
 */
package app.home.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsDetailHolder extends RecyclerView.ViewHolder {

    public SettingsDetailHolder(View item) {
        super(item);
    }
}
