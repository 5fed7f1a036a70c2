/*
 * Styles a MaterialCardView. It keeps a shape drawable for the background, plus a plain shape
 * drawable and a lazily built ripple-and-icon layer stack for the foreground, and wraps both in
 * inset drawables when the card uses compat padding. setShapeAppearance pushes one
 * ShapeAppearanceModel into every shape drawable, so background, foreground and ripple mask share
 * corners. Corner insets from getMaxCornerInset feed the inset wrappers, the icon layer placement
 * and the content padding. The checked icon fades in or out through a ValueAnimator whose length
 * scales with the distance left to travel.
 */
package ui.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.d_2;
import com.google.android.material.card.MaterialCardView;

import app.bridge.CustomerIoFactory;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import app.theme2.ThemeAttrs;
import app.ui.binding.ShapeHolder;

import com.google.android.material.animation.AnimationUtils;

import ui.widgets.AnimationUpdateListener;

import androidx.core.view.ViewCompat;

import resolver.ClassResolver;

import androidx.cardview.widget.RoundRectDrawable;
import androidx.cardview.widget.RoundRectDrawableWithShadow;

import com.google.android.material.ripple.RippleUtils;

import java.util.WeakHashMap;

public final class CardViewStyler {
    /**
     * Empty drawable used as the checked icon when none is given; it is null on SDK levels above
     * 28.
     */
    public static final ColorDrawable compatBackground;
    /**
     * About 0.7071; the 45° point of a corner arc of radius r lies (1 − cos45) × r in from each
     * edge.
     */
    public static final double cos45;
    /**
     * Background shape built from the card's attributes; it also supplies the corner sizes for the
     * inset math.
     */
    public final MaterialShapeDrawable backgroundShape;
    /**
     * Running checked-icon animator; it is cancelled before a new one starts.
     */
    public ValueAnimator checkAnimator;
    /**
     * Paddings used by updateLayerInsets to place the checked icon inside the layer stack.
     */
    public int contentPaddingLeft;
    public int contentPaddingRight;
    public int contentPaddingTop;
    public final MaterialCardView cardView;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    /**
     * Foreground shown when the card is not clickable, and the middle layer of contentLayers
     * otherwise.
     */
    public final MaterialShapeDrawable backgroundDrawable;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public Drawable foregroundDrawable;
    public RippleDrawable rippleDrawable;
    /**
     * Mask for rippleDrawable; it stays null until createContentLayers runs.
     */
    public MaterialShapeDrawable rippleShapeDrawable;
    /**
     * Holds the ripple, backgroundDrawable and checked icon in that order, so index 2 is the icon.
     */
    public LayerDrawable contentLayers;
    public ShapeAppearanceModel shapeAppearanceModel;
    /**
     * Bit mask tested in updateLayerInsets to choose which corner the icon sits in.
     */
    public int gravity;
    public boolean hasBackground;
    /**
     * Icon progress from 0 (hidden) to 1 (shown); the next animation starts from this value.
     */
    public float checkAnimationProgress;
    /**
     * Durations for showing and hiding the checked icon; each is scaled by the remaining progress.
     */
    public final int enterDuration;
    public final int exitDuration;
    public final TimeInterpolator interpolator;
    /**
     * Base rectangle that updateContentPadding offsets by the corner padding.
     */
    public final Rect boundsRect;
    /**
     * While true, updateBackground leaves the card's background alone.
     */
    public boolean isBackgroundSet;

    static
    {
        cos45 = Math.cos(Math.toRadians(45.00));
        compatBackground = (Build.VERSION.SDK_INT <= 28) ? new ColorDrawable() : null;
    }

