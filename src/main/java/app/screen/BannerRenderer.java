/*
 * Compose content lambda that captures banner arguments and, when invoked with a Composer and an
 * int, forwards them to SharedComposables.renderBanner. The incoming int is only unboxed; the
 * changed flags passed on come from the constant 1.
 */
package app.screen;

import android.support.v4.media.session.SharedComposables;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Renderer lambda for banner
public final class BannerRenderer implements Function2 {
    public final String title;
    public final String subtitle;
    public final String description;
    public final String hint;
    public final Function1 onClick;
    public final List items;
    public final Function1 onDismiss;
    public BannerRenderer(String title, String subtitle, String description, String hint,
                          Function1 onClick, List items, Function1 onDismiss, int defaultBits) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.hint = hint;
        this.onClick = onClick;
        this.items = items;
        this.onDismiss = onDismiss;
    }
    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer it = (Composer) a1;
        ((Integer) a2).intValue();
        // Flags come from the constant 1 alone, so they are the same on every call, whatever the
        // caller passed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        SharedComposables.renderBanner(title, subtitle, description,
                hint, onClick, items, onDismiss,
                (Composer)it, (int)changed);
        return Unit.INSTANCE;
    }
}
