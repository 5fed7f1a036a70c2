/*
 * Abstract RecyclerView holder base that only passes the item view to ViewHolder.
 */
package app.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(final View itemView) {
        super(itemView);
    }
}
