/*
 * Mirrors TextLambda for ImageWidget.textOverlay, but takes an AccessibleText instead of a
 * CharSequence and no separate content description string. invoke replays the call with the
 * Composer from its first argument.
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
import com.cyriro.android.util.AccessibleText;

public final class TextOverlayLambda implements Function2 {

	public final Modifier modifier;
	public final AccessibleText text;
	public final int maxLines;
	public final TextStyle typography;
	public final TextUnit fontSize;
	public final boolean softWrap;
	/**
	 * The class keeps the same Map and List references it was given for inlineContent and links,
	 * and makes no copy of them.
	 */
	public final Map inlineContent;
	public final Function1 onTextLayout;
	public final List links;
	public final int changed;
	public final int defaults;

	public TextOverlayLambda(Modifier modifierChain, AccessibleText accessibleText, int i, TextStyle typographyStyle, TextUnit textUnit, boolean z2, Map map, Function1 consumer, List list, int i2, int i3) {
		this.modifier = modifierChain;
		this.text = accessibleText;
		this.maxLines = i;
		this.typography = typographyStyle;
		this.fontSize = textUnit;
		this.softWrap = z2;
		this.inlineContent = map;
		this.onTextLayout = consumer;
		this.links = list;
		this.changed = i2;
		this.defaults = i3;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Nine parameters fit in one changed word; bit 0 is set to force the replay, and defaults
		// is handed through unchanged.
		ImageWidget.textOverlay(this.modifier, this.text, this.maxLines, this.typography, this.fontSize, this.softWrap, this.inlineContent, this.onTextLayout, this.links, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
