/*
 * Holds the inflated scoring interstitial's root FrameLayout and its one title text view. inflate
 * builds the layout without attaching it and, if asked, adds it to the parent itself before bind
 * looks up the title; bind throws a NullPointerException naming the ID when the title is absent.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.android.R;

/**
 * Binding of fragment_mock_exam_scoring: the "scoring your exam" interstitial.
 */
public final class FragmentMockExamScoringBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  private FragmentMockExamScoringBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMockExamScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; a null
    // parent with attachToParent true would throw.
    View root = inflater.inflate(R.layout.fragment_mock_exam_scoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockExamScoringBinding bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.titleText));
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new FragmentMockExamScoringBinding((FrameLayout) rootView, titleText);
  }
}
