/*
 * Keeps the arguments of NavControllerFinder.image (a url, a description, an integer width and
 * height, a click callback, an enabled flag and trailing content) and replays that call on invoke.
 * The Composer comes from invoke's first argument; changed gets bit 0 set, and defaults is passed
 * on unchanged.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import lambdas.ContentLambda;
import kotlin.Unit;
import image.NavControllerFinder;

public final class ImageLambda implements Function2 {

	public final Modifier modifier;
	public final String url;
	public final String contentDescription;
	public final int width;
	public final int height;
	public final Function0 onClick;
	public final boolean enabled;
	public final ContentLambda content;
	public final int changed;
	public final int defaults;

	public ImageLambda(Modifier modifierChain, String str, String str2, int i, int i2, Function0 clickAction, boolean z2, ContentLambda contentLambda, int i3, int i4) {
		this.modifier = modifierChain;
		this.url = str;
		this.contentDescription = str2;
		this.width = i;
		this.height = i2;
		this.onClick = clickAction;
		this.enabled = z2;
		this.content = contentLambda;
		this.changed = i3;
		this.defaults = i4;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// The argument order must match the field order exactly: width and height are both int, so
		// a swap would still compile.
		NavControllerFinder.image(this.modifier, this.url, this.contentDescription, this.width, this.height, this.onClick, this.enabled, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
		return Unit.INSTANCE;
	}
}
