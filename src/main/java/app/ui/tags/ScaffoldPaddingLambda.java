/*
 * Serves as a composable lambda body around ManifestMetadata.boxContent. It returns early when the
 * composer allows a skip; otherwise it builds a modifier from the theme's colours plus the
 * caller's modifier and composes the header, content and footer through boxContent.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function2;
import layout.ManifestMetadata;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import runtime.Composer2;
import androidx.compose.ui.Modifier;
import ui.RowModifier;
import lambdas.ContentLambda;
import androidx.compose.ui.graphics.RectangleShapeKt;
import kotlin.Unit;

public final class ScaffoldPaddingLambda implements Function2 {

	public final Modifier modifier;
	public final Modifier contentModifier;
	public final ContentLambda header;
	public final ContentLambda content;
	public final ContentLambda footer;

	public ScaffoldPaddingLambda(Modifier modifierChain, Modifier modifierChain2, ContentLambda contentLambda, ContentLambda contentLambda2, ContentLambda contentLambda3) {
		this.modifier = modifierChain;
		this.contentModifier = modifierChain2;
		this.header = contentLambda;
		this.content = contentLambda2;
		this.footer = contentLambda3;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		// The low two bits equal 2 only when the force bit is clear. For example, obj2 = 2 permits
		// a skip, while 3 or 0 always composes.
		if ((((Number) obj2).intValue() & 3) == 2) {
			Composer2 composer2 = (Composer2) composer;
			// skipToGroupEnd must run before returning, so the composer moves past the contents of
			// the skipped group.
			if (composer2.isSkipping()) {
				composer2.skipToGroupEnd();
				return Unit.INSTANCE;
			}
		}
		RowModifier rowModifier = RowModifier.instance;
		// The chain starts from RowModifier.instance passed through a_2.b with the theme's colours
		// and RectangleShapeKt.instance, and the caller's modifier is appended after it via then.
		// Both flag words are 0.
		ManifestMetadata.boxContent(androidx.compose.foundation.a_2.b(rowModifier, ((ColorScheme) ((Composer2) composer).consume(ColorSchemeKt.localTheme)).colors, RectangleShapeKt.instance).then(this.modifier), this.contentModifier, this.header, this.content, this.footer, composer, 0, 0);
		return Unit.INSTANCE;
	}
}
