/*
 * RecyclerView view holder that only wraps the given view, without extending BaseViewHolder.
 */
package quiz.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
