/*
 * Holds the arguments of one b_2.e call so it can be run again: invoke takes the Composer from its
 * first argument and re-issues the call with the stored modifier, text and content.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import lambdas.ContentLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import android.support.v4.media.session.b_2;

public final class ActionLambda implements Function2 {

	public final Modifier modifier;
	public final String text;
	public final ContentLambda content;
	public final int changed;
	public final int defaults;

	public ActionLambda(Modifier modifierChain, String str, ContentLambda contentLambda, int i, int i2) {
		this.modifier = modifierChain;
		this.text = str;
		this.content = contentLambda;
		this.changed = i;
		this.defaults = i2;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// ORing 1 sets bit 0 of the changed mask, which Compose reads as a forced recomposition;
		// defaults is passed through unchanged.
		b_2.e(this.modifier, this.text, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
