/*
 * Stores the arguments of Types.textField (text, enabled flag, TextFieldColors, a boxed cursor
 * Color, a line limit and a click callback) and replays that call when invoked with a Composer.
 * Bit 0 of changed is forced, and defaults is passed through.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import textfield.Types;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;

public final class TextFieldLambda implements Function2 {

	public final Modifier modifier;
	public final String text;
	public final boolean enabled;
	public final TextFieldColors colors;
	public final Color cursorColor;
	/**
	 * maxLines is forwarded as given; no range check happens here.
	 */
	public final int maxLines;
	public final Function0 onClick;
	public final int changed;
	public final int defaults;

	public TextFieldLambda(Modifier modifierChain, String str, boolean z2, TextFieldColors textFieldColors, Color colorValue2, int i, Function0 clickAction, int i2, int i3) {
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
		// The second invoke argument is ignored; the changed flags come only from the value
		// captured at construction.
		Types.textField(this.modifier, this.text, this.enabled, this.colors, this.cursorColor, this.maxLines, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
