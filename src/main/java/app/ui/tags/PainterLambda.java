package app.ui.tags;

import functions.ClickAction;
import functions.DayOfWeekCallback;
import painter.ViewFinder;
import runtime.Composer;
import runtime.ComposerKt;
import ui.ModifierChain;
import core.Unit;

/**
 * Restart lambda for the painter composable. There is no defaults mask, so every argument is
 * passed explicitly.
 */
public final class PainterLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final ClickAction onClick;
	public final long tint;
	public final int changed;

	public PainterLambda(ModifierChain modifierChain, ClickAction clickAction, long j2, int i) {
		this.modifier = modifierChain;
		this.onClick = clickAction;
		this.tint = j2;
		this.changed = i;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Bit 0 forces the painter to run again on restart instead of skipping.
		ViewFinder.painter(this.modifier, this.onClick, this.tint, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1));
		return Unit.INSTANCE;
	}
}
