/*
 * Binds the radio_group layout: a LinearLayout root with an app bar, a toolbar, a title text, a
 * divider and four RadioGroups. inflate creates the tree and delegates to bind. bind checks the
 * eight children in sequence, remembering the id under test, and builds the binding only once all
 * are present. A missing child ends binding with a NullPointerException whose message carries the
 * resource name of that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyriro.android.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class RadioGroupBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final RadioGroup groupA;

    @NonNull public final View divider;

    @NonNull public final RadioGroup groupB;

    @NonNull public final RadioGroup groupC;

    @NonNull public final TextView titleText;

    @NonNull public final RadioGroup groupD;

    @NonNull public final MaterialToolbar toolbar;

    /**
     * Four parameters share the RadioGroup type. Their A-to-D order must match how bind passes
     * group_a through group_d, or a field silently holds another group.
     */
    public RadioGroupBinding(
        @NonNull LinearLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull RadioGroup groupA,
        @NonNull View divider,
        @NonNull RadioGroup groupB,
        @NonNull RadioGroup groupC,
        @NonNull TextView titleText,
        @NonNull RadioGroup groupD,
        @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.groupA = groupA;
        this.divider = divider;
        this.groupB = groupB;
        this.groupC = groupC;
        this.titleText = titleText;
        this.groupD = groupD;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation does not attach, so parent only provides layout params. The add below is the only
    // attach, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just tried. For example, with app_bar and group_a found
    // but divider absent, the exception names divider and groups B to D are never looked up.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.group_a;
      RadioGroup groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_b;
      RadioGroup groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = R.id.group_c;
      RadioGroup groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      // title_text is looked up between group_c and group_d, and it is passed in that same slot of
      // the constructor call.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.group_d;
      RadioGroup groupD = ViewBindings.findChildViewById(rootView, id);
      if (groupD == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all eight lookups, so a root of another class throws
      // ClassCastException instead of the missing-view message.
      return new RadioGroupBinding((LinearLayout) rootView, appBar, groupA, divider, groupB, groupC, titleText, groupD, toolbar);
    }
    // Only a break gets here. getResourceName gives the package:id/name text of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
