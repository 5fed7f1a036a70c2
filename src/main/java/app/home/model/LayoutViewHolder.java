/*
 * An abstract RecyclerView.ViewHolder base that only passes its item view to the superclass.
 */
package app.home.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutViewHolder extends RecyclerView.ViewHolder {

    public LayoutViewHolder(View item) {
        super(item);
    }
}