    /**
     * Builds the background shape from the card's attributes and theme, and takes the corner
     * radius from the styled array when one is there. It then applies the shape to the drawables
     * and reads the icon animation settings from the theme.
     */
    public CardViewStyler(final MaterialCardView card, final AttributeSet attrs, final int defStyleAttr)
    {

        this.boundsRect = new Rect();
        this.isBackgroundSet = false;
        this.checkAnimationProgress = 0.0f;
        this.cardView = card;
        (this.backgroundShape = new MaterialShapeDrawable(card.getContext(), attrs, defStyleAttr, 2132083944)).initialize(card.getContext());
        this.backgroundShape.initializeElevation();
        final ShapeHolder toBuilder = this.backgroundShape.drawableState.shapeAppearanceModel.toBuilder();
        final TypedArray obtainStyledAttributes = card.getContext().obtainStyledAttributes(attrs, ThemeAttrs.chipAttrs, defStyleAttr, 2132082983);
        // Only a value at index 3 of the styled array replaces the corner radius; otherwise the
        // radius from the shape attributes stands.
        if (obtainStyledAttributes.hasValue(3)) {
            toBuilder.setCornerRadius(obtainStyledAttributes.getDimension(3, 0.0f));
        }
        // Created before setShapeAppearance so that call gives it the same shape; the ripple mask
        // does not exist yet and is skipped.
        this.backgroundDrawable = new MaterialShapeDrawable();
        this.setShapeAppearance(toBuilder.toShapeAppearanceModel());
        // The interpolator and durations fall back to AnimationUtils.STANDARD_INTERPOLATOR and 300
        // when the theme does not set them.
        this.interpolator = CustomerIoFactory.getInterpolator(card.getContext(), 2130969492, AnimationUtils.STANDARD_INTERPOLATOR);
        this.enterDuration = CustomerIoFactory.getInteger(card.getContext(), 2130969482, 300);
        this.exitDuration = CustomerIoFactory.getInteger(card.getContext(), 2130969481, 300);
        // Recycled only after the last read, since a TypedArray must not be used once recycled.
        obtainStyledAttributes.recycle();
    }

    /**
     * Distance a corner cuts into the card edge. A RoundedCornerTreatment corner of size 20 gives (1
     * - 0.7071) × 20 ≈ 5.86, a CutCornerTreatment corner gives 10, and any other corner type gives 0.
     */
    public static float edgeInsetForCorner(final d_2 corner, final float size) {
        if (corner instanceof RoundedCornerTreatment) {
            return (float)((1.00 - CardViewStyler.cos45) * size);
        }
        if (corner instanceof CutCornerTreatment) {
            return size / 2.00f;
        }
        return 0.00f;
    }

    /**
     * Largest inset among the four corners. Corner types come from shapeAppearanceModel and sizes
     * from the background shape's model at its current bounds. For example, rounded corners of 16,
     * 16, 8 and 8 give 4.69, 4.69, 2.34 and 2.34, so the result is 4.69.
     */
    public final float getMaxCornerInset() {
        final MaterialShapeDrawable backgroundShape = this.backgroundShape;
        return Math.max(Math.max(edgeInsetForCorner(this.shapeAppearanceModel.topLeftCorner, backgroundShape.getCornerSize()), edgeInsetForCorner(this.shapeAppearanceModel.topRightCorner, backgroundShape.drawableState.shapeAppearanceModel.topRightCornerSize.getSize(backgroundShape.getBoundsAsRectF()))), Math.max(edgeInsetForCorner(this.shapeAppearanceModel.bottomRightCorner, backgroundShape.drawableState.shapeAppearanceModel.bottomRightCornerSize.getSize(backgroundShape.getBoundsAsRectF())), edgeInsetForCorner(this.shapeAppearanceModel.bottomLeftCorner, backgroundShape.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getSize(backgroundShape.getBoundsAsRectF()))));
    }

