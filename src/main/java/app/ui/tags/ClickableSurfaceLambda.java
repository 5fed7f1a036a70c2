package app.ui.tags;

import functions.ClickAction;
import functions.DayOfWeekCallback;
import shape.Shape;
import material.BorderStroke;
import runtime.Composer;
import runtime.ComposerKt;
import ui.ModifierChain;
import lambdas.ContentLambda;
import core.Unit;
import surface.BundleUtils;

/**
 * Restart lambda for clickableSurface, holding the color, elevation, shape, border and both click
 * handlers, plus the content slot drawn inside the surface.
 */
public final class ClickableSurfaceLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final long color;
	public final float elevation;
	public final Shape shape;
	public final BorderStroke border;
	public final ClickAction onClick;
	public final ClickAction onLongClick;
	public final ContentLambda content;
	public final int changed;
	public final int defaults;

	public ClickableSurfaceLambda(ModifierChain modifierChain, long j2, float f2, Shape shape, BorderStroke borderStroke, ClickAction clickAction, ClickAction clickAction2, ContentLambda contentLambda, int i, int i2) {
		this.modifier = modifierChain;
		this.color = j2;
		this.elevation = f2;
		this.shape = shape;
		this.border = borderStroke;
		this.onClick = clickAction;
		this.onLongClick = clickAction2;
		this.content = contentLambda;
		this.changed = i;
		this.defaults = i2;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Argument order must match the clickableSurface signature: onClick comes before
		// onLongClick. Bit 0 of changed forces recomposition.
		BundleUtils.clickableSurface(this.modifier, this.color, this.elevation, this.shape, this.border, this.onClick, this.onLongClick, this.content, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
