/*
 * Compose lambda that captures thirteen content arguments plus changedBits and forwards them to
 * SharedComposables.renderContent on each call. The caller's int is only unboxed. The changed
 * flags come from updateChangedFlags(1), while changedBits goes through unchanged as the last
 * argument.
 */
package app.screen;

import android.support.v4.media.session.SharedComposables;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Renderer lambda for content
public final class ContentRenderer implements Function2 {
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String hint;
    public final String label;
    public final Function1 onClick;
    public final String text;
    /**
     * Boxed icons are forwarded exactly as held, so a null stays null and nothing is unboxed here.
     */
    public final Integer startIcon;
    public final Integer endIcon;
    public final Function1 onDismiss;
    public final List items;
    public final Function1 onLongClick;
    /**
     * Stored raw; unlike in ScreenRenderer, it is not passed through updateChangedFlags before
     * use.
     */
    public final int changedBits;
    public ContentRenderer(boolean enabled, String title, String subtitle, String description,
                           String hint, String label, Function1 onClick, String text,
                           Integer startIcon, Integer endIcon, Function1 onDismiss,
                           List items, Function1 onLongClick, int defaultBits, int changedBits) {
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.hint = hint;
        this.label = label;
        this.onClick = onClick;
        this.text = text;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.onDismiss = onDismiss;
        this.items = items;
        this.onLongClick = onLongClick;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer it = (Composer) a1;
        ((Integer) a2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments are positional and must match renderContent's parameter order; the two
        // trailing ints are the computed flags and then the stored changedBits.
        SharedComposables.renderContent(enabled, title, subtitle, description,
                hint, label, onClick, text,
                startIcon, endIcon, onDismiss, items, onLongClick,
                (Composer)it, (int)changed, changedBits);
        return Unit.INSTANCE;
    }
}
