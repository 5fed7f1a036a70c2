/*
 * Holds the fourteen arguments of ResourceText.labelText and re-issues that call when invoked with
 * a Composer. These are an accessible text with its style and content description, colours, line
 * and wrap settings, inline content, typography, a layout callback and a link list. Like
 * DialogLambda, it carries two changed words and no defaults mask.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;
import text.TypographyStyle;
import richtext.ResourceText;
import semantics.ContentDescription;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import com.cyriro.android.util.AccessibleText;

import java.util.List;
import java.util.Map;

public final class LabelTextLambda implements Function2 {

	public final Modifier modifier;
	public final AccessibleText text;
	public final TextStyle style;
	public final ContentDescription contentDescription;
	/**
	 * color and linkColor are both packed long values placed side by side, so their order must
	 * stay aligned between the constructor and invoke.
	 */
	public final long color;
	public final long linkColor;
	public final TextUnit fontSize;
	public final int maxLines;
	public final boolean softWrap;
	public final int overflow;
	public final Map inlineContent;
	public final TypographyStyle typography;
	public final Function1 onTextLayout;
	public final List links;
	public final int changed;
	/**
	 * The second changed word holds the flags for parameters beyond the first int's capacity;
	 * fourteen parameters overflow one word.
	 */
	public final int changed1;

	public LabelTextLambda(Modifier modifierChain, AccessibleText accessibleText, TextStyle textStyle, ContentDescription contentDescription, long j2, long j3, TextUnit textUnit, int i, boolean z2, int i2, Map map, TypographyStyle typographyStyle, Function1 consumer, List list, int i3, int i4) {
		this.modifier = modifierChain;
		this.text = accessibleText;
		this.style = textStyle;
		this.contentDescription = contentDescription;
		this.color = j2;
		this.linkColor = j3;
		this.fontSize = textUnit;
		this.maxLines = i;
		this.softWrap = z2;
		this.overflow = i2;
		this.inlineContent = map;
		this.typography = typographyStyle;
		this.onTextLayout = consumer;
		this.links = list;
		this.changed = i3;
		this.changed1 = i4;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// updateChangedFlags is applied to both words, but the force bit is ORed only into the
		// first.
		ResourceText.labelText(this.modifier, this.text, this.style, this.contentDescription, this.color, this.linkColor, this.fontSize, this.maxLines, this.softWrap, this.overflow, this.inlineContent, this.typography, this.onTextLayout, this.links, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
		return Unit.INSTANCE;
	}
}
