package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.LevelUpProgressWidget;

/**
 * Shows a level-up progress widget between a title, a subtitle and an action button.
 */
public final class LevelUpBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final Button actionButton;

    @NonNull public final LevelUpProgressWidget levelUpWidget;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    public LevelUpBinding(
        @NonNull LinearLayout root,
        @NonNull Button actionButton,
        @NonNull LevelUpProgressWidget levelUpWidget,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.levelUpWidget = levelUpWidget;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
