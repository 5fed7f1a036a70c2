/*
 * Captures a modifier, a click callback and a tint for BundleUtil.icon, and re-runs that call when
 * invoked with a Composer, forcing bit 0 of the changed mask and leaving defaults untouched.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import surface.BundleUtil;

public final class IconLambda implements Function2 {

	public final Modifier modifier;
	public final Function0 onClick;
	/**
	 * Tint is held as a packed long colour value and forwarded without conversion.
	 */
	public final long tint;
	public final int changed;
	public final int defaults;

	public IconLambda(Modifier modifierChain, Function0 clickAction, long j2, int i, int i2) {
		this.modifier = modifierChain;
		this.onClick = clickAction;
		this.tint = j2;
		this.changed = i;
		this.defaults = i2;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		BundleUtil.icon(this.modifier, this.onClick, this.tint, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
