package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds four radio groups with a title, divider and toolbar; each reference is set once and is
 * final.
 */
public final class RadioGroupBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final RadioGroup groupA;

    @NonNull public final View divider;

    @NonNull public final RadioGroup groupB;

    @NonNull public final RadioGroup groupC;

    @NonNull public final TextView titleText;

    @NonNull public final RadioGroup groupD;

    @NonNull public final MaterialToolbar toolbar;

    /**
     * Arguments are assigned to the fields of the same name, so swapping two groups of the same
     * type passes the compiler but binds the wrong group.
     */
    public RadioGroupBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull RadioGroup groupA,
        @NonNull View divider,
        @NonNull RadioGroup groupB,
        @NonNull RadioGroup groupC,
        @NonNull TextView titleText,
        @NonNull RadioGroup groupD,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.groupA = groupA;
        this.divider = divider;
        this.groupB = groupB;
        this.groupC = groupC;
        this.titleText = titleText;
        this.groupD = groupD;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }
}
