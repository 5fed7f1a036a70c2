package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cyriro.android.widget.PPLoadingButton;

/**
 * Binding for a form that scrolls. Five of the parameters are TextView or plain View and sit next
 * to each other, so reordering them still compiles but binds the wrong view. The same risk applies
 * to the two PPLoadingButton parameters, submitButton and cancelButton.
 */
public final class ScrollableFormBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;
  public final AppBarLayout appBar;

  public final PPLoadingButton submitButton;

  public final View topDivider;

  public final View bottomDivider;

  public final TextView messageView;

  public final NestedScrollView scrollView;
  public final TextView hintView;

  public final PPLoadingButton cancelButton;
  public final Button backButton;
  public final MaterialToolbar toolbar;

  /**
   * Each argument is stored unchanged, with no null checks.
   */
  public ScrollableFormBinding(LinearLayout root, AppBarLayout appBar,
      PPLoadingButton submitButton, View topDivider, View bottomDivider, TextView messageView,
      NestedScrollView scrollView, TextView hintView, PPLoadingButton cancelButton, Button backButton,
      MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.messageView = messageView;
    this.scrollView = scrollView;
    this.hintView = hintView;
    this.cancelButton = cancelButton;
    this.backButton = backButton;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout root that was given to the constructor.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
