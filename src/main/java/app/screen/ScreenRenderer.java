/*
 * Compose lambda that captures screen arguments and two bit masks, and forwards them to
 * ScreenComposables.renderScreen when invoked. Both masks go through updateChangedFlags on every
 * call, with the lowest bit forced on in the changed mask.
 */
package app.screen;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import composables.ScreenComposables;

// Renderer lambda for screen
public final class ScreenRenderer implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String hint;
    public final String errorText;
    public final Function1 onAction;
    public final String label;
    public final Integer startIcon;
    public final Integer endIcon;
    public final Function1 onClick;
    public final List items;
    public final Function1 onDismiss;
    public final int changedBits;
    public final int defaultBits;
    /**
     * changedBits comes before defaultBits here, and renderScreen receives the two refreshed masks
     * in that same order, after the Composer.
     */
    public ScreenRenderer(Modifier modifier, boolean enabled, String title, String subtitle,
                          String description, String hint, String errorText, Function1 onAction,
                          String label, Integer startIcon, Integer endIcon, Function1 onClick,
                          List items, Function1 onDismiss, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.hint = hint;
        this.errorText = errorText;
        this.onAction = onAction;
        this.label = label;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.onClick = onClick;
        this.items = items;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }
    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer it = (Composer) a1;
        ((Integer) a2).intValue();
        // OR with 1 sets the lowest bit whatever changedBits holds; 6 becomes 7 before
        // updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        // The local shadows the field, so the field keeps its constructed value across calls.
        int defaultBits = RecomposeScopeImplKt.updateChangedFlags(this.defaultBits);
        // Positional call: fourteen captured values, then the Composer, the changed mask and the
        // default mask; reordering fields means updating this call to match.
        ScreenComposables.renderScreen(modifier, enabled, title, subtitle,
                description, hint, errorText, onAction,
                label, startIcon, endIcon, onClick, items, onDismiss,
                (Composer)it, (int)changed, defaultBits);
        return Unit.INSTANCE;
    }
}
