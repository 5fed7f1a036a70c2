/*
 * Binds the rv_feature_hub layout, a LinearLayout root with seventeen stored children. These
 * include two RecyclerViews, two ConstraintLayout Groups, a scroll view, several buttons, a
 * feature callout and a caret toggle. The three-argument inflate delegates to the two-argument
 * one. That method inflates the tree and resolves twenty-seven ids through ViewFinder.findChild,
 * keeping seventeen of the views and checking the other ten only for presence. The first id not
 * found stops binding with a NullPointerException naming it, and there is no bind(View), so
 * binding happens only inside inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyriro.android.R;
import com.cyriro.android.study.TagView;
import com.cyriro.android.widget.FeatureCallout;
import com.cyriro.android.widget.PPLoadingButton;
import com.cyriro.android.widget.TextWithCaretToggle;

import views.ViewFinder;

public final class SubjectsListBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final MaterialButton startButton;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references. Hiding
     * emptyGroup or contentGroup therefore hides those referenced views together.
     */
    @NonNull public final Group emptyGroup;

    @NonNull public final RecyclerView itemList;

    @NonNull public final View overlay;

    @NonNull public final FeatureCallout callout;

    @NonNull public final LinearLayout footer;

    @NonNull public final View footerDivider;

    @NonNull public final RecyclerView tagList;

    @NonNull public final MaterialButton retryButton;

    @NonNull public final PPLoadingButton submitButton;

    @NonNull public final NestedScrollView scrollView;

    @NonNull public final MaterialButton skipButton;

    @NonNull public final TextWithCaretToggle searchToggle;

    @NonNull public final MaterialToolbar toolbar;

    @NonNull public final MaterialButton confirmButton;

    @NonNull public final Group contentGroup;

    public SubjectsListBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull MaterialButton startButton,
        @NonNull Group emptyGroup,
        @NonNull RecyclerView itemList,
        @NonNull View overlay,
        @NonNull FeatureCallout callout,
        @NonNull LinearLayout footer,
        @NonNull View footerDivider,
        @NonNull RecyclerView tagList,
        @NonNull MaterialButton retryButton,
        @NonNull PPLoadingButton submitButton,
        @NonNull NestedScrollView scrollView,
        @NonNull MaterialButton skipButton,
        @NonNull TextWithCaretToggle searchToggle,
        @NonNull MaterialToolbar toolbar,
        @NonNull MaterialButton confirmButton,
        @NonNull Group contentGroup) {
        this.root = root;
        this.appBar = appBar;
        this.startButton = startButton;
        this.emptyGroup = emptyGroup;
        this.itemList = itemList;
        this.overlay = overlay;
        this.callout = callout;
        this.footer = footer;
        this.footerDivider = footerDivider;
        this.tagList = tagList;
        this.retryButton = retryButton;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.skipButton = skipButton;
        this.searchToggle = searchToggle;
        this.toolbar = toolbar;
        this.confirmButton = confirmButton;
        this.contentGroup = contentGroup;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

    /** As view binding generates it: the screens' fragments inflate through this form. */
    @NonNull
    public static SubjectsListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Delegating keeps a single lookup path. The two-argument form inflates without attaching,
        // so the add below is the only attach, and it needs a non-null parent when attachToParent
        // is true.
        SubjectsListBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

    @NonNull
    public static SubjectsListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // attachToRoot false means parent only supplies layout params. The returned view is the
        // layout's own top view, which is cast to LinearLayout at the end.
        View root = inflater.inflate(R.layout.rv_feature_hub, parent, false);
        int id;
        // id is reassigned before each of the twenty-seven lookups. A null result breaks to the
        // throw with id naming that view, and the remaining lookups are skipped.
        missingId: {
            id = R.id.appBar;
            // Each explicit cast checks the found view's class immediately. A view of the wrong
            // class throws ClassCastException at its own lookup, before later ids are tried.
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findChild(id, root);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnStart;
            MaterialButton startButton = (MaterialButton) ViewFinder.findChild(id, root);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.emptyGroup;
            Group emptyGroup = (Group) ViewFinder.findChild(id, root);
            if (emptyGroup == null) {
                break missingId;
            }

            // emptyIcon is required but not kept: if it is absent, binding fails with its id, yet
            // no field exposes it. The same holds for emptyTitle, calloutStart, calloutEnd,
            // calloutTop, hintText, itemSortBar, sectionTitle, sessionNumberChip and statusText.
            id = R.id.emptyIcon;
            ImageView emptyIcon = (ImageView) ViewFinder.findChild(id, root);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.emptyTitle;
            TextView emptyTitle = (TextView) ViewFinder.findChild(id, root);
            if (emptyTitle == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = (RecyclerView) ViewFinder.findChild(id, root);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewFinder.findChild(id, root);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.calloutStart;
            FeatureCallout calloutStart = (FeatureCallout) ViewFinder.findChild(id, root);
            if (calloutStart == null) {
                break missingId;
            }

            id = R.id.callout;
            FeatureCallout callout = (FeatureCallout) ViewFinder.findChild(id, root);
            if (callout == null) {
                break missingId;
            }

            id = R.id.calloutEnd;
            FeatureCallout calloutEnd = (FeatureCallout) ViewFinder.findChild(id, root);
            if (calloutEnd == null) {
                break missingId;
            }

            id = R.id.calloutTop;
            ConstraintLayout calloutTop = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (calloutTop == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = (LinearLayout) ViewFinder.findChild(id, root);
            if (footer == null) {
                break missingId;
            }

            id = R.id.footerDivider;
            View footerDivider = ViewFinder.findChild(id, root);
            if (footerDivider == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = (TextView) ViewFinder.findChild(id, root);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.tagList;
            RecyclerView tagList = (RecyclerView) ViewFinder.findChild(id, root);
            if (tagList == null) {
                break missingId;
            }

            id = R.id.itemSortBar;
            TagView itemSortBar = (TagView) ViewFinder.findChild(id, root);
            if (itemSortBar == null) {
                break missingId;
            }

            id = R.id.retryButton;
            MaterialButton retryButton = (MaterialButton) ViewFinder.findChild(id, root);
            if (retryButton == null) {
                break missingId;
            }

            // The view with id sectionIndicator fills the submitButton field, and
            // sessionCardWidget below fills scrollView. Follow these id-to-field pairs, not the
            // names, when matching fields to the layout.
            id = R.id.sectionIndicator;
            PPLoadingButton submitButton = (PPLoadingButton) ViewFinder.findChild(id, root);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.sectionTitle;
            TextView sectionTitle = (TextView) ViewFinder.findChild(id, root);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.sessionCardWidget;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChild(id, root);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sessionNumberChip;
            ConstraintLayout sessionNumberChip = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (sessionNumberChip == null) {
                break missingId;
            }

            id = R.id.skipButton;
            MaterialButton skipButton = (MaterialButton) ViewFinder.findChild(id, root);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = (TextView) ViewFinder.findChild(id, root);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.title;
            TextWithCaretToggle title = (TextWithCaretToggle) ViewFinder.findChild(id, root);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChild(id, root);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.turnYourschoolOnBtn;
            MaterialButton turnYourschoolOnBtn = (MaterialButton) ViewFinder.findChild(id, root);
            if (turnYourschoolOnBtn == null) {
                break missingId;
            }

            id = R.id.turnYourschoolOnTitle;
            Group turnYourschoolOnTitle = (Group) ViewFinder.findChild(id, root);
            if (turnYourschoolOnTitle == null) {
                break missingId;
            }

            // Constructor slots take views by position. title fills searchToggle,
            // turnYourschoolOnBtn fills confirmButton and turnYourschoolOnTitle fills
            // contentGroup. The LinearLayout cast runs only after every lookup has passed.
            return new SubjectsListBinding((LinearLayout) root, appBar, startButton, emptyGroup,
                itemList, overlay, callout, footer, footerDivider, tagList, retryButton,
                submitButton, scrollView, skipButton, title, toolbar, turnYourschoolOnBtn,
                turnYourschoolOnTitle);
        }
        // This is reached only by a break, so id is the first of the twenty-seven that came back
        // null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
