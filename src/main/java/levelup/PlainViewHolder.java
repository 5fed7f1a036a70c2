/*
 * Concrete view holder with no behaviour beyond ItemViewHolder.
 */
package levelup;

import android.view.View;

public final class PlainViewHolder extends ItemViewHolder {

    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
