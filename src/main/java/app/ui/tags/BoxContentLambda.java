/*
 * Captures the arguments of a ManifestMetadata.boxContent call (two modifiers and three content
 * lambdas) and replays that call each time invoke runs with a Composer. The second invoke argument
 * is never read.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function2;
import layout.ManifestMetadata;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import lambdas.ContentLambda;
import kotlin.Unit;

public final class BoxContentLambda implements Function2 {

	public final Modifier modifier;
	public final Modifier contentModifier;
	public final ContentLambda header;
	public final ContentLambda content;
	public final ContentLambda footer;
	public final int changed;
	public final int defaults;

	public BoxContentLambda(Modifier modifierChain, Modifier modifierChain2, ContentLambda contentLambda, ContentLambda contentLambda2, ContentLambda contentLambda3, int i, int i2) {
		this.modifier = modifierChain;
		this.contentModifier = modifierChain2;
		this.header = contentLambda;
		this.content = contentLambda2;
		this.footer = contentLambda3;
		this.changed = i;
		this.defaults = i2;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// Bit 0 of the stored changed mask is forced on before updateChangedFlags, so the replayed
		// call sees the force flag set; defaults keeps the original default-parameter bits.
		ManifestMetadata.boxContent(this.modifier, this.contentModifier, this.header, this.content, this.footer, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
