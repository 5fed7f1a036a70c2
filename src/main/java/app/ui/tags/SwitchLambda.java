package app.ui.tags;

import functions.DayOfWeekCallback;
import runtime.Composer;
import runtime.ComposerKt;
import ui.ModifierChain;
import core.Unit;
import switches.ActionNone;

/**
 * Restart lambda for switchControl, holding only the modifier and checked state, with no defaults
 * mask.
 */
public final class SwitchLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final boolean checked;
	public final int changed;

	public SwitchLambda(ModifierChain modifierChain, boolean z2, int i) {
		this.modifier = modifierChain;
		this.checked = z2;
		this.changed = i;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Setting bit 0 makes the switch recompose on restart.
		ActionNone.switchControl(this.modifier, this.checked, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
		return Unit.INSTANCE;
	}
}
