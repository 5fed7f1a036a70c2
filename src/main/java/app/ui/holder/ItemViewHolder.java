/*
 * Concrete view holder that adds nothing beyond BaseViewHolder's item view.
 */
package app.ui.holder;

import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }


}
