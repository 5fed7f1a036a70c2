/*
 * Captures the arguments of v1_2.b (a modifier, a TagType, a text string, three Color objects, a
 * description and an enabled flag) and replays that call when invoked with a Composer.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import com.google.android.gms.internal.measurement.v1_2;

public final class MeasureContentLambda implements Function2 {

	public final Modifier modifier;
	public final TagType tagType;
	public final String text;
	/**
	 * The three colours are boxed Color objects rather than packed longs, unlike the long colour
	 * fields of several other wrappers in this package.
	 */
	public final Color textColor;
	public final Color backgroundColor;
	public final Color borderColor;
	public final String contentDescription;
	public final boolean enabled;
	public final int changed;
	public final int defaults;

	public MeasureContentLambda(Modifier modifierChain, TagType tagType, String str, Color colorValue2, Color colorValue22, Color colorValue23, String str2, boolean z2, int i, int i2) {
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
		// The changed mask gains bit 0 before it is normalised; defaults keeps the caller's
		// default bits.
		v1_2.b(this.modifier, this.tagType, this.text, this.textColor, this.backgroundColor, this.borderColor, this.contentDescription, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
