package app.ui.tags;

import functions.ClickAction;
import functions.DayOfWeekCallback;
import textfield.Types;
import material.TextFieldColors;
import runtime.Composer;
import runtime.ComposerKt;
import ui.ModifierChain;
import graphics.ColorValue2;
import core.Unit;

/**
 * Restart lambda for textField, capturing its colors, cursor color, line limit and click handler
 * so the field recomposes with identical inputs.
 */
public final class TextFieldLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final String text;
	public final boolean enabled;
	public final TextFieldColors colors;
	public final ColorValue2 cursorColor;
	public final int maxLines;
	public final ClickAction onClick;
	public final int changed;
	public final int defaults;

	public TextFieldLambda(ModifierChain modifierChain, String str, boolean z2, TextFieldColors textFieldColors, ColorValue2 colorValue2, int i, ClickAction clickAction, int i2, int i3) {
		this.modifier = modifierChain;
		this.text = str;
		this.enabled = z2;
		this.colors = textFieldColors;
		this.cursorColor = colorValue2;
		this.maxLines = i;
		this.onClick = clickAction;
		this.changed = i2;
		this.defaults = i3;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// The value changed | 1 forces recomposition. The defaults bits let the callee substitute
		// default values for parameters that were omitted in the original call.
		Types.textField(this.modifier, this.text, this.enabled, this.colors, this.cursorColor, this.maxLines, this.onClick, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
