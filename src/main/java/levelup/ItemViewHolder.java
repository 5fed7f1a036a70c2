/*
 * Abstract view holder that only forwards its item view to RecyclerView.ViewHolder.
 */
package levelup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
