/*
 * Replays ResourceText.dialog with thirteen captured arguments, from modifier and text spec
 * through colours, line limits, inline content and two callbacks, plus a Context. invoke supplies
 * the Composer from its first argument, and the class carries two changed masks and no defaults
 * mask.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import text.TextStyleSpec;
import androidx.compose.ui.text.TextStyle;
import richtext.ResourceText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

import android.content.Context;

import java.util.Map;

public final class DialogLambda implements Function2 {

	public final Modifier modifier;
	public final TextStyleSpec textSpec;
	public final long color;
	public final long linkColor;
	public final TextUnit fontSize;
	public final int maxLines;
	public final boolean softWrap;
	/**
	 * overflow is kept as a raw int and forwarded as is, so its meaning is whatever
	 * ResourceText.dialog gives it.
	 */
	public final int overflow;
	public final Map inlineContent;
	public final TextStyle typography;
	public final Function1 onTextLayout;
	public final Context context;
	public final Function1 onLinkClick;
	/**
	 * Compose packs the change bits for about ten parameters into each int, so thirteen parameters
	 * spill over into changed1.
	 */
	public final int changed;
	public final int changed1;

	public DialogLambda(Modifier modifierChain, TextStyleSpec textStyleSpec, long j2, long j3, TextUnit textUnit, int i, boolean z2, int i2, Map map, TextStyle typographyStyle, Function1 consumer, Context context, Function1 consumer2, int i3, int i4) {
		this.modifier = modifierChain;
		this.textSpec = textStyleSpec;
		this.color = j2;
		this.linkColor = j3;
		this.fontSize = textUnit;
		this.maxLines = i;
		this.softWrap = z2;
		this.overflow = i2;
		this.inlineContent = map;
		this.typography = typographyStyle;
		this.onTextLayout = consumer;
		this.context = context;
		this.onLinkClick = consumer2;
		this.changed = i3;
		this.changed1 = i4;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Bit 0 is forced only in changed, because the force flag lives in the first word;
		// changed1 is only passed through updateChangedFlags.
		ResourceText.dialog(this.modifier, this.textSpec, this.color, this.linkColor, this.fontSize, this.maxLines, this.softWrap, this.overflow, this.inlineContent, this.typography, this.onTextLayout, this.context, this.onLinkClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
		return Unit.INSTANCE;
	}
}
