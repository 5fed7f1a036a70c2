/*
 * Captures the arguments of ImageWidget.text and re-runs that call on invoke, with the Composer
 * taken from its first argument. These are a CharSequence with its line limit, text style, font
 * size, wrap flag, inline content map, description, layout callback and link list.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import widget.ImageWidget;

import java.util.List;
import java.util.Map;

public final class TextLambda implements Function2 {

	public final Modifier modifier;
	/**
	 * Held as a CharSequence, so styled text passes through without being converted to a String
	 * here.
	 */
	public final CharSequence text;
	public final int maxLines;
	public final TextStyle typography;
	public final TextUnit fontSize;
	public final boolean softWrap;
	public final Map inlineContent;
	public final String contentDescription;
	public final Function1 onTextLayout;
	public final List links;
	public final int changed;
	public final int defaults;

	public TextLambda(Modifier modifierChain, CharSequence charSequence, int i, TextStyle typographyStyle, TextUnit textUnit, boolean z2, Map map, String str, Function1 consumer, List list, int i2, int i3) {
		this.modifier = modifierChain;
		this.text = charSequence;
		this.maxLines = i;
		this.typography = typographyStyle;
		this.fontSize = textUnit;
		this.softWrap = z2;
		this.inlineContent = map;
		this.contentDescription = str;
		this.onTextLayout = consumer;
		this.links = list;
		this.changed = i2;
		this.defaults = i3;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Ten parameters fit in a single changed word, so one mask plus defaults is enough; bit 0
		// is forced before updateChangedFlags.
		ImageWidget.text(this.modifier, this.text, this.maxLines, this.typography, this.fontSize, this.softWrap, this.inlineContent, this.contentDescription, this.onTextLayout, this.links, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
