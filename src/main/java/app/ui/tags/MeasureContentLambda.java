package app.ui.tags;

import functions.DayOfWeekCallback;
import runtime.Composer;
import runtime.ComposerKt;
import ui.ModifierChain;
import graphics.ColorValue2;
import core.Unit;
import com.google.android.gms.internal.measurement.v1_2;

/**
 * Restart lambda for the tag composable: it captures every argument of the call so the composable
 * can be run again with the same inputs when it recomposes.
 */
public final class MeasureContentLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final TagType tagType;
	public final String text;
	public final ColorValue2 textColor;
	public final ColorValue2 backgroundColor;
	public final ColorValue2 borderColor;
	public final String contentDescription;
	public final boolean enabled;
	/**
	 * Bit flags from the original call describing which arguments changed; defaults marks which
	 * parameters used their default values.
	 */
	public final int changed;
	public final int defaults;

	public MeasureContentLambda(ModifierChain modifierChain, TagType tagType, String str, ColorValue2 colorValue2, ColorValue2 colorValue22, ColorValue2 colorValue23, String str2, boolean z2, int i, int i2) {
		this.modifier = modifierChain;
		this.tagType = tagType;
		this.text = str;
		this.textColor = colorValue2;
		this.backgroundColor = colorValue22;
		this.borderColor = colorValue23;
		this.contentDescription = str2;
		this.enabled = z2;
		this.changed = i;
		this.defaults = i2;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Setting bit 0 of changed forces the callee to recompose rather than skip. The caller's
		// second invoke argument is ignored here.
		v1_2.b(this.modifier, this.tagType, this.text, this.textColor, this.backgroundColor, this.borderColor, this.contentDescription, this.enabled, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
