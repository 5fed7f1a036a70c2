/*
 * View holder whose item view is the model's target, cast to TextView.
 */
package levelup;

import android.widget.TextView;

import app.bridge.NotificationModel;

public final class TextRowViewHolder extends ItemViewHolder {
    public final NotificationModel binding;

    public TextRowViewHolder(NotificationModel notificationModel) {
        // The target must be a TextView, or construction throws ClassCastException.
        super((TextView) notificationModel.target);
        this.binding = notificationModel;
    }
}
