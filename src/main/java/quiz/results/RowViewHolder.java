/*
 * Concrete BaseViewHolder that adds nothing beyond wrapping the given item view.
 */
package quiz.results;

import android.view.View;

public final class RowViewHolder extends BaseViewHolder {
    public RowViewHolder(View view) {
        super(view);
    }
}
