package rows;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the settings detail rows with a single text: the info row (layout 0x7f0d00fb)
 * and the switch row (layout 0x7f0d00fc) share it; [kind] is the number the adapter passes.
 */
public final class InfoRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  @NonNull
  public final TextView textView;

  public final int kind;

  public InfoRowBinding(@NonNull ConstraintLayout root, @NonNull View first, @NonNull View second,
      @NonNull TextView textView, int kind) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.textView = textView;
    this.kind = kind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
