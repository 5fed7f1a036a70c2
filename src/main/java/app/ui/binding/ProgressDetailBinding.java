package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds a detail screen with six labels, four separators, several buttons and one Group.
 */
public final class ProgressDetailBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final MaterialButton primaryButton;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final View divider;

    @NonNull public final MaterialButton secondaryButton;

    @NonNull public final MaterialButton tertiaryButton;

    @NonNull public final TextView headerText;

    @NonNull public final View separator;

    @NonNull public final TextView labelA;

    @NonNull public final TextView labelB;

    @NonNull public final View separatorB;

    @NonNull public final TextView labelC;

    @NonNull public final TextView labelD;

    @NonNull public final MaterialButton actionButton;

    /**
     * A constraint Group only controls the visibility of the views it references; it draws nothing
     * itself.
     */
    @NonNull public final Group group;

    @NonNull public final TextView labelE;

    @NonNull public final View separatorC;

    @NonNull public final MaterialButton footerButton;

    @NonNull public final TextView labelF;

    @NonNull public final View separatorD;

    @NonNull public final MaterialToolbar toolbar;

    /**
     * Twenty-one arguments, with Views and TextViews alternating; passing two of the same type in
     * swapped order compiles without error but binds the wrong views.
     */
    public ProgressDetailBinding(
        @NonNull LinearLayout root,
        @NonNull MaterialButton primaryButton,
        @NonNull AppBarLayout appBar,
        @NonNull View divider,
        @NonNull MaterialButton secondaryButton,
        @NonNull MaterialButton tertiaryButton,
        @NonNull TextView headerText,
        @NonNull View separator,
        @NonNull TextView labelA,
        @NonNull TextView labelB,
        @NonNull View separatorB,
        @NonNull TextView labelC,
        @NonNull TextView labelD,
        @NonNull MaterialButton actionButton,
        @NonNull Group group,
        @NonNull TextView labelE,
        @NonNull View separatorC,
        @NonNull MaterialButton footerButton,
        @NonNull TextView labelF,
        @NonNull View separatorD,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.appBar = appBar;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.headerText = headerText;
        this.separator = separator;
        this.labelA = labelA;
        this.labelB = labelB;
        this.separatorB = separatorB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.actionButton = actionButton;
        this.group = group;
        this.labelE = labelE;
        this.separatorC = separatorC;
        this.footerButton = footerButton;
        this.labelF = labelF;
        this.separatorD = separatorD;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
