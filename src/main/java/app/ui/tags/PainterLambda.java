/*
 * Re-runs ViewFinder.painter with a stored modifier, click callback and tint whenever invoked with
 * a Composer.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import painter.ViewFinder;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class PainterLambda implements Function2 {

	public final Modifier modifier;
	public final Function0 onClick;
	public final long tint;
	public final int changed;

	public PainterLambda(Modifier modifierChain, Function0 clickAction, long j2, int i) {
		this.modifier = modifierChain;
		this.onClick = clickAction;
		this.tint = j2;
		this.changed = i;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// No defaults mask is stored or passed; the only flag argument is changed, with bit 0
		// forced on.
		ViewFinder.painter(this.modifier, this.onClick, this.tint, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
		return Unit.INSTANCE;
	}
}
