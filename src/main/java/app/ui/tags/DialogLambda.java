package app.ui.tags;

import functions.Consumer;
import functions.DayOfWeekCallback;
import text.TextStyleSpec;
import text.TypographyStyle;
import richtext.ResourceText;
import runtime.Composer;
import runtime.ComposerKt;
import unit.TextUnit;
import ui.ModifierChain;
import core.Unit;

import android.content.Context;

import java.util.Map;

/**
 * Restart lambda for dialog text. It captures a Context and a link-click consumer along with the
 * text styling, using two changed words because of the parameter count.
 */
public final class DialogLambda implements DayOfWeekCallback {

	public final ModifierChain modifier;
	public final TextStyleSpec textSpec;
	public final long color;
	public final long linkColor;
	public final TextUnit fontSize;
	public final int maxLines;
	public final boolean softWrap;
	public final int overflow;
	public final Map inlineContent;
	public final TypographyStyle typography;
	public final Consumer onTextLayout;
	public final Context context;
	public final Consumer onLinkClick;
	public final int changed;
	/**
	 * Second changed word, for the parameters beyond the first word's capacity.
	 */
	public final int changed1;

	public DialogLambda(ModifierChain modifierChain, TextStyleSpec textStyleSpec, long j2, long j3, TextUnit textUnit, int i, boolean z2, int i2, Map map, TypographyStyle typographyStyle, Consumer consumer, Context context, Consumer consumer2, int i3, int i4) {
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
		// The force bit is set only on the first changed word. The second word is just normalized,
		// since a single force bit covers the whole call.
		ResourceText.dialog(this.modifier, this.textSpec, this.color, this.linkColor, this.fontSize, this.maxLines, this.softWrap, this.overflow, this.inlineContent, this.typography, this.onTextLayout, this.context, this.onLinkClick, (Composer) obj, ComposerKt.updateChangedFlags(this.changed | 1), ComposerKt.updateChangedFlags(this.changed1));
		return Unit.INSTANCE;
	}
}
