/*
 * Replays d_2.a with a captured modifier, a progress value, three packed long colours and a stroke
 * width, taking the Composer from invoke's first argument.
 */
package app.ui.tags;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

import com.bumptech.glide.d_2;

public final class ProgressLambda implements Function2 {

	public final Modifier modifier;
	public final float progress;
	public final long color;
	public final long trackColor;
	public final float strokeWidth;
	public final long gapColor;

	public ProgressLambda(Modifier modifierChain, float f2, long j2, long j3, float f3, long j4, int i) {
		this.modifier = modifierChain;
		this.progress = f2;
		this.color = j2;
		this.trackColor = j3;
		this.strokeWidth = f3;
		this.gapColor = j4;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// The changed mask is built from the constant 1 alone, so only the force bit reaches
		// updateChangedFlags, and no defaults argument is passed.
		d_2.a(this.modifier, this.progress, this.color, this.trackColor, this.strokeWidth, this.gapColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
		return Unit.INSTANCE;
	}
}
