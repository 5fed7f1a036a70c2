/*
 * TextWatcher that forwards only onTextChanged, with the kind choosing the callback type;
 * beforeTextChanged and afterTextChanged do nothing for any kind. Kind 0 casts callback to
 * SelectionCallbackHandler and passes just the text. Every other kind casts it to
 * MessageChangeAdapter and passes the text with start, before and count boxed as Integers. A
 * callback of the wrong type for the kind throws ClassCastException on the first text change.
 */
package quiz.results;

import android.text.Editable;
import android.text.TextWatcher;

import app.ralsaro.MessageChangeAdapter;

import kotlin.Function;

public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Function callback;

    public TextChangeWatcher(Function invokable, int i) {
        this.kind = i;
        this.callback = invokable;
    }

    private final void onAfterTextChange(Editable editable) {
    }

    private final void onBeforeTextChange(int start, int count, int after, CharSequence charSequence) {
    }

    private final void onEditableChanged(Editable editable) {
    }

    private final void onTextChange(int start, int before, int count, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                // Only kind 0 turns null text into an empty string; the default branch passes null
                // through unchanged.
                if (charSequence == null) {
                    charSequence = "";
                }
                ((SelectionCallbackHandler) this.callback).invoke(charSequence);
                return;
            default:
                ((MessageChangeAdapter) this.callback).invoke(charSequence, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count));
                return;
        }
    }
}