    /**
     * The ripple and the layer stack are built once and cached, so later calls return the same
     * LayerDrawable.
     */
    public final LayerDrawable createContentLayers() {
        if (this.rippleDrawable == null) {
            final int[] stateSet = RippleUtils.stateSet;
            this.rippleShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
            // With no content drawable and only a mask, the ripple is clipped to the card shape.
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleShapeDrawable);
        }
        if (this.contentLayers == null) {
            (this.contentLayers = new LayerDrawable(new Drawable[] { this.rippleDrawable, this.backgroundDrawable, this.checkedIcon })).setId(2, 2131362614);
        }
        return this.contentLayers;
    }

    /**
     * Insets are zero unless the card uses compat padding. Then the vertical inset is ceil(1.5 ×
     * max elevation + corner inset) and the horizontal one is ceil(max elevation + corner inset):
     * with elevation 4 and corner inset 5.86, that gives vertical 12 and horizontal 10.
     */
    public final ReminderType createInsetDrawable(final Drawable drawable) {
        int horizontalInset;
        int verticalInset;
        if (this.cardView.getUseCompatPadding()) {
            verticalInset = (int)Math.ceil(this.cardView.getMaxCardElevation() * 1.5f + ((this.shouldApplyCornerInset() ? this.getMaxCornerInset() : 0.0f)));
            horizontalInset = (int)Math.ceil(this.cardView.getMaxCardElevation() + ((this.shouldApplyCornerInset() ? this.getMaxCornerInset() : 0.0f)));
        }
        else {
            horizontalInset = 0;
            verticalInset = 0;
        }
        // Passed as horizontal, vertical, horizontal, vertical, so opposite edges get equal
        // insets.
        return new ReminderType(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    // Places the checked icon layer inside the card according to the configured gravity.
    public final void updateLayerInsets(final int width, final int height) {
        // Does nothing until createContentLayers has built the stack.
        if (this.contentLayers != null) {
            int verticalCompat;
            int horizontalCompat;
            if (this.cardView.getUseCompatPadding()) {
                // Doubled because the compat inset is taken off both opposite edges.
                verticalCompat = (int)Math.ceil((this.cardView.getMaxCardElevation() * 1.5f + ((this.shouldApplyCornerInset() ? this.getMaxCornerInset() : 0.0f))) * 2.0f);
                horizontalCompat = (int)Math.ceil((this.cardView.getMaxCardElevation() + ((this.shouldApplyCornerInset() ? this.getMaxCornerInset() : 0.0f))) * 2.0f);
            }
            else {
                verticalCompat = 0;
                horizontalCompat = 0;
            }
            int leftInset;
            // With every bit of 0x800005 set, the icon sits at the far horizontal edge. For
            // example, with width 200, paddings 16 and 16 and no compat inset, the left inset is
            // 168 and the right 16; otherwise they are 16 and 168.
            if ((this.gravity & 0x800005) == 0x800005) {
                leftInset = width - this.contentPaddingLeft - this.contentPaddingRight - horizontalCompat;
            }
            else {
                leftInset = this.contentPaddingLeft;
            }
            int bottomInset;
            // The 0x50 bits choose between top and bottom the same way, using height in place of
            // width.
            if ((this.gravity & 0x50) == 0x50) {
                bottomInset = this.contentPaddingLeft;
            }
            else {
                bottomInset = height - this.contentPaddingLeft - this.contentPaddingRight - verticalCompat;
            }
            int rightInset;
            if ((this.gravity & 0x800005) == 0x800005) {
                rightInset = this.contentPaddingLeft;
            }
            else {
                rightInset = width - this.contentPaddingLeft - this.contentPaddingRight - horizontalCompat;
            }
            int topInset;
            if ((this.gravity & 0x50) == 0x50) {
                topInset = height - this.contentPaddingLeft - this.contentPaddingRight - verticalCompat;
            }
            else {
                topInset = this.contentPaddingLeft;
            }
            final MaterialCardView cardView = this.cardView;
            final WeakHashMap viewStates = ViewCompat.viewStates;
            int left;
            int right;
            // Layout direction 1 swaps the two horizontal insets, which mirrors the icon's side.
            if (cardView.getLayoutDirection() == 1) {
                left = rightInset;
                right = leftInset;
            }
            else {
                left = leftInset;
                right = rightInset;
            }
            // Layer 2 is the checked icon in the stack built by createContentLayers.
            this.contentLayers.setLayerInset(2, left, topInset, right, bottomInset);
        }
    }

    /**
     * Moves the icon toward shown or hidden. When animated, it runs from the current progress, so
     * reversing midway doesn't jump: at progress 0.4 with 300 ms durations, checking takes 0.6 ×
     * 300 = 180 ms and unchecking 0.4 × 300 = 120 ms. Without animation, alpha becomes 255 or 0
     * and progress 1 or 0 at once.
     */
    public final void animateCheckedIcon(final boolean checked, final boolean animate) {
        if (this.checkedIcon == null) {
            return;
        }
        float target = 1.00f;
        if (animate) {
            if (!checked) {
                target = 0.0f;
            }
            float remaining;
            if (checked) {
                remaining = 1.00f - this.checkAnimationProgress;
            }
            else {
                remaining = this.checkAnimationProgress;
            }
            // Cancelled first, so two animators never drive the icon together.
            if (this.checkAnimator != null) {
                this.checkAnimator.cancel();
                this.checkAnimator = null;
            }
            this.checkAnimator = ValueAnimator.ofFloat(this.checkAnimationProgress, target);
            // Progress updates go to AnimationUpdateListener along with this styler; on this path
            // the method itself never writes checkAnimationProgress.
            this.checkAnimator.addUpdateListener(new AnimationUpdateListener(4, this));
            this.checkAnimator.setInterpolator(this.interpolator);
            final int enterDuration = this.enterDuration;
            this.checkAnimator.setDuration((long)(remaining * (checked ? enterDuration : this.exitDuration)));
            this.checkAnimator.start();
        }
        else {
            final Drawable checkedIcon = this.checkedIcon;
            int alpha;
            if (checked) {
                alpha = 255;
            }
            else {
                alpha = 0;
            }
            checkedIcon.setAlpha(alpha);
            if (!checked) {
                target = 0.0f;
            }
            this.checkAnimationProgress = target;
        }
    }

    public final void setCheckedIconDrawable(final Drawable drawable) {
        // mutate gives this card its own drawable state, so tinting does not change other users of
        // the same drawable.
        if (drawable != null) {
            (this.checkedIcon = drawable.mutate()).setTintList(this.checkedIconTint);
            // Applies cardView.K right away with no animation, so the new icon starts at the
            // matching alpha and progress.
            this.animateCheckedIcon(this.cardView.K, false);
        }
        else {
            // A null argument installs compatBackground, which is itself null above SDK 28.
            this.checkedIcon = CardViewStyler.compatBackground;
        }
        final LayerDrawable contentLayers = this.contentLayers;
        // If the stack exists, the icon layer is swapped in place; otherwise createContentLayers
        // picks up checkedIcon when it runs.
        if (contentLayers != null) {
            contentLayers.setDrawableByLayerId(2131362614, this.checkedIcon);
        }
    }

    /**
     * Keeps all three shape drawables on one model; the null checks cover the ripple mask, which
     * exists only after createContentLayers.
     */
    public final void setShapeAppearance(final ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        final MaterialShapeDrawable backgroundShape = this.backgroundShape;
        backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        // The compat shadow is on only when the model is not a round rect at the current bounds.
        backgroundShape.useCompatShadow = !backgroundShape.drawableState.shapeAppearanceModel.isRoundRect(backgroundShape.getBoundsAsRectF());
        final MaterialShapeDrawable backgroundDrawable = this.backgroundDrawable;
        if (backgroundDrawable != null) {
            backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        final MaterialShapeDrawable rippleShapeDrawable = this.rippleShapeDrawable;
        if (rippleShapeDrawable != null) {
            rippleShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Corner insets are added only when the card prevents corner overlap, uses compat padding and
     * has a round-rect shape.
     */
    public final boolean shouldApplyCornerInset() {
        return this.cardView.getPreventCornerOverlap() && this.backgroundShape.drawableState.shapeAppearanceModel.isRoundRect(this.backgroundShape.getBoundsAsRectF()) && this.cardView.getUseCompatPadding();
    }

    /**
     * True if the card is clickable. Otherwise it climbs while each view duplicates its parent's
     * state and tests the topmost view reached, so a non-clickable card that duplicates state
     * inside a clickable parent counts as clickable.
     */
    public final boolean isClickableInHierarchy() {
        View parent = this.cardView;
        if (parent.isClickable()) {
            return true;
        }
        while (parent.isDuplicateParentStateEnabled() && parent.getParent() instanceof View) {
            parent = (View)parent.getParent();
        }
        return parent.isClickable();
    }

    /**
     * Clickable cards get the ripple layer stack and others get the plain shape. The card changes
     * only when that choice changes, and an existing InsetDrawable keeps its insets while taking
     * the new inner drawable.
     */
    public final void updateForeground() {
        final Drawable foregroundDrawable = this.foregroundDrawable;
        Object o;
        if (this.isClickableInHierarchy()) {
            o = this.createContentLayers();
        }
        else {
            o = this.backgroundDrawable;
        }
        this.foregroundDrawable = (Drawable)o;
        if (foregroundDrawable != this.foregroundDrawable) {
            final MaterialCardView cardView = this.cardView;
            if (cardView.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable)cardView.getForeground()).setDrawable((Drawable)o);
            }
            else {
                cardView.setForeground(this.createInsetDrawable((Drawable)o));
            }
        }
    }

    /**
     * Works out the corner padding, offsets boundsRect by it into cardView.D, then sets the
     * padding through cardView.F.
     */
    public final void updateContentPadding() {
        float inset = 0.0f;
        float insideInset;
        // A non-round-rect shape with corner-overlap prevention always takes the corner inset; a
        // round rect takes it only through shouldApplyCornerInset.
        if (this.cardView.getPreventCornerOverlap() && !this.backgroundShape.drawableState.shapeAppearanceModel.isRoundRect(this.backgroundShape.getBoundsAsRectF())) {
            insideInset = 1.0f;
        }
        else {
            insideInset = 0.0f;
        }
        if (insideInset != 0.0f || this.shouldApplyCornerInset()) {
            inset = this.getMaxCornerInset();
        }
        final MaterialCardView cardView = this.cardView;
        // Subtracts (1 − cos45) × card radius: a corner inset of 5.86 with radius 20 leaves 0, and
        // with radius 10 leaves 2.93.
        if (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding()) {
            inset -= (float)((1.00 - CardViewStyler.cos45) * cardView.getCardViewRadius());
        }
        // The cast truncates toward zero, so 2.93 becomes 2 and −1.5 becomes −1.
        final int padding = (int)inset;
        final int left = this.boundsRect.left;
        final int top = this.boundsRect.top;
        final int right = this.boundsRect.right;
        final int bottom = this.boundsRect.bottom;
        // The same padding is added to every edge, so the rectangle shifts rather than shrinks.
        cardView.D.set(left + padding, top + padding, right + padding, bottom + padding);
        final ClassResolver resolver = cardView.F;
        // Without compat padding on the resolver's card, padding is zeroed and nothing else runs.
        if (!((CardView)resolver.cardView).getUseCompatPadding()) {
            resolver.setPadding(0, 0, 0, 0);
            return;
        }
        final RoundRectDrawable roundedDrawableState = (RoundRectDrawable)(Drawable)resolver.delegate;
        final float cornerRadius = roundedDrawableState.cornerRadius;
        final float maxRadius = roundedDrawableState.maxRadius;
        final CardView hostCard = (CardView)resolver.cardView;
        // Otherwise the padding is the shadow drawable's insets for the delegate's corner radius
        // and max radius, rounded up and equal on opposite sides.
        final int horizontal = (int)Math.ceil(RoundRectDrawableWithShadow.horizontalInset(cornerRadius, maxRadius, hostCard.getPreventCornerOverlap()));
        final int vertical = (int)Math.ceil(RoundRectDrawableWithShadow.verticalInset(cornerRadius, maxRadius, hostCard.getPreventCornerOverlap()));
        resolver.setPadding(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Sets the background once unless isBackgroundSet is true; the foreground is rewrapped on
     * every call, so its insets follow the current elevation and corner state.
     */
    public final void updateBackground() {
        if (!this.isBackgroundSet) {
            this.cardView.setBackgroundInternal(this.createInsetDrawable(this.backgroundShape));
        }
        this.cardView.setForeground(this.createInsetDrawable(this.foregroundDrawable));
    }
}
