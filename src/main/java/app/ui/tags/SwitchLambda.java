/*
 * Captures a modifier and a checked state for ActionNone.switchControl, and re-issues that call
 * when invoked with a Composer.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import switches.ActionNone;

public final class SwitchLambda implements Function2 {

	public final Modifier modifier;
	public final boolean checked;
	public final int changed;

	public SwitchLambda(Modifier modifierChain, boolean z2, int i) {
		this.modifier = modifierChain;
		this.checked = z2;
		this.changed = i;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Only changed is passed, with bit 0 forced; this call has no defaults mask.
		ActionNone.switchControl(this.modifier, this.checked, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
		return Unit.INSTANCE;
	}
}
