/*
 * Stores the full argument list of BundleUtils.clickableSurface, including colour, elevation,
 * shape, border and two click callbacks, so the composable can be run again. invoke casts its
 * first argument to Composer and passes everything back in the constructor's order.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import lambdas.ContentLambda;
import kotlin.Unit;
import surface.BundleUtils;

public final class ClickableSurfaceLambda implements Function2 {

	public final Modifier modifier;
	/**
	 * Colour is held as a packed long, the form Compose uses for Color values passed unboxed.
	 */
	public final long color;
	public final float elevation;
	public final Shape shape;
	public final BorderStroke border;
	public final Function0 onClick;
	public final Function0 onLongClick;
	public final ContentLambda content;
	public final int changed;
	public final int defaults;

	public ClickableSurfaceLambda(Modifier modifierChain, long j2, float f2, Shape shape, BorderStroke borderStroke, Function0 clickAction, Function0 clickAction2, ContentLambda contentLambda, int i, int i2) {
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
		// Only the changed mask is altered, by setting bit 0 before updateChangedFlags; the
		// callbacks and content are handed over as the same references captured at construction.
		BundleUtils.clickableSurface(this.modifier, this.color, this.elevation, this.shape, this.border, this.onClick, this.onLongClick, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
