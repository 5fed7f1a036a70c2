/*
 * Wraps a PrefsNameSupplier for the context with He.l.q and returns the held value, cast to
 * String, as the preferences name.
 */
package app.prefs;

import He.l;

import android.content.Context;

import zc.p_2;

public final class ContextPrefsStore extends Callbacks {
    public final p_2 prefsNameLazy;

    public ContextPrefsStore(Context context) {
        super(context);
        this.prefsNameLazy = l.q(new PrefsNameSupplier(context, 0));
    }

    @Override // app.prefs.Callbacks
    public final String getPrefsName() {
        return (String) this.prefsNameLazy.getValue();
    }
}
