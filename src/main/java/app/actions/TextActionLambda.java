/*
 * Captures the arguments for one text action row and, when invoked with a Y.l value, replays them
 * into BundleUtil.TextActionRow with two flag words. Field names do not match the parameters that
 * fill them: name lands in title, path in date, subtitle in topic, the constructor's title in
 * viewContext, onAction in orbitContext and onSelect in onComplete, so follow the assignments, not
 * the names.
 */
package app.actions;

import Oc.a_2;
import Oc.l;
import Oc.p_2;

import com.cyriro.android.util.AccessibleText;

import components.BundleUtil;

import l0.n_2;

import zc.A_2;

public final class TextActionLambda implements p_2 {
    public final n_2 context;

    public final AccessibleText defaultValue;

    public final String date;

    public final int endInclusive;

    public final l onComplete;

    public final a_2 orbitContext;

    public final int result;
    public final String title;
    public final String topic;
    public final String viewContext;
    public final String footer;
    public final int changedFlags;

    /**
     * The flags parameter is dropped; only the final result argument is kept, as changedFlags.
     */
    public TextActionLambda(n_2 session, String name, String path, int count, int limit, AccessibleText text, String title, String subtitle, String footer, a_2 onAction, l onSelect, int flags, int result) {
        this.context = session;
        this.title = name;
        this.date = path;
        this.endInclusive = count;
        this.result = limit;
        this.defaultValue = text;
        this.viewContext = title;
        this.topic = subtitle;
        this.footer = footer;
        this.orbitContext = onAction;
        this.onComplete = onSelect;
        this.changedFlags = result;
    }

    @Override // Oc.p_2
    public final Object invoke(Object first, Object second) {
        Y.l value = (Y.l) first;
        ((Integer) second).getClass();
        // The first flag word is always built from the constant 1; the second comes from the
        // stored changedFlags.
        int changed = Y.d_2.W(1);
        int changed2 = Y.d_2.W(this.changedFlags);
        String name = this.title;
        String path = this.date;
        int count = this.endInclusive;
        int limit = this.result;
        AccessibleText text = this.defaultValue;
        String subtitle = this.topic;
        String footer = this.footer;
        a_2 actionContext = this.orbitContext;
        l viewContext = this.onComplete;
        // The viewContext field fills the title position, while the local named viewContext holds
        // onComplete and goes just before value.
        BundleUtil.TextActionRow(this.context, name, path, count, limit, text, this.viewContext, subtitle, footer, actionContext, viewContext, value, changed, changed2);
        return A_2.a;
    }
}
