/*
 * Holds typed references to the views of a form screen: a LinearLayout root, header and summary
 * texts, an alert box, an app bar and toolbar, three PPTextFields, five Buttons and a separator
 * view. Nothing here finds or inflates views. Whoever builds the tree passes every child to the
 * constructor, and callers then reach them through public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPAlertBox;
import com.cyriro.android.widget.PPTextField;

public final class FormAlertBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final TextView headerText;

    @NonNull public final TextView summaryText;

    @NonNull public final PPAlertBox alertBox;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final Button primaryButton;

    @NonNull public final Button secondaryButton;

    @NonNull public final View separator;

    @NonNull public final Button tertiaryButton;

    @NonNull public final PPTextField firstField;

    @NonNull public final PPTextField secondField;

    @NonNull public final Button actionButton;

    @NonNull public final PPTextField thirdField;

    @NonNull public final MaterialToolbar toolbar;

    @NonNull public final Button cancelButton;

    /**
     * Each parameter is stored as given. Five of them are Buttons and three are PPTextFields, so
     * swapping two of the same type compiles but wires the wrong view to a field; only argument
     * position keeps them apart.
     */
    public FormAlertBinding(
        @NonNull LinearLayout root,
        @NonNull TextView headerText,
        @NonNull TextView summaryText,
        @NonNull PPAlertBox alertBox,
        @NonNull AppBarLayout appBar,
        @NonNull Button primaryButton,
        @NonNull Button secondaryButton,
        @NonNull View separator,
        @NonNull Button tertiaryButton,
        @NonNull PPTextField firstField,
        @NonNull PPTextField secondField,
        @NonNull Button actionButton,
        @NonNull PPTextField thirdField,
        @NonNull MaterialToolbar toolbar,
        @NonNull Button cancelButton) {
        this.root = root;
        this.headerText = headerText;
        this.summaryText = summaryText;
        this.alertBox = alertBox;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.separator = separator;
        this.tertiaryButton = tertiaryButton;
        this.firstField = firstField;
        this.secondField = secondField;
        this.actionButton = actionButton;
        this.thirdField = thirdField;
        this.toolbar = toolbar;
        this.cancelButton = cancelButton;
    }

    /**
     * Returns the LinearLayout handed to the constructor. This is the single view to attach to a
     * container or set as screen content.
     */
    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
