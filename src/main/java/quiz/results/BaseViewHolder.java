/*
 * Abstract RecyclerView view holder that only hands the item view to its superclass.
 */
package quiz.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
