package app.events2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The shrinker merged several classes here; this keeps its view-binding role, [kind] 5: the study
 * activity card content (layout view_study_activity) of StudyActivityView, whose three values are
 * the quizzes taken, the questions of the day answered and the study time.
 */
public final class CrashFileStore implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final View primaryUnderline;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final TextView tertiaryValue;

  @NonNull
  public final View tertiaryUnderline;

  public CrashFileStore(@NonNull ConstraintLayout container, @NonNull View spacer,
      @NonNull TextView primaryValue, @NonNull View primaryUnderline,
      @NonNull TextView secondaryValue, @NonNull TextView tertiaryValue,
      @NonNull View tertiaryUnderline, int kind) {
    this.container = container;
    this.spacer = spacer;
    this.primaryValue = primaryValue;
    this.primaryUnderline = primaryUnderline;
    this.secondaryValue = secondaryValue;
    this.tertiaryValue = tertiaryValue;
    this.tertiaryUnderline = tertiaryUnderline;
    this.kind = kind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }
}
