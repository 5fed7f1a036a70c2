package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyriro.android.widget.StateSavingMotionLayout;

/**
 * The study calendar's two-tab toggle in the quiz-select screen's exam-settings header
 * (ExamSettingsBinding.headerBinding): "all studying" and "question of the day", with the
 * indicator under the selected tab.
 */
public final class CalendarToggleBinding implements ViewBinding {
  @NonNull public final StateSavingMotionLayout root;
  @NonNull public final TextView allStudyingTab;
  @NonNull public final TextView qotdTab;
  @NonNull public final View indicator;

  public CalendarToggleBinding(@NonNull StateSavingMotionLayout root, @NonNull TextView allStudyingTab,
      @NonNull TextView qotdTab, @NonNull View indicator) {
    this.root = root;
    this.allStudyingTab = allStudyingTab;
    this.qotdTab = qotdTab;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
