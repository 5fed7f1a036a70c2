package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Four labels, an action button and a footer text under an app bar.
 */
public final class SummaryBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final TextView labelA;

    @NonNull public final TextView labelB;

    @NonNull public final TextView labelC;

    @NonNull public final TextView labelD;

    @NonNull public final Button actionButton;

    @NonNull public final TextView footerText;

    public SummaryBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull TextView labelA,
        @NonNull TextView labelB,
        @NonNull TextView labelC,
        @NonNull TextView labelD,
        @NonNull Button actionButton,
        @NonNull TextView footerText) {
        this.root = root;
        this.appBar = appBar;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
