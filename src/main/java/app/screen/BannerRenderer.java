package app.screen;

import android.support.v4.media.session.SharedComposables;

import functions.Consumer;
import functions.DayOfWeekCallback;

import java.util.List;

import core.Unit;

import runtime.Composer;
import runtime.ComposerKt;

// Renderer lambda for banner
public final class BannerRenderer implements DayOfWeekCallback {
    public final String title;
    public final String subtitle;
    public final String description;
    public final String hint;
    public final Consumer onClick;
    public final List items;
    public final Consumer onDismiss;
    public BannerRenderer(String title, String subtitle, String description, String hint,
                          Consumer onClick, List items, Consumer onDismiss, int defaultBits) {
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
        // The cast and the unboxing throw on a wrong type or a null Integer.
        Composer it = (Composer) a1;
        ((Integer) a2).intValue();
        // Only the constant 1 goes through updateChangedFlags. No captured flags reach
        // renderBanner.
        int changed = ComposerKt.updateChangedFlags(1);
        SharedComposables.renderBanner(title, subtitle, description,
                hint, onClick, items, onDismiss,
                (Composer)it, (int)changed);
        return Unit.INSTANCE;
    }
}
