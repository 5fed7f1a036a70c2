package app.ralsaro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for reminder row.
 */
public final class ReminderViewHolder extends RecyclerView.ViewHolder {
  public ReminderViewHolder(View view) {
    super(view);
  }
}
