package app.ui.tags;

import functions.Consumer;
import functions.DayOfWeekCallback;
import text.TypographyStyle;
import runtime.Composer;
import runtime.ComposerKt;
import unit.TextUnit;
import ui.ModifierChain;
import core.Unit;
import widget.ImageWidget;

import java.util.List;
import java.util.Map;
import com.cyriro.android.util.AccessibleText;

/**
 * Restart lambda for textOverlay. It mirrors TextLambda but takes AccessibleText and has no
 * separate contentDescription field.
 */
public final class TextOverlayLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final AccessibleText text;
	public final int maxLines;
	public final TypographyStyle typography;
	public final TextUnit fontSize;
	public final boolean softWrap;
	public final Map inlineContent;
	public final Consumer onTextLayout;
	public final List links;
	public final int changed;
	/**
	 * Bitmask of defaulted parameters, forwarded unchanged so the restarted call resolves the same
	 * defaults.
	 */
	public final int defaults;

	public TextOverlayLambda(ModifierChain modifierChain, AccessibleText accessibleText, int i, TypographyStyle typographyStyle, TextUnit textUnit, boolean z2, Map map, Consumer consumer, List list, int i2, int i3) {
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
		// Bit 0 of changed forces recomposition. The argument order must follow the textOverlay
		// signature exactly.
		ImageWidget.textOverlay(this.modifier, this.text, this.maxLines, this.typography, this.fontSize, this.softWrap, this.inlineContent, this.onTextLayout, this.links, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
