/*
 * Abstract view holder that only passes its item view to RecyclerView.ViewHolder.
 */
package levelup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
